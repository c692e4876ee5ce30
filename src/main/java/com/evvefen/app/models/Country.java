/*
 * Describes a country, either read from JSON, where phoneCode and name come from the countryCode
 * and shortTitle keys, or built with one of two constructors. Equality and hashing go by id,
 * ordering goes by name, and isEligibleForQuery matches free text against name, ISO code and phone
 * code.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class Country implements Comparable<Country> {

    @SerializedName("iso2")
    public final String iso;

    @SerializedName("iso3")
    public String iso3;

    @SerializedName("id")
    public String id;

    @SerializedName("currency")
    public String currency;

    @SerializedName("countryCode")
    public String phoneCode;

    @SerializedName("shortTitle")
    public String name;

    /**
     * Not mapped from JSON; stays 0 until setFlag stores a value.
     */
    public int flag;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Leaves phoneCode, name and id null, so such a country equals no Country and needs a name
     * before isEligibleForQuery runs.
     */
    public Country(String iso, String currency) {
        super();
        this.iso = iso;
        this.currency = currency;
    }

    public Country(String iso, String phoneCode, String name) {
        super();
        this.iso = iso;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    public String getIso() {
        return iso;
    }

    public String getIso3() {
        return iso3;
    }

    public void setIso3(String iso3) {
        this.iso3 = iso3;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @NotNull
    @Override
    public String toString() {
        return "Country{" +
                "iso='" + iso + '\'' +
                ", iso3='" + iso3 + '\'' +
                ", id='" + id + '\'' +
                ", currency='" + currency + '\'' +
                ", phoneCode='" + phoneCode + '\'' +
                ", name='" + name + '\'' +
                ", flag=" + flag +
                '}';
    }

    /**
     * Checks name, then ISO code, then phone code, lowercasing each, and stops at the first
     * substring hit. For query "+23", a country with name "Nigeria", iso "NG" and phone code
     * "+234" matches on the third test.
     */
    public boolean isEligibleForQuery(String query) {
        String lowerQuery = query.toLowerCase();
        if (this.getName().toLowerCase().contains(lowerQuery))
            return true;
        else if (this.getIso().toLowerCase().contains(lowerQuery))
            return true;
        else if (this.getPhoneCode().toLowerCase().contains(lowerQuery))
            return true;
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Country) {
            Country other = (Country) o;
            // Equality rests on id alone; a null id on either side makes the result false.
            return other.getId() != null && other.getId().equals(id);
        }
        return false;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Named iso but holds id, matching equals so that equal countries share a hash.
        String iso = id;
        result = prime * result + ((iso == null) ? 0 : iso.hashCode());
        return result;
    }

    @Override
    public int compareTo(Country s) {
        // A null name sorts before any non-null name, and two null names compare equal.
        if (this.getName() == null || s.getName() == null)
            return this.getName() == null ? (s.getName() == null ? 0 : -1) : 1;
        return this.getName().compareTo(s.getName());
    }
}
