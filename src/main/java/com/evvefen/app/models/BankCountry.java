/*
 * Describes a country by name, code and prefix, built directly or from JSON. Equality, hash and
 * sort order use only the code.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class BankCountry implements Comparable<BankCountry>{

    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public String code;
    @SerializedName("prefix")
    public String prefix;

    public BankCountry(String name, String code, String prefix) {
        this.code = code;
        this.name = name;
        this.prefix = prefix;
    }

    @Override
    public boolean equals(Object obj) {
        // Name and prefix are ignored, so two entries with the same code are equal and a HashSet
        // keeps only one of them.
        if (obj instanceof BankCountry) {
            String uid = ((BankCountry) obj).code;
            return uid != null && uid.equals(this.code);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 + ((code == null) ? 0 : code.hashCode());
    }

    @Override
    public int compareTo(@NotNull BankCountry another) {
        // Sort ASC
        if (code != null && another.code != null) {
            return code.compareTo(another.code);
        }
        return 0;
    }
}
