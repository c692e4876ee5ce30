/*
 * Body of the initial card request, combining a CardPayment with auth data, device info and an
 * instrument identifier.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardRequest {
    public CardPayment payment;
    public String authData;
    /**
     * The constructor does not set this, so it stays empty until assigned directly.
     */
    public String paymentId = "";
    public String instrumentIdentifier;
    public DeviceInfo deviceInfo;

    public CardRequest(CardPayment payment, String authData, DeviceInfo deviceInfo, String instrumentIdentifier) {
        this.payment = payment;
        this.authData = authData;
        this.deviceInfo = deviceInfo;
        this.instrumentIdentifier = instrumentIdentifier;
    }
}
