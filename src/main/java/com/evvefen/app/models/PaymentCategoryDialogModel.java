/*
 * Wraps one name string, set once through the constructor and read directly.
 */
package com.evvefen.app.models;

public class PaymentCategoryDialogModel {

    public String name;

    public PaymentCategoryDialogModel(String name) {
        this.name = name;
    }
}
