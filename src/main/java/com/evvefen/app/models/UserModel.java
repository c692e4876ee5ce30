/*
 * Holds a user's profile as read from JSON, with Gson mapping each camelCase key onto a field.
 * Plain getters and setters expose every field without checks. Being Serializable, the whole
 * object can be written as one value, which also requires the nested UserBitcoin to be
 * serializable whenever it is non-null.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModel implements Serializable {

    /**
     * The key in SerializedName is the JSON name, such as firstName landing in firstname; Expose
     * only matters when the Gson instance is built to skip fields without it.
     */
    @SerializedName("id") @Expose
    public int id;
    @SerializedName("firstName") @Expose
    public String firstname;
    @SerializedName("lastName") @Expose
    public String lastname;
    @SerializedName("phoneNumber") @Expose
    public String phonenumber;
    @SerializedName("email") @Expose
    public String email;

    @SerializedName("username") @Expose
    public String username;

    @SerializedName("gender") @Expose
    public String gender;
    /**
     * Kept as the raw string from JSON; no parsing or format check happens here.
     */
    @SerializedName("dateOfBirth") @Expose
    public String dateOfBirth;
    @SerializedName("defaultCurrency") @Expose
    public String defaultcurrency;
    @SerializedName("accountId") @Expose
    public String accountid;
    @SerializedName("federatedAddress") @Expose
    public String federatedaddress;
    /**
     * Gson leaves this null when the key is absent, so callers of getUserBitcoin must handle null.
     */
    @SerializedName("userBitcoin") @Expose
    public UserBitcoin userBitcoin;

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() { return username; }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public String getDefaultcurrency() {
        return defaultcurrency;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getFederatedaddress() {
        return federatedaddress;
    }

    public UserBitcoin getUserBitcoin() {
        return userBitcoin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }

    public void setDefaultcurrency(String defaultcurrency) {
        this.defaultcurrency = defaultcurrency;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setFederatedaddress(String federatedaddress) {
        this.federatedaddress = federatedaddress;
    }

    public void setUserBitcoin(UserBitcoin userBitcoin) {
        this.userBitcoin = userBitcoin;
    }
}
