/*
 * Holds an asset code, recipient account and amount, all set once in the constructor. amount is a
 * boxed Float and may be null.
 */
package com.evvefen.app.models;

public class SendTokenRequest {

    public String assetCode;
    public String recipientAccount;
    public Float amount;

    public SendTokenRequest(String assetCode, String recipientAccount, Float amount) {
        this.assetCode = assetCode;
        this.recipientAccount = recipientAccount;
        this.amount = amount;
    }
}
