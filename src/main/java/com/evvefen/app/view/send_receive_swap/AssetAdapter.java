/*
 * Supplies wallet entries to a spinner, labelling each one as the asset name followed by its code
 * in parentheses, in both the closed view and the drop-down list. The entries are kept in
 * arrWallet rather than in the ArrayAdapter base, so getCount and both view methods read that
 * field directly.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;

import java.util.ArrayList;

public class AssetAdapter extends ArrayAdapter {
    public ArrayList<WalletModel> arrWallet;

    public AssetAdapter(@NonNull Context context, int resource, ArrayList<WalletModel> arrWallet) {
        super(context, resource);
        this.arrWallet = arrWallet;

    }


    @Override
    public int getCount() {
        // The count comes only from arrWallet, because the base adapter was given no items, so
        // arrWallet must not be null.
        return arrWallet.size();
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View this_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_spinner_items, viewGroup, false);
        TextView textView= (TextView) this_view.findViewById(R.id.textView);
        WalletModel model=arrWallet.get(position);
        // Name "Bitcoin" with code "BTC" shows "Bitcoin(BTC)", with no space, and both values must
        // be non-null for concat.
        textView.setText(model.assetName.concat("(").concat(model.assetCode).concat(")"));
        return this_view;
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View this_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);
        TextView textView= (TextView) this_view.findViewById(R.id.textView);
        WalletModel model=arrWallet.get(position);
        textView.setText(model.assetName.concat("(").concat(model.assetCode).concat(")"));
        return this_view;
    }
}
