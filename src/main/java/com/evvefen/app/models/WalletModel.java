/*
 * Describes one asset wallet read from JSON by Gson, with balances, display strings and withdrawal
 * fee limits, and passes between Android components as a Parcelable. Equality, hashing and sort
 * order all rest on assetCode alone, so wallets with the same code count as the same wallet in
 * sets and maps. The parcel copy carries only some fields, and writeToParcel and the Parcel
 * constructor must keep the same order.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvefen.app.R;

public class WalletModel implements Parcelable, Comparable<WalletModel> {

    @SerializedName("id")
    public String id;
    @SerializedName("assetId")
    public int assetId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("assetCode")
    public String assetCode;
    @SerializedName("assetName")
    public String assetName;
    @SerializedName("type")
    public String type;

    @SerializedName("assetBalance")
    public Double assetBalance;

    @SerializedName("paymentMethod")
    public String paymentMethod;
    @SerializedName("receivedToken")
    public String receivedToken;
    @SerializedName("userCanAdd")
    public boolean userCanAdd;

    public String address;

    public String userAccountId;
    @SerializedName("fiatSymbol")
    public String fiatSymbol;
    public String formattedBalance;
    public String formattedCurrencyAmount = "";

    public Double currencyAmount = 0.0;

    public int assetLogo = R.drawable.roundlogo;

    public Double modifiedAmount = 0.0;

    @SerializedName("kycWithdrawLimit")
    public Double kycWithdrawLimit = 0.0;
    @SerializedName("initialWithdrawFee")
    public Double initialWithdrawFee = 0.0;
    @SerializedName("minimumWithdrawAmount")
    public Double minimumWithdrawAmount = 0.0;
    @SerializedName("minimumWithdrawBalance")
    public Double minimumWithdrawBalance = 0.0;
    @SerializedName("withdrawFeeCap")
    public Double withdrawFeeCap = 0.0 ;
    @SerializedName("withdrawFeePercent")
    public Double withdrawFeePercent = 0.0;
    @SerializedName("withdrawInitialCapAmount")
    public Double withdrawInitialCapAmount = 0.0;

    /**
     * Starts assetCode as a non-null string so equals, hashCode and compareTo have a code to work
     * with.
     */
    public WalletModel() {
        this.assetCode = "";
    }

    @Override
    public boolean equals(Object object)
    {
        // Only the other object's assetCode is null-checked: a wallet whose code is null never
        // equals anything, and a null code on this side also gives false.
        boolean sameSame = false;

        if (object instanceof WalletModel)
        {
            if(((WalletModel) object).assetCode!=null)
                sameSame = ((WalletModel) object).assetCode.equals(this.assetCode);
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Depends on assetCode only, matching equals; a null code gives 31 * 1 + 0 = 31.
        result = prime * result + ((assetCode == null) ? 0 : assetCode.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back;
        // receivedToken, userCanAdd, userAccountId, fiatSymbol and modifiedAmount are not written,
        // so a rebuilt copy has their defaults.
        out.writeString(id);
        out.writeInt(assetId);
        out.writeString(userId);
        out.writeString(assetCode);
        out.writeString(assetName);
        out.writeString(formattedBalance);
        out.writeString(paymentMethod);
        out.writeString(formattedCurrencyAmount);
        out.writeString(type);
        out.writeString(address);
        // writeDouble unboxes each Double, so assetBalance and the fee fields must be non-null at
        // this point.
        out.writeDouble(assetBalance);
        out.writeInt(assetLogo);
        out.writeDouble(currencyAmount);
        out.writeDouble(kycWithdrawLimit);
        out.writeDouble(initialWithdrawFee);
        out.writeDouble(minimumWithdrawBalance);
        out.writeDouble(minimumWithdrawAmount);
        out.writeDouble(withdrawFeeCap);
        out.writeDouble(withdrawFeePercent);
        out.writeDouble(withdrawInitialCapAmount);
    }

    public static final Parcelable.Creator<WalletModel> CREATOR
            = new Parcelable.Creator<WalletModel>() {
        public WalletModel createFromParcel(Parcel in) {
            return new WalletModel(in);
        }

        public WalletModel[] newArray(int size) {
            return new WalletModel[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later field.
     */
    public WalletModel(Parcel in) {
        id = in.readString();
        assetId = in.readInt();
        userId = in.readString();
        assetCode = in.readString();
        assetName = in.readString();
        formattedBalance = in.readString();
        paymentMethod = in.readString();
        formattedCurrencyAmount = in.readString();
        type = in.readString();
        address = in.readString();
        assetBalance = in.readDouble();
        assetLogo = in.readInt();
        currencyAmount = in.readDouble();
        kycWithdrawLimit = in.readDouble();
        initialWithdrawFee = in.readDouble();
        minimumWithdrawBalance = in.readDouble();
        minimumWithdrawAmount = in.readDouble();
        withdrawFeeCap = in.readDouble();
        withdrawFeePercent = in.readDouble();
        withdrawInitialCapAmount = in.readDouble();
    }


    @Override
    public int compareTo(WalletModel walletModel) {
        // Sorts by assetCode in String order, so "BTC" comes before "ETH"; if either code is null
        // the two rank as equal.
        if(this.assetCode!=null && walletModel.assetCode!=null)
            return this.assetCode.compareTo(walletModel.assetCode);
        return 0;
    }
}
