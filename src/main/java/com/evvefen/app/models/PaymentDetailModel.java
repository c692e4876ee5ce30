package com.evvefen.app.models;

/**
 * One label and value row of a payment summary.
 */
public class PaymentDetailModel {

    public String label;
    public String value;

    public PaymentDetailModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
