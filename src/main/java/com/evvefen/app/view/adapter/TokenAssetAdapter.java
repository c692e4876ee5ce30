/*
 * Serves TokenAsset entries to a spinner, showing each as name followed by code in parentheses,
 * both closed and open. The items live in assetList rather than in ArrayAdapter's own storage, so
 * getCount, getView and getDropDownView all read that field.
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

public class TokenAssetAdapter extends ArrayAdapter {

    public ArrayList<TokenAsset> assetList = new ArrayList<>();

    public TokenAssetAdapter(Context context, int resource, ArrayList<TokenAsset> assetModelList) {
        // super is called without the list, so ArrayAdapter's internal item list stays empty. Only
        // the overridden methods see the assets.
        super(context, resource);
        this.assetList = assetModelList;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so getView is never asked for a row when no data is
        // present.
        if (assetList != null && assetList.size() > 0) {
            return assetList.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_asset_spinner_view, parent, false);
        TextView code = view.findViewById(R.id.textView);
        TokenAsset assetModel = assetList.get(position);
        // For example, name "Bitcoin" and code "BTC" display as "Bitcoin(BTC)". Both name and code
        // must be non-null.
        code.setText(assetModel.name.concat("(").concat(assetModel.code).concat(")"));
        return view;
    }

    public void setItems(ArrayList<TokenAsset> items) {
        this.assetList = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_asset_spinner_view, parent, false);
        TextView code = view.findViewById(R.id.textView);
        TokenAsset assetModel = assetList.get(position);
        code.setText(assetModel.name.concat("(").concat(assetModel.code).concat(")"));
        return view;
    }

    /**
     * With this constructor assetList stays as its initial empty list until setItems is called.
     */
    public TokenAssetAdapter(Context context, int resource) {
        super(context, resource);
    }
}
