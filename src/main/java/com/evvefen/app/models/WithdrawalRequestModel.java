/*
 * Stores one withdrawal request as a Realm record keyed by a string id, keeping amount, status,
 * currency and reference as text alongside display-ready date and value strings. Getters and
 * setters pass values through unchanged.
 */
package com.evvefen.app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class WithdrawalRequestModel extends RealmObject {

    /**
     * String primary key, so each saved request needs a distinct id.
     */
    @PrimaryKey
    public String id;
    /**
     * Required makes Realm reject a null created value, so it must be set before the object is
     * saved.
     */
    @Required
    public String created;
    /**
     * Held apart from created and amount; nothing here derives them, so whoever sets the raw
     * values must keep these display strings in step.
     */
    public String formattedDate;
    public String reference;

    public String formattedValue;

    public String memo;
    public String amount;
    public String status;

    public String currency;

    public WithdrawalRequestModel() {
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
