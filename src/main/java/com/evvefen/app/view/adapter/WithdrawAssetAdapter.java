/*
 * Serves WalletModel entries to a spinner, showing each wallet's asset code in both the closed and
 * open states. The wallets are held in assetList instead of ArrayAdapter's storage, and the
 * overridden count and view methods read it directly.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;

import java.util.ArrayList;

public class WithdrawAssetAdapter extends ArrayAdapter {

    public ArrayList<WalletModel> assetList = new ArrayList<>();

    public WithdrawAssetAdapter(Context context, int resource, ArrayList<WalletModel> assetModelList) {
        // super gets no list, so the base adapter holds no items, and getCount below supplies the
        // real size.
        super(context, resource);
        this.assetList = assetModelList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero, so no view is requested for missing data.
        if (assetList != null && assetList.size() > 0) {
            return assetList.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without reusing convertView, then shows assetCode, for
        // example "XLM".
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_asset_spinner_view, parent, false);
        TextView code = view.findViewById(R.id.textView);
        WalletModel assetModel = assetList.get(position);
        code.setText(assetModel.assetCode);
        return view;
    }

    public void setItems(ArrayList<WalletModel> items) {
        this.assetList = items;
        // The list is swapped by reference and the spinner is told to redraw.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_asset_spinner_view, parent, false);
        TextView code = view.findViewById(R.id.textView);
        WalletModel assetModel = assetList.get(position);
        code.setText(assetModel.assetCode);
        return view;
    }

    /**
     * assetList stays empty until setItems is called.
     */
    public WithdrawAssetAdapter(Context context, int resource) {
        super(context, resource);
    }
}
