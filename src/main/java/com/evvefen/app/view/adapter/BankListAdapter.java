/*
 * Adapts a list of BankListModel for a spinner, drawing each entry's title field in a
 * single-TextView row for both the selected view and the dropdown. The items live in a public list
 * stored by reference; getCount reads its size and setItems replaces it and redraws.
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
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.utils.ListUtils;

import java.util.ArrayList;

public class BankListAdapter extends ArrayAdapter {
    /**
     * Read by getCount and both view methods; ArrayAdapter's own storage stays empty.
     */
    public ArrayList<BankListModel> arrBankList = new ArrayList<>();

    public BankListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public BankListAdapter(@NonNull Context context, int resource, ArrayList<BankListModel> arrList) {
        super(context, resource);
        this.arrBankList = arrList;
    }

    @Override
    public int getCount() {
        // When ListUtils.isEmpty accepts the list, the spinner is told it has no rows.
        return ListUtils.isEmpty(arrBankList) ? 0 : arrBankList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        // The title field is read straight off the model and shown as is.
        String title = arrBankList.get(position).title;
        txt.setText(title);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        String title = arrBankList.get(position).title;
        txt.setText(title);
        return row;
    }

    /**
     * Keeps the given list reference and asks the spinner to rebuild its rows.
     */
    public void setItems(ArrayList<BankListModel> arrList) {
        arrBankList = arrList;
        notifyDataSetChanged();
    }
}
