/*
 * Supplies spinner rows that show the shortTitle of each CountryListModel in the list given to the
 * constructor. The list is not handed to the ArrayAdapter superclass; getCount is overridden to
 * report its size, and both the closed and dropdown views read from it by position. Each row is
 * inflated fresh on every call.
 */
package com.evvefen.app.view.shuftipro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvefen.app.R;
import com.evvefen.app.models.CountryListModel;

import java.util.ArrayList;

public class CountryListAdapter  extends ArrayAdapter{

    /**
     * The empty initial list is replaced by the constructor argument; a null argument makes
     * getCount throw.
     */
    public ArrayList<CountryListModel> arrBankList = new ArrayList<>();

    public CountryListAdapter(@NonNull Context context, int resource, ArrayList<CountryListModel> arrBankList) {
        // Only the context and resource reach the superclass, so the row count comes from the
        // getCount override below.
        super(context,resource);
        this.arrBankList = arrBankList;

    }


    @Override
    public int getCount()
    {
        return arrBankList.size();
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        // Inflates a new row on every call, ignoring convertView, so views are never reused.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);

        TextView label = (TextView)convertView.findViewById(R.id.textView);

        // Position must lie within the list; for a three-item list, positions 0 to 2 are valid.
        label.setText(arrBankList.get(position).shortTitle);
        return convertView;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);

        TextView label = (TextView) convertView.findViewById(R.id.textView);

        label.setText(arrBankList.get(position).shortTitle);
        return convertView;
    }




}
