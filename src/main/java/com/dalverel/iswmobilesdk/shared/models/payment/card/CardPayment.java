/*
 * Payment body for a card request. It is built from an IswPaymentInfo plus the SDK-wide currency
 * code. from reads that code through the IswMobileSdk singleton, so the SDK must hold a config
 * before from runs.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswSdkConfig;

public class CardPayment {
    public long amount;
    public String channel;
    public String customerEmail;
    public String customerMobile;
    public String transactionReference;
    public String currencyCode;
    public String merchantCustomerId;
    public String dateOfPayment;

    /**
     * amount is in minor units, copied unchanged from IswPaymentInfo.
     */
    public CardPayment(String merchantCustomerId, String customerEmail, String customerMobile, String transactionReference, String dateOfPayment, String currencyCode, long amount) {
        this.merchantCustomerId = merchantCustomerId;
        this.customerEmail = customerEmail;
        this.customerMobile = customerMobile;
        this.transactionReference = transactionReference;
        this.dateOfPayment = dateOfPayment;
        this.currencyCode = currencyCode;
        this.amount = amount;
        // Every instance gets the same fixed channel string; no constructor argument sets it.
        this.channel = "MOBILE";
    }

    public static CardPayment from(IswPaymentInfo ip, String dateOfPayment) {
        IswSdkConfig config = IswMobileSdk.getInstance().getConfig();
        String currencyCode = config.currencyCode;

        // customerId becomes merchantCustomerId and reference becomes transactionReference;
        // customerName is not carried over.
        return new CardPayment(ip.customerId, ip.customerEmail, ip.customerMobile, ip.reference, dateOfPayment, currencyCode, ip.amount);
    }
}
