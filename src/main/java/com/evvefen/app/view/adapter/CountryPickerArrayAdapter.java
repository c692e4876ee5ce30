/*
 * Fills each row of a country list with the country's name, its phone code after a plus sign and a
 * flag image, reusing a recycled row when the list offers one.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvefen.app.R;
import com.evvefen.app.models.Country;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;
import com.evvefen.app.view.countrypicker.CountryUtils;

import java.util.List;

/**
 * Rows of the country picker dialog: flag, name and phone code.
 */
public class CountryPickerArrayAdapter extends ArrayAdapter<Country> {

    /**
     * Only stored here; getView never reads it.
     */
    public CountryPickerWidget countryPickerWidget;

    public CountryPickerArrayAdapter(Context context, List<Country> countries, CountryPickerWidget countryPickerWidget) {
        // The layout is handed to ArrayAdapter, but getView inflates and binds the same layout
        // itself.
        super(context, R.layout.custom_spinner_items_flag, countries);
        this.countryPickerWidget = countryPickerWidget;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the list attaches the row; reuse avoids a new
        // inflation per scrolled row.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_items_flag, parent, false);
        // For a country named "Kenya" with phone code "254" the text reads "Kenya (+254)";
        // CountryUtils returns the same placeholder flag for every country.
        Country country = getItem(position);
        ((TextView) row.findViewById(R.id.textView)).setText(country.getName() + " (+" + country.getPhoneCode() + ")");
        ((ImageView) row.findViewById(R.id.imgFlag)).setImageResource(CountryUtils.getFlagDrawableResId(country));
        return row;
    }
}
