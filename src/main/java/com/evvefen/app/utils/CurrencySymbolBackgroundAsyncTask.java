/*
 * Works out a currency symbol on a background thread and saves it with
 * AppPreferences.setCurrencySymbol; no result is returned. A country passed to the second
 * constructor takes priority. Otherwise the stored currency code and country code choose among
 * three fallbacks. In every branch, the symbol is rendered for the locale that CountryPickerWidget
 * maps to that currency. Any exception, such as an unsupported country code or a missing map entry
 * (getSymbol with a null locale throws), is only logged, and the stored symbol is left unchanged.
 */
package com.evvefen.app.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.models.Country;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

@SuppressLint("StaticFieldLeak")
public class CurrencySymbolBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
    public String userDefaultCurrency;
    public String userDefaultCurrencyCountryCode;
    public Country country;

    public CurrencySymbolBackgroundAsyncTask(String userDefaultCurrency, String userDefaultCurrencyCountryCode) {
        this.userDefaultCurrency = userDefaultCurrency;
        this.userDefaultCurrencyCountryCode = userDefaultCurrencyCountryCode;
    }
    public CurrencySymbolBackgroundAsyncTask(Country country) {
        this.country = country;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (country != null){
                // The language is fixed to EN; only the country part of the Locale picks the
                // currency.
                Currency currency = Currency.getInstance(new Locale("EN", country.getIso()));
                String currencySymbol = currency.getSymbol(CountryPickerWidget.getCurrencyLocaleMap().get(currency));
                AppPreferences.getInstance(KBXWalletApplication.getInstance()).setCurrencySymbol(currencySymbol);
            }
            else if (!TextUtils.isEmpty(userDefaultCurrency) && !TextUtils.isEmpty(userDefaultCurrencyCountryCode) && !userDefaultCurrencyCountryCode.equalsIgnoreCase("null")) {
                Currency currency = Currency.getInstance(new Locale("EN", userDefaultCurrencyCountryCode));
                String currencySymbol = currency.getSymbol(CountryPickerWidget.getCurrencyLocaleMap().get(currency));
                AppPreferences.getInstance(KBXWalletApplication.getInstance()).setCurrencySymbol(currencySymbol);
            }
            else if (TextUtils.isEmpty(userDefaultCurrencyCountryCode)){
                for (Currency currency : new ArrayList<Currency>(Currency.getAvailableCurrencies())) {
                    if (currency.getCurrencyCode().equalsIgnoreCase(userDefaultCurrency)){
                        String currencySymbol = currency.getSymbol(CountryPickerWidget.getCurrencyLocaleMap().get(currency));
                        AppPreferences.getInstance(KBXWalletApplication.getInstance()).setCurrencySymbol(currencySymbol);
                        break;
                    }
                }
            }
            else {
                Currency currency = Currency.getInstance(new Locale("EN", AppPreferences.getInstance(KBXWalletApplication.getInstance()).getIso2()));
                String currencySymbol = currency.getSymbol(CountryPickerWidget.getCurrencyLocaleMap().get(currency));
                AppPreferences.getInstance(KBXWalletApplication.getInstance()).setCurrencySymbol(currencySymbol);
            }
        }catch (Exception e){
            Debug.e(e);
        }
        return null;
    }
}
