/*
 * Customer and amount details for one payment, passed between Android components as a Parcelable.
 * The amount is held in minor units, and a display string of whole units is derived from it. The
 * derived string is never written to the parcel. Both constructors rebuild it, so a restored
 * object always gets a fresh one.
 */
package com.dalverel.iswmobilesdk.shared.models.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class IswPaymentInfo implements Parcelable {

    public final String reference;
    public final String customerId;
    public final String customerName;
    public final String customerEmail;
    public final String customerMobile;
    /**
     * Not final and not parcelled, so any change made after construction is lost when the object
     * is written to and read back from a parcel.
     */
    public String amountString;

    public final long amount; // amount in minor units

    public IswPaymentInfo(String customerId, String customerName, String customerEmail, String customerMobile, String reference, long amount){
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.customerMobile = customerMobile;
        this.reference = reference;
        this.amount = amount;

        // Integer division drops the minor part: 123456 gives 1234, shown as "1,234" in an English
        // locale. 99 gives "0", and -150 gives "-1" because the division truncates toward zero.
        this.amountString = String.format(Locale.getDefault(), "%,d", amount/100);
    }

    /**
     * Reads the five strings and then the long in exactly the order writeToParcel writes them. Any
     * change to one side must be mirrored on the other.
     */
    public IswPaymentInfo(Parcel in) {
        customerId = in.readString();
        customerName = in.readString();
        customerEmail = in.readString();
        customerMobile = in.readString();
        reference = in.readString();
        amount = in.readLong();

        amountString = String.format(Locale.getDefault(), "%,d", amount/100);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor above; amountString is deliberately
        // absent.
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(customerEmail);
        dest.writeString(customerMobile);
        dest.writeString(reference);
        dest.writeLong(amount);
    }

    public static final Parcelable.Creator<IswPaymentInfo> CREATOR = new Parcelable.Creator<IswPaymentInfo>() {
        @Override
        public IswPaymentInfo createFromParcel(Parcel in) {
            return new IswPaymentInfo(in);
        }

        @Override
        public IswPaymentInfo[] newArray(int size) {
            return new IswPaymentInfo[size];
        }
    };
}
