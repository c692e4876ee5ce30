/*
 * Maps a user profile JSON object onto public string fields through Gson, with no accessors or
 * logic. Every field carries Expose, so a Gson instance set to exclude fields without that
 * annotation still reads and writes all seventeen of them.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExternalUserModel {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("accountId")
    @Expose
    public String accountId;

    @SerializedName("defaultCurrency")
    @Expose
    public String defaultCurrency;

    @SerializedName("pinEncrypted")
    @Expose
    public String pinEncrypted;

    @SerializedName("firstName")
    @Expose
    public String firstName;

    @SerializedName("lastName")
    @Expose
    public String lastName;

    @SerializedName("phoneNumber")
    @Expose
    public String phoneNumber;

    /**
     * The three rewards fields are strings too, so any count or amount in them needs parsing.
     */
    @SerializedName("activeRewards")
    @Expose
    public String activeRewards;

    @SerializedName("redeemedRewards")
    @Expose
    public String redeemedRewards;

    @SerializedName("allRewards")
    @Expose
    public String allRewards;

    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("federatedAddress")
    @Expose
    public String federatedAddress;

    /**
     * Kept as a string, not a boolean, so callers compare its text rather than test a flag.
     */
    @SerializedName("hasMultiSig")
    @Expose
    public String hasMultiSig;

    @SerializedName("countryCode")
    @Expose
    public String countryCode;

    @SerializedName("invitationCode")
    @Expose
    public String invitationCode;

    @SerializedName("secretSeed")
    @Expose
    public String secretSeed;



}
