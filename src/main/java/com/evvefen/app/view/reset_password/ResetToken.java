/*
 * Carries a password-reset token record that Gson fills from the JSON keys id, userId, resetToken
 * and emailAddress, and that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.evvefen.app.view.reset_password;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResetToken implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("resetToken")
    public String resetToken;
    @SerializedName("emailAddress")
    public String emailAddress;


    public ResetToken() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is id, userId, resetToken, emailAddress, and the Parcel constructor
        // reads in this same order, so reordering either side scrambles the fields.
        parcel.writeInt(id);
        parcel.writeInt(userId);
        parcel.writeString(resetToken);
        parcel.writeString(emailAddress);

    }

    public static final Creator<ResetToken> CREATOR = new Creator<ResetToken>() {
        @Override
        public ResetToken createFromParcel(Parcel parcel) {
            return new ResetToken(parcel);
        }

        @Override
        public ResetToken[] newArray(int size) {
            return new ResetToken[size];
        }
    };

    public ResetToken(Parcel parcel) {
        id = parcel.readInt();
        userId = parcel.readInt();
        resetToken = parcel.readString();
        emailAddress = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
