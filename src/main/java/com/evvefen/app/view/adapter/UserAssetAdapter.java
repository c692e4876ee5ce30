/*
 * Serves TokenAsset entries to a spinner, showing only each asset's code in both the closed and
 * open states. The list is kept in assetList instead of ArrayAdapter's storage, and the overridden
 * count and view methods read it directly.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.TokenAsset;

import java.util.ArrayList;

public class UserAssetAdapter extends ArrayAdapter {
    public ArrayList<TokenAsset> assetList = new ArrayList<>();

    public UserAssetAdapter(Context context, int resource, ArrayList<TokenAsset> assetModelList) {
        // The list is not passed to super, so ArrayAdapter's own methods see no items. Only the
        // overrides use assetList.
        super(context, resource);
        this.assetList = assetModelList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        if (assetList != null && assetList.size() > 0) {
            return assetList.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated every call and convertView is ignored. The text is the asset
        // code only, for example "BTC".
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);
        TextView code = view.findViewById(R.id.textView);
        TokenAsset assetModel = assetList.get(position);
        code.setText(assetModel.code);
        return view;
    }

    public void setItems(ArrayList<TokenAsset> items) {
        this.assetList = items;
        // The new list replaces the old one by reference, and the spinner redraws from it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);
        TextView code = view.findViewById(R.id.textView);
        TokenAsset assetModel = assetList.get(position);
        code.setText(assetModel.code);
        return view;
    }

    /**
     * assetList keeps its initial empty list until setItems supplies data.
     */
    public UserAssetAdapter(Context context, int resource) {
        super(context, resource);
    }
}
