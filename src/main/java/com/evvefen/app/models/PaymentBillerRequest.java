/*
 * Carries the details of a single payment request between Android components as a Parcel: biller
 * and payment item identifiers, customer fields, a memo and three double amounts. The no-arg
 * constructor gives an empty request whose fields are then assigned directly, with the doubles
 * starting at 0.0 and the strings at null.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentBillerRequest implements Parcelable {

    public PaymentBillerRequest() {
    }
    /**
     * Reads in writeToParcel's order: assetCode first, then the three doubles amount, cryptoAmount
     * and transactionFee, then thirteen strings. Each read must match the written type and
     * position, because a Parcel stores no field names and a mismatch misreads every later value.
     */
    public PaymentBillerRequest(Parcel in) {
        assetCode = in.readString();
        amount = in.readDouble();
        cryptoAmount = in.readDouble();
        transactionFee = in.readDouble();
        billerId = in.readString();
        paymentCode = in.readString();
        paymentItemId = in.readString();
        paymentItemName = in.readString();
        paymentItemCategory = in.readString();
        billerName = in.readString();
        iswCustomerId = in.readString();
        iswCustomerId2 = in.readString();
        formattedCryptoValue = in.readString();
        currencySymbol = in.readString();
        customerfield1 = in.readString();
        customerfield2 = in.readString();
        memo = in.readString();
    }

    /**
     * The parcel order differs from the field declaration order at the bottom of the class, so
     * edits must follow this method and the Parcel constructor, not the field list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetCode);
        dest.writeDouble(amount);
        dest.writeDouble(cryptoAmount);
        dest.writeDouble(transactionFee);
        dest.writeString(billerId);
        dest.writeString(paymentCode);
        dest.writeString(paymentItemId);
        dest.writeString(paymentItemName);
        dest.writeString(paymentItemCategory);
        dest.writeString(billerName);
        dest.writeString(iswCustomerId);
        dest.writeString(iswCustomerId2);
        dest.writeString(formattedCryptoValue);
        dest.writeString(currencySymbol);
        dest.writeString(customerfield1);
        dest.writeString(customerfield2);
        dest.writeString(memo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentBillerRequest> CREATOR = new Creator<PaymentBillerRequest>() {
        @Override
        public PaymentBillerRequest createFromParcel(Parcel in) {
            return new PaymentBillerRequest(in);
        }

        @Override
        public PaymentBillerRequest[] newArray(int size) {
            return new PaymentBillerRequest[size];
        }
    };

    public String billerId ;
    public String billerName ;
    public String paymentCode;
    public String paymentItemId;
    public String paymentItemName;
    public String paymentItemCategory;
    public String formattedCryptoValue;
    public String currencySymbol;
    public String assetCode ;
    public String iswCustomerId;
    public String iswCustomerId2;
    public String customerfield1;
    public String customerfield2;
    public String memo ;
    /**
     * These primitive doubles cannot be null and default to 0.0. transactionFee is written after
     * cryptoAmount even though it is declared before it.
     */
    public double amount ;
    public double transactionFee;
    public double cryptoAmount ;
}
