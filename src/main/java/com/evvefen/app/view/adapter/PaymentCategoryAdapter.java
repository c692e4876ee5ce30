/*
 * Lists payment categories in a RecyclerView, each row with the category name and an icon taken
 * from a drawable resource id stored on the model. setItems swaps in a new list and rebinds all
 * rows; until then the list is empty. A tap on a row hands the model bound to it to the listener
 * registered with setEventListener, and nothing happens when no listener is set.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentCategoryModel;

import java.util.ArrayList;

/**
 * RecyclerView adapter showing one payment category (icon and name) per row; a tap hands the
 * category itself to the listener.
 */
public class PaymentCategoryAdapter extends RecyclerView.Adapter<PaymentCategoryAdapter.MyViewHolder> {

    public Context mContext;
    /**
     * Empty at first, so no rows are shown until setItems supplies a list.
     */
    public ArrayList<PaymentCategoryModel> categoryList = new ArrayList<>();
    /**
     * Checked for null on each tap, so it may be set at any time or never.
     */
    public EventListener mEventListener;

    public PaymentCategoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface EventListener {
        void onItemClick(PaymentCategoryModel model);
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Keeps the given list reference and redraws the rows.
     */
    public void setItems(ArrayList<PaymentCategoryModel> items) {
        // Stored by reference; edits to the caller's list need another notify, and null makes the
        // next getItemCount throw.
        this.categoryList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the payment option layout with attachToRoot false, since RecyclerView attaches
        // the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click lambda can capture it; a tap reports this model even if positions
        // shift before a rebind.
        final PaymentCategoryModel model = categoryList.get(position);
        holder.txtName.setText(model.realmGet$categoryname());
        // Icons come from a resource id on the model, not a URL, so no image loader is needed
        // here.
        holder.iconView.setImageResource(model.realmGet$iconResource());
        holder.itemView.setOnClickListener(view -> {
            if (mEventListener != null) {
                mEventListener.onItemClick(model);
            }
        });
    }

    /**
     * Finds the name and icon views once per created row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public ImageView iconView;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            iconView = view.findViewById(R.id.icon_view);
        }
    }
}
