/*
 * Describes a code request. The amount is a long, while the surcharge, currency code, merchant
 * transaction reference and bank code are strings, all public and set by one constructor.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public class CodeRequest {
    public long amount;
    public String surcharge;
    public String currencyCode;
    public String merchantTransactionReference;
    public String bankCode;

    public CodeRequest(long amount, String surcharge, String currencyCode, String merchantTransactionReference, String bankCode) {
        this.amount = amount;
        this.surcharge = surcharge;
        this.currencyCode = currencyCode;
        this.merchantTransactionReference = merchantTransactionReference;
        this.bankCode = bankCode;
    }
}
