/*
 * Payment channels, each carrying a fixed int code from 0 (ALL_OPTIONS) to 5 (PAYCODE).
 */
package com.dalverel.iswmobilesdk.shared.models.core;

public enum PaymentChannel {
    ALL_OPTIONS(0),
    CARD(1),
    WALLET(2),
    QR(3),
    USSD(4),
    PAYCODE(5),
    ;

    public final int value;

    PaymentChannel(int value){
        this.value = value;
    }
}
