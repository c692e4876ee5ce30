/*
 * Feeds a spinner with payment items, showing each item's name. The closed spinner uses a compact
 * layout and the open drop-down uses a separate expanded one, both filled through
 * formatDisplayLabel. getCount and getItem read the adapter's own list rather than the base
 * class's.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentItemModel;

import java.util.ArrayList;

public class PaymentItemSpinnerAdapter extends ArrayAdapter {

    public ArrayList<PaymentItemModel> paymentItemModels = new ArrayList<>();

    /**
     * Without a list, the adapter starts empty until setItems is called.
     */
    public PaymentItemSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public PaymentItemSpinnerAdapter(Context context, int textViewResourceId, ArrayList<PaymentItemModel> paymentItemModels) {
        super(context, textViewResourceId);
        this.paymentItemModels = paymentItemModels;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the spinner shows nothing rather than failing.
        return paymentItemModels != null && paymentItemModels.size() > 0 ? paymentItemModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paymentItemModels.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_item_expanded_view, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.textView);
        main_text.setText(formatDisplayLabel(paymentItemModels.get(position)));
        return mySpinner;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_item_view, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.textView);
        main_text.setText(formatDisplayLabel(paymentItemModels.get(position)));
        return mySpinner;
    }

    public void setItems(ArrayList<PaymentItemModel> paymentItemModels) {
        this.paymentItemModels = paymentItemModels;
        notifyDataSetChanged();
    }
    private String formatDisplayLabel(PaymentItemModel model) {
        // A null model shows an empty label instead of throwing.
        return model != null ? model.realmGet$paymentitemname() : "";
    }

}
