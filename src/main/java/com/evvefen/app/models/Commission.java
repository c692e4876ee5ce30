/*
 * Holds one commission earning record as a Realm-persisted object whose public fields Gson fills
 * from JSON through the SerializedName keys. Each getter and setter reads or writes its field
 * directly, with no checks or conversions, so values stay exactly as the server sent them.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Commission extends RealmObject {

    @SerializedName("id")
    public int id;

    @SerializedName("userId")
    public int userId;

    /**
     * Boxed Double, so amount stays null when the JSON omits it, unlike the int fields, which fall
     * back to 0.
     */
    @SerializedName("amount")
    public Double amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("mode")
    public String mode;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("created")
    public String created;

    @SerializedName("transactionReference")
    public String transactionReference;

    /**
     * Paired by name with fiatCurrency; boxed like amount, so it may be null when the key is
     * absent.
     */
    @SerializedName("fiatValue")
    public Double fiatValue;

    @SerializedName("fiatCurrency")
    public String fiatCurrency;

    @SerializedName("earningType")
    public String earningType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public Double getFiatValue() {
        return fiatValue;
    }

    public void setFiatValue(Double fiatValue) {
        this.fiatValue = fiatValue;
    }

    public String getFiatCurrency() {
        return fiatCurrency;
    }

    public void setFiatCurrency(String fiatCurrency) {
        this.fiatCurrency = fiatCurrency;
    }

    public String getEarningType() {
        return earningType;
    }

    public void setEarningType(String earningType) {
        this.earningType = earningType;
    }

    /**
     * Declared after the accessors but mapped the same way; as a primitive int it reads 0 when the
     * JSON has no referrerLevel key.
     */
    @SerializedName("referrerLevel")
    public int referrerLevel;

    public int getReferrerLevel() {
        return referrerLevel;
    }

    public void setReferrerLevel(int referrerLevel) {
        this.referrerLevel = referrerLevel;
    }
}
