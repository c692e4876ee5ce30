/*
 * Fields shared by follow-up card requests; OtpRequest and VisaRequest extend it, and here the
 * payment id is a String.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public abstract class AbstractCardRequest {

    public String paymentId;
    public String authData;
    public DeviceInfo deviceInfo;

    public AbstractCardRequest(String paymentId, String authData, DeviceInfo deviceInfo) {
        this.paymentId = paymentId;
        this.authData = authData;
        this.deviceInfo = deviceInfo;
    }
}
