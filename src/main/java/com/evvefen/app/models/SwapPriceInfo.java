/*
 * Holds swap quote values. fees and price start at 1.0, while availableAmount and quoteIds start
 * null.
 */
package com.evvefen.app.models;

import java.util.ArrayList;

public class SwapPriceInfo {
    public Double fees = 1.0;
    public Double price = 1.0;
    public String side;
    public Double availableAmount;
    public ArrayList<Long> quoteIds;
    public String quoteAlias;
    public int id;
    public int userId;
    public String message;
    public boolean error;
}
