/*
 * Feeds a spinner with one row per wallet, showing each WalletModel's assetCode next to the same
 * fixed icon in both the closed view and the drop-down list. The list passed to the constructor
 * replaces the field's empty default. getCount reads that list's size rather than the items held
 * by ArrayAdapter itself.
 */
package com.evvefen.app.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;

import java.util.ArrayList;

public class WalleteAdapter extends ArrayAdapter {
    public ArrayList<WalletModel> arrWallets = new ArrayList<>();
    public WalleteAdapter(Context context, int textViewResourceId, ArrayList<WalletModel> arrWallets) {
        super(context, textViewResourceId);
        this.arrWallets = arrWallets;
    }
    @Override
    public int getCount() {
        // The row count comes from arrWallets, not from items added through ArrayAdapter's own
        // methods.
        return arrWallets.size();
    }
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // A new row is inflated on every call and cnvtView is not reused. Passing prnt with false
        // applies the parent's layout params without attaching the row.
        View mySpinner = LayoutInflater.from(prnt.getContext()).inflate(R.layout.custom_spinner_items_flag, prnt, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.textView);
        ImageView imageView = (ImageView) mySpinner.findViewById(R.id.imgFlag);
        main_text.setText(arrWallets.get(position).assetCode);
        imageView.setImageResource(R.drawable.ic_upi);

        return mySpinner;
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // Uses the same layout and content as the drop-down row, so the closed spinner looks like
        // the selected entry.
        View mySpinner = LayoutInflater.from(prnt.getContext()).inflate(R.layout.custom_spinner_items_flag, prnt, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.textView);
        ImageView imageView = (ImageView) mySpinner.findViewById(R.id.imgFlag);
        main_text.setText(arrWallets.get(pos).assetCode);
        imageView.setImageResource(R.drawable.ic_upi);

        return mySpinner;
    }
}
