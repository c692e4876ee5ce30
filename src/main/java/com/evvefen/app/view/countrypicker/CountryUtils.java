package com.evvefen.app.view.countrypicker;

import android.content.Context;

import com.evvefen.app.R;
import com.evvefen.app.models.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Locale;

/**
 * Country lookups for the pickers: the master list of countries with their currencies, built
 * from the platform's locale data, and lookup by phone code.
 */
public class CountryUtils {

    /**
     * No flag images ship with the app; every country shows the same placeholder.
     */
    public static int getFlagDrawableResId(Country country) {
        return R.drawable.ic_flag_placeholder;
    }

    /**
     * The country whose phone code matches; for -1 (or no match of the default) the country of
     * the device's locale, else the first one. Null when nothing matches.
     */
    public static Country getByCode(Context context, ArrayList<Country> countries, int phoneCode) {
        if (countries == null || countries.isEmpty()) {
            return null;
        }
        if (phoneCode == -1) {
            String deviceCountry = context.getResources().getConfiguration().locale.getCountry();
            for (Country country : countries) {
                if (country.getIso() != null && country.getIso().equalsIgnoreCase(deviceCountry)) {
                    return country;
                }
            }
            return countries.get(0);
        }
        for (Country country : countries) {
            if (String.valueOf(phoneCode).equals(country.getPhoneCode())) {
                return country;
            }
        }
        return null;
    }

    /**
     * Every ISO country that has a currency, sorted by name.
     */
    public static ArrayList<Country> getMasterCountryList(Context context) {
        ArrayList<Country> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            Locale locale = new Locale("", iso);
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null) {
                    Country country = new Country(iso, currency.getCurrencyCode());
                    country.name = locale.getDisplayCountry(Locale.ENGLISH);
                    countries.add(country);
                }
            } catch (IllegalArgumentException ignored) {
                // Not a country with a currency of its own
            }
        }
        Collections.sort(countries);
        return countries;
    }
}
