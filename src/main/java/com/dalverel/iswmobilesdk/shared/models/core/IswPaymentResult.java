/*
 * Outcome of a payment (response code and text, success flag, reference, amount, channel), made
 * Parcelable so it can be handed back across Android components. writeToParcel and the parcel
 * constructor share one field order. The boolean is stored as a byte and the channel by its enum
 * name.
 */
package com.dalverel.iswmobilesdk.shared.models.core;

import android.os.Parcel;
import android.os.Parcelable;

public class IswPaymentResult implements Parcelable {

    public final String responseCode;
    public final String responseDescription;
    public final boolean isSuccessful;
    public final String transactionReference;
    public final long amount;
    public final PaymentChannel channel;

    public IswPaymentResult(String responseCode, String responseDescription, boolean isSuccessful, String transactionReference, long amount, PaymentChannel channel){
        this.responseCode = responseCode;
        this.responseDescription = responseDescription;
        this.isSuccessful = isSuccessful;
        this.transactionReference = transactionReference;
        this.amount = amount;
        this.channel = channel;
    }

    public IswPaymentResult(Parcel in) {
        responseCode = in.readString();
        responseDescription = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isSuccessful = in.readByte() != 0;
        transactionReference = in.readString();
        amount = in.readLong();
        // valueOf maps the stored name back to the constant. A name that matches no PaymentChannel
        // constant throws IllegalArgumentException.
        channel = PaymentChannel.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseDescription);
        // Written as a byte because the parcel constructor reads it back with readByte.
        dest.writeByte((byte) (isSuccessful ? 1 : 0));
        dest.writeString(transactionReference);
        dest.writeLong(amount);
        // The channel is stored by name rather than by its int value. A null channel makes name()
        // throw NullPointerException here.
        dest.writeString(channel.name());
    }

    public static final Creator<IswPaymentResult> CREATOR = new Creator<IswPaymentResult>() {
        @Override
        public IswPaymentResult createFromParcel(Parcel in) {
            return new IswPaymentResult(in);
        }

        @Override
        public IswPaymentResult[] newArray(int size) {
            return new IswPaymentResult[size];
        }
    };
}
