/*
 * Holds a confirmation result and classifies it by ResponseCode. "00" counts as completed, either
 * code in PENDING counts as pending, and any other code counts as an error. All three checks call
 * equals on ResponseCode directly, so each one throws NullPointerException when it is null.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public class CodeConfirmResponse {

    /**
     * The array reference is final but its elements can still be changed, and editing them changes
     * what isPending accepts.
     */
    public static final String[] PENDING = {"Z0", "Z1"};

    public static final String OK = "00";
    public static final String SERVER_ERROR = "10500";
    public static final String BAD_REQUEST = "10400";

    public String Amount;
    public String CardNumber;
    public String MerchantReference;
    public String TransactionDate;
    public String ResponseCode;
    public String ResponseDescription;
    public String BankCode;

    public CodeConfirmResponse(String amount,
                               String cardNumber,
                               String merchantReference,
                               String transactionDate,
                               String responseCode,
                               String responseDescription,
                               String bankCode) {
        this.Amount = amount;
        this.CardNumber = cardNumber;
        this.MerchantReference = merchantReference;
        this.TransactionDate = transactionDate;
        this.ResponseCode = responseCode;
        this.ResponseDescription = responseDescription;
        this.BankCode = bankCode;
    }

    /**
     * True only when the code is neither OK nor one of PENDING. For example, "05" is an error,
     * "Z1" is pending and "00" is completed.
     */
    public boolean isError() {
        return !isCompleted() && !isPending();
    }

    public boolean isCompleted() {
        return ResponseCode.equals(OK);
    }

    public boolean isPending() {
        for (String code : PENDING) {

            // Returns at the first match, so with the current two entries at most two comparisons
            // run.
            if (ResponseCode.equals(code))
                return true;
        }
        return false;
    }
}
