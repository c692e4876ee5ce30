/*
 * Maps the JSON body of a login response onto nested classes for Gson. The top level holds a
 * status string and a data object, data holds the login record and a country entry, and the login
 * record nests the user profile. Each @SerializedName gives the exact JSON key, so a Java field
 * can be renamed without breaking parsing, while @Expose only matters when Gson is built to
 * exclude fields that lack it. Keys absent from the JSON leave the matching field null.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("status")
    @Expose
    public String status;

    public static class Data {

        @SerializedName("login")
        @Expose
        public Login login;
        @SerializedName("country")
        @Expose
        public Country country;

    }

    public static class Login {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("user")
        @Expose
        public User user;
        /**
         * loginToken, expiry and loginTime stay raw strings, so no date or token parsing happens
         * during deserialization.
         */
        @SerializedName("loginToken")
        @Expose
        public String loginToken;
        @SerializedName("expiry")
        @Expose
        public String expiry;
        @SerializedName("loginTime")
        @Expose
        public String loginTime;

    }

    public static class User {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("hasMultiSig")
        @Expose
        public String hasMultiSig;
        /**
         * This is a boxed Boolean, unlike the string-typed hasMultiSig above. A JSON true or false
         * maps directly, and a missing key stays null rather than false.
         */
        @SerializedName("hasPin")
        @Expose
        public Boolean hasPin;
        @SerializedName("phoneNumber")
        @Expose
        public String phoneNumber;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("secretSeed")
        @Expose
        public String secretSeed;
        @SerializedName("defaultCurrency")
        @Expose
        public String defaultCurrency;
        @SerializedName("federatedAddress")
        @Expose
        public String federatedAddress;
        @SerializedName("accountId")
        @Expose
        public String accountId;
        @SerializedName("activeRewards")
        @Expose
        public String activeRewards;
        @SerializedName("redeemedRewards")
        @Expose
        public String redeemedRewards;
        @SerializedName("allRewards")
        @Expose
        public String allRewards;
        @SerializedName("invitationCode")
        @Expose
        public String invitationCode;
        @SerializedName("pinEncrypted")
        @Expose
        public String pinEncrypted;

    }
}
