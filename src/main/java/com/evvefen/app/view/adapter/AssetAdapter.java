/*
 * Spinner adapter that shows each WalletModel's asset code, both in the closed spinner and in its
 * drop-down list. getCount reports the size of assetList, or zero when it is null or empty.
 * setItems swaps the list and notifies the spinner so it redraws.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;

import java.util.ArrayList;

public class AssetAdapter extends ArrayAdapter {
    public ArrayList<WalletModel> assetList = new ArrayList<>();

    /**
     * With this constructor, assetList stays the empty list until setItems is called.
     */
    public AssetAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }
    public AssetAdapter(@NonNull Context context, int resource, ArrayList<WalletModel> assetList) {
        super(context, resource);
        this.assetList = assetList;
    }
    @Override
    public int getCount() {
        return (assetList != null && assetList.size() > 0) ? assetList.size() : 0;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A fresh row is inflated on every call, then labelled with the asset code if the list has
        // items.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);

        // The label is set only when the list is non-empty and the position is not negative.
        // Otherwise the row is returned with the layout's default text.
        if (getCount() > 0 && position > -1) {

            TextView label = row.findViewById(R.id.textView);
            label.setText(assetList.get(position).assetCode);
        }

        return row;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);

        if (getCount() > 0 && position > -1) {

            TextView label = row.findViewById(R.id.textView);
            label.setText(assetList.get(position).assetCode);
        }

        return row;
    }

    public void setItems(ArrayList<WalletModel> assetList) {
        this.assetList = assetList;
        notifyDataSetChanged();
    }

}
