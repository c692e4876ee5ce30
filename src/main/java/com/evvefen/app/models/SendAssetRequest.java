/*
 * Carries the details of one asset send as a Parcelable: asset codes, quote alias, price, the
 * amounts as doubles, recipient addresses, memo and the related WalletModel. writeToParcel and the
 * Parcel constructor move the same thirteen fields in the same order.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SendAssetRequest implements Parcelable {

    public String assetCode;
    public String quoteAlias;
    public String price;
    public double availableAmount;
    public String recipientAssetCode;
    public double amount;
    public double netAmount;
    /**
     * Defaults to 0.0 when no fee is set. The Parcel keeps whatever value was assigned.
     */
    public double fees = 0.0;
    public String recipientAddress;
    public String recipientFederatedAddress;
    public String formattedAmount;
    public String memo;
    public WalletModel walletModel;

    public SendAssetRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetCode);
        dest.writeString(quoteAlias);
        dest.writeString(price);
        dest.writeDouble(availableAmount);
        dest.writeString(recipientAssetCode);
        dest.writeDouble(amount);
        dest.writeDouble(netAmount);
        dest.writeDouble(fees);
        dest.writeString(recipientAddress);
        dest.writeString(recipientFederatedAddress);
        dest.writeString(formattedAmount);
        dest.writeString(memo);
        // writeParcelable also handles a null walletModel. The reader rebuilds it with
        // WalletModel's class loader.
        dest.writeParcelable(walletModel, flags);
    }

    public static final Creator<SendAssetRequest> CREATOR = new Creator<SendAssetRequest>() {
        @Override
        public SendAssetRequest createFromParcel(Parcel in) {
            return new SendAssetRequest(in);
        }

        @Override
        public SendAssetRequest[] newArray(int size) {
            return new SendAssetRequest[size];
        }
    };

    /**
     * Reads in writeToParcel's order. The four numeric fields are primitives, so unset amounts
     * come back as 0.0 rather than null.
     */
    public SendAssetRequest(Parcel in) {
        assetCode = in.readString();
        quoteAlias = in.readString();
        price = in.readString();
        availableAmount = in.readDouble();
        recipientAssetCode = in.readString();
        amount = in.readDouble();
        netAmount = in.readDouble();
        fees = in.readDouble();
        recipientAddress = in.readString();
        recipientFederatedAddress = in.readString();
        formattedAmount = in.readString();
        memo = in.readString();
        walletModel = in.readParcelable(WalletModel.class.getClassLoader());
    }
}
