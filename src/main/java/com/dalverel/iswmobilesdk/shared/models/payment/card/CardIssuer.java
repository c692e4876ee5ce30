/*
 * Issuer name and code; the constructor takes the name first, then the code.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardIssuer {
    public String code;
    public String name;

    public CardIssuer(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
