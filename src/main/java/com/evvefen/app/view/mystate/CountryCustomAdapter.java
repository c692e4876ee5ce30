/*
 * Shows the country names from the app-wide KBXWalletApplication.arrCountryList in a spinner. The
 * adapter keeps no items of its own: getCount and both view methods read that shared list
 * directly.
 */
package com.evvefen.app.view.mystate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;

/**
 * spinner design adapter
 */

public class CountryCustomAdapter extends ArrayAdapter {

    /**
     * The superclass gets no list, so its own item store stays empty; the overrides below supply
     * the count and the rows.
     */
    public CountryCustomAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // The count is the live size of the shared static list, so if that list is empty the
        // spinner shows nothing.
        return KBXWalletApplication.arrCountryList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup
            parent) {
        // A fresh row is inflated for every dropdown entry, and its text is the list entry at the
        // same index.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .custom_spinner_items_green, parent, false);
        TextView label = row.findViewById(R.id.textView);
        label.setText(KBXWalletApplication.arrCountryList.get(position));
        return row;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The closed spinner uses the same layout and text as the dropdown rows.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .custom_spinner_items_green, parent, false);
        TextView label = row.findViewById(R.id.textView);
        label.setText(KBXWalletApplication.arrCountryList.get(position));
        return row;
    }
}
