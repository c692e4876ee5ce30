/*
 * Request body carrying auth data; the constructor leaves paymentId null.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardBinConfigRequest {

    public String paymentId;
    public String authData;

    public CardBinConfigRequest(String authData) {
        this.authData = authData;
    }
}
