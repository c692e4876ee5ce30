/*
 * Describes one bank entry from a JSON list with its code, title, country, currency and flags.
 * Identity comes from id while sorting uses title, so two unequal entries can still sort as equal.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class BankListModel implements Comparable<BankListModel>{

    @SerializedName("id")
    public String  id;
    @SerializedName("code")
    public String  code;
    @SerializedName("title")
    public String  title;
    @SerializedName("country")
    public String  country;
    @SerializedName("hasBranch")
    public boolean hasBranch;
    @SerializedName("currency")
    public String  currency;
    @SerializedName("isMomo")
    public boolean isMomo = false;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BankListModel) {
            String uid = ((BankListModel) obj).id;
            return uid != null && uid.equals(this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 + ((id == null) ? 0 : id.hashCode());
    }

    @Override
    public int compareTo(@NotNull BankListModel another) {
        // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null title on
        // either side gives 0.
        if (title != null && another.title != null) {
            return title.compareTo(another.title);
        }
        return 0;
    }
}
