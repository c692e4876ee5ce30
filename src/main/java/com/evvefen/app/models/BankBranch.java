/*
 * Holds a bank branch's code and name from JSON. Equality, hashing and ordering all use the name
 * alone.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class BankBranch implements Comparable<BankBranch>{

    @SerializedName("branch_code")
    public String branch_code;
    @SerializedName("branch_name")
    public String branch_name;

    @Override
    public boolean equals(Object obj) {
        // Two branches are equal when their names match, whatever their codes. If the other
        // branch's name is null, the result is false.
        if (obj instanceof BankBranch) {
            String uid = ((BankBranch) obj).branch_name;
            return uid != null && uid.equals(this.branch_name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 + ((branch_name == null) ? 0 : branch_name.hashCode());
    }

    @Override
    public int compareTo(@NotNull BankBranch another) {
        // Sort ASC
        if (branch_name != null && another.branch_name != null) {
            return branch_name.compareTo(another.branch_name);
        }
        return 0;
    }
}
