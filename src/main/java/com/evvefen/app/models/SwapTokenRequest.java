/*
 * Carries a token swap request as a Parcelable. All eight fields are strings, including the amount
 * and the price, so any of them can be null and still survive the Parcel round trip. writeToParcel
 * and the Parcel constructor must use the same order.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SwapTokenRequest implements Parcelable {

    public String sellingTokenInfo;
    public String buyingTokenInfo;
    public String sellingToken;
    public String buyingToken;
    public String amountOfSellingBeingSold;
    public String pricePerSelling;
    public String quoteAlias;
    public String side;
    public SwapTokenRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order runs selling info, buying info, selling token, buying token, amount, price,
        // alias, side.
        dest.writeString(sellingTokenInfo);
        dest.writeString(buyingTokenInfo);
        dest.writeString(sellingToken);
        dest.writeString(buyingToken);
        dest.writeString(amountOfSellingBeingSold);
        dest.writeString(pricePerSelling);
        dest.writeString(quoteAlias);
        dest.writeString(side);
    }

    public static final Creator<SwapTokenRequest> CREATOR = new Creator<SwapTokenRequest>() {
        @Override
        public SwapTokenRequest createFromParcel(Parcel in) {
            return new SwapTokenRequest(in);
        }

        @Override
        public SwapTokenRequest[] newArray(int size) {
            return new SwapTokenRequest[size];
        }
    };

    public SwapTokenRequest(Parcel in) {
        // Every field here is a string. If this order and the write order drift apart, values are
        // silently swapped with no type error.
        sellingTokenInfo = in.readString();
        buyingTokenInfo = in.readString();
        sellingToken = in.readString();
        buyingToken = in.readString();
        amountOfSellingBeingSold = in.readString();
        pricePerSelling = in.readString();
        quoteAlias = in.readString();
        side = in.readString();
    }
}
