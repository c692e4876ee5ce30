/*
 * Holds token settings that Gson maps from JSON, including withdrawal fees and limits, payment
 * method, colour and flags. The boxed Double fields are null when the JSON omits them, while the
 * boolean flags default to false. addValue and assetLogo have no SerializedName annotation, but
 * Gson still maps them by field name. When the JSON lacks them they keep 0 and the round logo, as
 * long as Gson uses the no-arg constructor.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;
import com.evvefen.app.R;

public class TokenModel {
    @SerializedName("code")
    public String code;
    @SerializedName("initialWithdrawFee")
    public Double initialWithdrawFee;
    @SerializedName("receivedToken")
    public String receivedToken;
    @SerializedName("minimumWithdrawAmount")
    public Double minimumWithdrawAmount;
    @SerializedName("minimumWithdrawBalance")
    public Double minimumWithdrawBalance;
    @SerializedName("kycWithdrawLimit")
    public Double kycWithdrawLimit;
    @SerializedName("withdrawFeePercent")
    public Double withdrawFeePercent;
    @SerializedName("withdrawFeeCap")
    public Double withdrawFeeCap;
    @SerializedName("paymentMethod")
    public String paymentMethod;
    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;
    @SerializedName("userCanAdd")
    public boolean userCanAdd;
    @SerializedName("isSwappable")
    public boolean isSwappable;
    @SerializedName("isBillable")
    public boolean isBillable;
    @SerializedName("colorCode")
    public String colorCode;
    @SerializedName("fiatSymbol")
    public String fiatSymbol;
    @SerializedName("description")
    public String description;
    @SerializedName("isAdded")
    public boolean isAdded;
    public int addValue = 0;
    public int assetLogo = R.drawable.roundlogo;

    public TokenModel() {
    }

}
