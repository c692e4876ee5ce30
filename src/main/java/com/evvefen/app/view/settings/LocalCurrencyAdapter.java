/*
 * Supplies the rows of a spinner of countries, each showing the country name with its currency in
 * parentheses and its flag. setItems replaces the list and refreshes the spinner. getCount,
 * getView and getDropDownView all read that same list. The lookup methods scan it in order and
 * return the first match's position, or -1, so a caller can preselect a stored choice.
 */
package com.evvefen.app.view.settings;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.Country;
import com.evvefen.app.view.countrypicker.CountryUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter used to display the countries list while selecting local currency
 */
public class LocalCurrencyAdapter extends ArrayAdapter {

    /**
     * Null until setItems is called, and getCount reports 0 in that case, so no row is requested
     * before the list arrives.
     */
    public ArrayList<Country> countries;

    public LocalCurrencyAdapter(Context context, int resourceId) {

        // Items live in the countries field rather than in the superclass's own storage, which is
        // why getCount is overridden.
        super(context, resourceId);
    }

    public void setItems(ArrayList<Country> countries) {

        this.countries = countries;
        // Makes the spinner re-read getCount and rebuild its rows from the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Both a null list and an empty list give 0.
        if (countries != null && countries.size() > 0)
            return countries.size();

        return 0;
    }

    @NotNull
    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {

        // Inflate custom_spinner_items_flag.xml for each row
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items_flag, parent, false);

        TextView txtName = row.findViewById(R.id.textView);
        ImageView imageView = row.findViewById(R.id.imgFlag);

        // A new row is inflated on every call and oldView is ignored, so no row is reused.
        Country country = countries.get(position);

        String currencyValueToDisplay = getValueToDisplay(country);

        txtName.setText(currencyValueToDisplay);
        imageView.setImageResource(CountryUtils.getFlagDrawableResId(country));

        return row;
    }

    @Override
    public View getDropDownView(int position, View oldView, ViewGroup parent) {

        // Inflate custom_spinner_items_flag.xml for each row
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items_flag, parent, false);

        TextView txtName = row.findViewById(R.id.textView);
        ImageView imageView = row.findViewById(R.id.imgFlag);

        // Same row as getView, so the closed spinner and its open list look alike.
        Country country = countries.get(position);

        String currencyValueToDisplay = getValueToDisplay(country);

        txtName.setText(currencyValueToDisplay);
        imageView.setImageResource(CountryUtils.getFlagDrawableResId(country));

        return row;
    }

    private String getValueToDisplay(Country country) {

        // Example: name "Kenya" with currency "KES" gives "Kenya (KES)". String.valueOf turns a
        // null currency into the text "null", while a null name makes concat throw.
        String currencyValueToDisplay = country.getName();
        currencyValueToDisplay = currencyValueToDisplay.concat(" (");
        currencyValueToDisplay = currencyValueToDisplay.concat(String.valueOf(country.getCurrency()));
        currencyValueToDisplay = currencyValueToDisplay.concat(")");
        return currencyValueToDisplay;
    }

    public int getUserCountryIndex(String countryCode) {

        // Returns the first index whose ISO code matches, ignoring case, or -1 when nothing
        // matches or the list is null or empty.
        int index = -1;

        if (countries != null && countries.size() > 0) {

            for (int k = 0; k < countries.size(); k++) {

                Country country = countries.get(k);

                if (country.getIso().equalsIgnoreCase(countryCode)) {

                    index = k;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Matches on currency alone, ignoring case. When several countries share a currency, the first
     * one in list order wins.
     */
    public Pair<Integer, Country> getUserCountryIndexWithCurrency(String currency) {

        Integer index = -1;
        Country userCountry = null;

        if (countries != null && countries.size() > 0) {

            for (int k = 0; k < countries.size(); k++) {

                Country country = countries.get(k);

                if (country.getCurrency().equalsIgnoreCase(currency)) {

                    index = k;
                    userCountry = country;
                    break;
                }
            }
        }

        // With no match the result is (-1, null); the Pair itself is never null.
        return new Pair<>(index, userCountry);
    }

    public Pair<Integer, Country> getUserCountryIndexWithCurrency(String currency, String countryCode) {

        Integer index = -1;
        Country userCountry = null;

        if (countries != null && countries.size() > 0) {

            for (int k = 0; k < countries.size(); k++) {

                Country country = countries.get(k);

                // Both the currency and the ISO code must match, so this picks the exact country
                // even when several countries share that currency.
                if (country.getCurrency().equalsIgnoreCase(currency) && country.getIso().equalsIgnoreCase(countryCode)) {

                    index = k;
                    userCountry = country;
                    break;
                }
            }
        }

        return new Pair<>(index, userCountry);
    }
}
