/*
 * Carries one history entry as thirteen String fields so it can be passed between Android
 * components inside a Parcel. Values are set by direct field access or the setters, flattened by
 * writeToParcel and rebuilt by the Parcel constructor through CREATOR. Every field is a String, so
 * amounts and dates arrive and leave as text and no conversion happens here.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryModel implements Parcelable {

    public String funder;

    public String sourceAccount;

    public String pagingToken;

    public String type;

    public String transactionDate;

    public String account;

    public String asset;

    public String from;

    public String to;

    public String amount;

    public String formattedValue;

    public String formattedDate;

    public String hash;

    public String getFunder() {
        return funder;
    }

    public void setFunder(String funder) {
        this.funder = funder;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public String getPagingToken() {
        return pagingToken;
    }

    public void setPagingToken(String pagingToken) {
        this.pagingToken = pagingToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * This is the only constructor, so every instance comes from a Parcel. It reads the thirteen
     * strings in exactly the order writeToParcel wrote them, and hash comes right after
     * transactionDate, not in declaration order. Adding, removing or reordering a read without the
     * matching write shifts every later field into the wrong slot. A null written by writeString
     * reads back as null.
     */
    public HistoryModel(Parcel in) {
        funder = in.readString();
        sourceAccount = in.readString();
        pagingToken = in.readString();
        type = in.readString();
        transactionDate = in.readString();
        hash = in.readString();
        account = in.readString();
        asset = in.readString();
        from = in.readString();
        to = in.readString();
        amount = in.readString();
        formattedValue = in.readString();
        formattedDate = in.readString();

    }

    /**
     * Writes all fields as strings in the fixed order the Parcel constructor expects. Null fields
     * are allowed, since Parcel.writeString records null and readString returns it. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(funder);
        dest.writeString(sourceAccount);
        dest.writeString(pagingToken);
        dest.writeString(type);
        dest.writeString(transactionDate);
        dest.writeString(hash);
        dest.writeString(account);
        dest.writeString(asset);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(amount);
        dest.writeString(formattedValue);
        dest.writeString(formattedDate);
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a static field named exactly CREATOR to rebuild a HistoryModel from a
     * Parcel, and createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<HistoryModel> CREATOR = new Creator<HistoryModel>() {
        @Override
        public HistoryModel createFromParcel(Parcel in) {
            return new HistoryModel(in);
        }

        // Allocates a typed array of the given size with every slot null, used when a whole array
        // of entries is unparcelled.
        @Override
        public HistoryModel[] newArray(int size) {
            return new HistoryModel[size];
        }
    };
}
