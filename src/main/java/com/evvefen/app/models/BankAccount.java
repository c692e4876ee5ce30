/*
 * Represents a bank account record that Gson fills from JSON through the @SerializedName keys and
 * that is passed between Android components as a Parcelable. Plain getters and setters expose the
 * fields. writeToParcel and the Parcel constructor handle the same twelve fields in the same
 * order, and CREATOR lets the platform rebuild instances from a Parcel.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankAccount implements Parcelable {
    /**
     * id and userId stay 0 when the JSON omits them or when the no-argument constructor is used.
     */
    @SerializedName("id") public int    id             = 0;
    @SerializedName("userId") public int    userId         = 0;
    @SerializedName("bankName") public String bankName;
    @SerializedName("bankAccountNumber") public String bankAccountNumber;
    @SerializedName("bankAccountName") public String bankAccountName;
    @SerializedName("bankAccountCurrency") public String bankAccountCurrency;
    @SerializedName("accountBranchCode") public String accountBranchCode;
    @SerializedName("accountName") public String accountName;
    @SerializedName("bankCode") public String bankCode;
    public String label;
    public int addValue = 0;
    @SerializedName("momo")
    public boolean momo;

    public String getAccountBranchCode() {
        return accountBranchCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getAddValue() {
        return addValue;
    }

    public String getBankAccountCurrency() {
        return bankAccountCurrency;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountBranchCode(String accountBranchCode) {
        this.accountBranchCode = accountBranchCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddValue(int addValue) {
        this.addValue = addValue;
    }

    public void setBankAccountCurrency(String bankAccountCurrency) {
        this.bankAccountCurrency = bankAccountCurrency;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same types in
        // the same order, so a field added here must be added at the same position there, or every
        // later field is read shifted.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccountNumber);
        dest.writeString(this.bankAccountName);
        dest.writeString(this.bankAccountCurrency);
        dest.writeString(this.accountBranchCode);
        dest.writeString(this.accountName);
        dest.writeString(this.bankCode);
        dest.writeString(this.label);
        dest.writeInt(this.addValue);
        dest.writeByte((byte) (this.momo ? 1 : 0));
    }

    /**
     * Lets instances be created empty and filled by setters or by Gson, which keeps the field
     * initializers.
     */
    public BankAccount() {
    }

    public boolean isMomo() {
        return momo;
    }

    public void setMomo(boolean momo) {
        this.momo = momo;
    }

    /**
     * Reads in exactly the order writeToParcel writes. readString gives back null wherever null
     * was written.
     */
    public BankAccount(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.bankName = in.readString();
        this.bankAccountNumber = in.readString();
        this.bankAccountName = in.readString();
        this.bankAccountCurrency = in.readString();
        this.accountBranchCode = in.readString();
        this.accountName = in.readString();
        this.bankCode = in.readString();
        this.label = in.readString();
        this.addValue = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.momo = in.readByte() != 0;
    }

    /**
     * Required by Parcelable. newArray only allocates, so every element is left null.
     */
    public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel source) {
            return new BankAccount(source);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };
}
