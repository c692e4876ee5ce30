/*
 * Wraps the device id sent with card requests.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class DeviceInfo {
    public String deviceId;

    public DeviceInfo(String deviceId){
        this.deviceId = deviceId;
    }
}
