/*
 * Plain mutable holder pairing a payment method's name with an int flag.
 */
package com.evvefen.app.networking;

public class PaymentMethodModel {

    public PaymentMethodModel(String name, int flag) {
        this.name = name;
        this.flag = flag;
    }

    public String name;

    public int flag;
}
