/*
 * Holds one country entry mapped from JSON, with equality, hashing and ordering all keyed on
 * shortTitle. Entries with the same short title collapse in sets and sort alphabetically by it.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

public class CountryListModel implements Comparable<CountryListModel> {

    @SerializedName("id")
    public String id;

    @SerializedName("iso2")
    public String iso2;

    @SerializedName("currency")
    public String currency;

    @SerializedName("shortTitle")
    public String shortTitle;

    @SerializedName("longTitle")
    public String longTitle;

    @SerializedName("capital")
    public String capital;

    @SerializedName("countryCode")
    public String countryCode;

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CountryListModel) {
            String other = ((CountryListModel) o).shortTitle;
            // A null shortTitle on either side gives false, so an entry without one equals
            // nothing.
            return other != null && other.equals(shortTitle);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        String iso = shortTitle;
        result = prime * result + ((iso == null) ? 0 : iso.hashCode());
        return result;
    }

    @Override
    public int compareTo(CountryListModel s) {
        // Returns 0, treating the pair as tied rather than placing nulls first or last.
        if (shortTitle == null || s.shortTitle == null)
            return 0;
        return shortTitle.compareTo(s.shortTitle);
    }
}
