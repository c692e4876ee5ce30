/*
 * Carries an amount as a whole long, a merchant code and a transaction reference. All three are
 * public and set together by the single constructor.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public class CodeConfirmRequest {
    public long amount;
    public String merchantCode;
    public String transactionReference;

    public CodeConfirmRequest(long amount, String merchantCode, String transactionReference) {
        this.amount = amount;
        this.merchantCode = merchantCode;
        this.transactionReference = transactionReference;
    }
}
