/*
 * Feeds a spinner with a list of countries, showing each row as the country name followed by its
 * currency in brackets, with the country's flag beside it. The constructor sorts the given list
 * once. Both the closed view and the drop-down rows are built by position from that sorted list,
 * using the same label helper and the flag lookup in CountryUtils.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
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
import java.util.Collections;
import java.util.List;

public class CurrencyAdapter extends ArrayAdapter {

    /**
     * Holds the list passed to the constructor by reference, so the positions used by the view
     * methods index straight into the caller's list.
     */
    public List<Country> countries = new ArrayList<>();


    /**
     * custom adapter
     *
     * @param context
     * @param textViewResourceId
     * @param listOrgan
     */
    public CurrencyAdapter(Context context, int textViewResourceId, List<Country> listOrgan) {

        super(context, textViewResourceId);
        this.countries = listOrgan;

        // Sorts in place by Country's natural order, so the caller's list is reordered too, and
        // spinner positions refer to this sorted order.
        Collections.sort(countries);

    }


    /**
     * For example, a country named Kenya with currency KES is shown as Kenya (KES).
     */
    private String getValueToDisplay(Country org) {
        return org.getName().concat(" (" + org.getCurrency() + ")");
    }


    /**
     * The super constructor is given no items, so the base class's own list is empty; the count
     * must come from countries or the spinner would show no rows.
     */
    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items_flag, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.textView);
        ImageView left_icon = mySpinner.findViewById(R.id.imgFlag);


        // set selected name & flag in textview & imageview
        main_text.setText(getValueToDisplay(countries.get(position)));



        left_icon.setImageResource(CountryUtils.getFlagDrawableResId(countries.get(position)));

        return mySpinner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items_flag, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.textView);
        ImageView left_icon = mySpinner.findViewById(R.id.imgFlag);

        // set selected name & flag in textview & imageview
        main_text.setText(getValueToDisplay(countries.get(position)));



        left_icon.setImageResource(CountryUtils.getFlagDrawableResId(countries.get(position)));

        return mySpinner;
    }

}
