/*
 * Holds a price and related quote fields; the constructor's argument sets price, and every other
 * field keeps its default.
 */
package com.evvefen.app.models;

public class CurrencyValue {

    public Double price = 0.0;
    public Double value = 0.0;
    public Double availableAmount = 0.0;
    public String message = "";
    public String last_updated = "";
    public String quoteAlias = "";


    public CurrencyValue(Double value){
        this.price = value;
    }
}
