/*
 * Lists bank countries in a spinner from a public list of BankCountry that the adapter manages
 * itself instead of ArrayAdapter's storage. getCount takes the size from that list, and both view
 * methods inflate one text layout and show each country's name field. setItems swaps the list and
 * asks the spinner to redraw.
 */
package com.evvefen.app.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvefen.app.R;
import com.evvefen.app.models.BankCountry;
import com.evvefen.app.utils.ListUtils;

import java.util.ArrayList;

public class BankCountryListAdapter extends ArrayAdapter {
    /**
     * Shared by all three read methods; a list passed in is held by reference, so later changes to
     * it show up on the next redraw.
     */
    public ArrayList<BankCountry> bankCountries = new ArrayList<>();

    public BankCountryListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public BankCountryListAdapter(@NonNull Context context, int resource, ArrayList<BankCountry> list) {
        super(context, resource);
        this.bankCountries = list;
    }

    @Override
    public int getCount() {
        // Returns 0 when ListUtils.isEmpty accepts the list, so no rows are requested from it.
        return ListUtils.isEmpty(bankCountries) ? 0 : bankCountries.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Every call builds a new row; convertView is not reused.
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        String title = bankCountries.get(position).name;
        txt.setText(title);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        String title = bankCountries.get(position).name;
        txt.setText(title);
        return row;
    }

    /**
     * After the swap, notifyDataSetChanged makes the spinner query getCount and getView again.
     */
    public void setItems(ArrayList<BankCountry> countries) {
        bankCountries = countries;
        notifyDataSetChanged();
    }
}
