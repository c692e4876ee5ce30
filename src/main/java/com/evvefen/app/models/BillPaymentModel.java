/*
 * Stores one bill payment as a Realm object. Every value is a String, so the amount, currency,
 * reference, memo, status and creation time are kept exactly as set. formattedValue and
 * formattedDate hold display text separately, and access goes through plain getters and setters.
 */
package com.evvefen.app.models;

import io.realm.RealmObject;

public class BillPaymentModel extends RealmObject {
    public String id;
    public String amount;
    public String currency;
    public String reference;
    public String memo;
    public String status;
    public String created;
    /**
     * Nothing in this class derives these from amount, currency or created; they hold only what
     * their setters store.
     */
    public String formattedValue;
    public String formattedDate;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads from the
     * database.
     */
    public BillPaymentModel() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated() {
        return created;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
