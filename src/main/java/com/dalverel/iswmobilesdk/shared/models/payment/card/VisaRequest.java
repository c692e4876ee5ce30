/*
 * Follow-up card request that adds Visa Cardinal details to the shared payment id, auth data and
 * device info.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class VisaRequest extends AbstractCardRequest {
    public VisaCardinalInfo cardinalInfo;

    public VisaRequest(String paymentId, String authData, DeviceInfo deviceInfo, VisaCardinalInfo cardinalInfo) {
        super(paymentId, authData, deviceInfo);
        this.cardinalInfo = cardinalInfo;
    }
}
