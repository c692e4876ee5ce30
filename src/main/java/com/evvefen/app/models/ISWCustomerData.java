package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * Customer details returned by bill customer validation.
 */
public class ISWCustomerData {

    @SerializedName("fullName")
    public String fullName;

    public String getFullName() {
        return fullName;
    }
}
