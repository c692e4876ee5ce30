/*
 * Cardinal details for a Visa card: target url, callback url, payload, transaction id and ECI
 * flag. IswVisaPayload extends this class and parcels these five fields.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class VisaCardinalInfo {
    public String url;
    public String callBackUrl;
    public String payLoad;
    public String transactionId;
    public String eciFlag;

    public VisaCardinalInfo(String url, String callBackUrl, String payLoad, String transactionId, String eciFlag) {
        this.url = url;
        this.callBackUrl = callBackUrl;
        this.payLoad = payLoad;
        this.transactionId = transactionId;
        this.eciFlag = eciFlag;
    }
}
