/*
 * Holds a token balance that Gson fills from JSON and that passes between components as a Parcel.
 * Equality, hashing and sort order all use code. The no-arg constructor sets code to "", so
 * default instances are equal to each other. In the Parcel format, booleans are single bytes and
 * nullable Doubles get a presence byte before their value.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvefen.app.R;

public class TokenAsset implements Parcelable, Comparable<TokenAsset> {

    public String type;
    public String code;
    public String balance;
    public String name;
    /**
     * These initial values persist for any field the JSON omits, as long as Gson builds the object
     * through the no-arg constructor.
     */
    public String fiatBalance = "0.0";
    public String fiatCurrency;
    @SerializedName("userCanAdd")
    public boolean userCanAdd;
    @SerializedName("isSwappable")
    public boolean isSwappable;
    @SerializedName("isBillable")
    public boolean isBillable;
    @SerializedName("assetBalance")
    public Double assetBalance;
    public String formattedCurrencyAmount = "";
    public Double currencyAmount = 0.0;
    public int assetLogo = R.drawable.roundlogo;
    public Double modifiedAmount = 0.0;
    public String userAccountId;
    public String address;
    @SerializedName("assetId")
    public int assetId;

    public TokenAsset() {
        this.code = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TokenAsset) {
            TokenAsset temp = (TokenAsset) obj;
            // Matches on a non-null, equal code. Two instances made with the no-arg constructor
            // both have "" and are equal.
            if (temp.code != null && temp.code.equals(this.code))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the code alone to agree with equals. A null code gives 31.
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(code);
        dest.writeString(balance);
        dest.writeString(name);
        dest.writeString(fiatBalance);
        dest.writeString(fiatCurrency);
        // Each boolean becomes one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (userCanAdd ? 1 : 0));
        dest.writeByte((byte) (isSwappable ? 1 : 0));
        dest.writeByte((byte) (isBillable ? 1 : 0));
        dest.writeString(formattedCurrencyAmount);
        // Writes a presence byte: 0 with nothing after it, or 1 followed by the double. The reader
        // must consume this byte before the double.
        if (currencyAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(currencyAmount);
        }
        dest.writeInt(assetLogo);
        dest.writeString(userAccountId);
        dest.writeString(address);
        // modifiedAmount is unboxed without a null check. assetBalance has no default value, so
        // like currencyAmount it gets a presence byte before the double.
        dest.writeDouble(modifiedAmount);
        if (assetBalance == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(assetBalance);
        }
    }

    public static final Creator<TokenAsset> CREATOR = new Creator<TokenAsset>() {
        @Override
        public TokenAsset createFromParcel(Parcel in) {
            return new TokenAsset(in);
        }

        @Override
        public TokenAsset[] newArray(int size) {
            return new TokenAsset[size];
        }
    };

    @Override
    public int compareTo(TokenAsset temp) {
        // If either code is null the result is 0. An empty code sorts before any non-empty code.
        if (this.code != null && temp.code != null) {
            return code.compareTo(temp.code);
        }
        return 0;
    }


    public TokenAsset(Parcel in) {
        type = in.readString();
        code = in.readString();
        balance = in.readString();
        name = in.readString();
        fiatBalance = in.readString();
        fiatCurrency = in.readString();
        userCanAdd = in.readByte() != 0;
        isSwappable = in.readByte() != 0;
        isBillable = in.readByte() != 0;
        formattedCurrencyAmount = in.readString();
        // A 0 byte means null was written and no double follows. Any other value means a double
        // follows.
        if (in.readByte() == 0) {
            currencyAmount = null;
        } else {
            currencyAmount = in.readDouble();
        }
        assetLogo = in.readInt();
        userAccountId = in.readString();
        address = in.readString();
        // modifiedAmount has no presence byte, so it is read directly as a double and always
        // arrives non-null.
        modifiedAmount = in.readDouble();
        if (in.readByte() == 0) {
            assetBalance = null;
        } else {
            assetBalance = in.readDouble();
        }
    }
}
