/*
 * Shows payment billers in a RecyclerView, each row with the biller's name and a logo Glide loads
 * from its URL. The list starts empty; setItems replaces it and rebinds every row. A tap reports
 * the row's current adapter position to the listener set with setEventListener, so the listener
 * must index into the same list to find the biller.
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

import com.bumptech.glide.Glide;
import com.evvefen.app.R;
import com.evvefen.app.models.PaymentBillerModel;

import java.util.ArrayList;

/**
 * RecyclerView adapter showing one payment biller (logo and name) per row; taps are reported to
 * the listener by position.
 */
public class PaymentBillersAdapter extends RecyclerView.Adapter<PaymentBillersAdapter.MyViewHolder> {

    public Context mContext;
    /**
     * Empty at first, so getItemCount returns 0 until setItems runs.
     */
    public ArrayList<PaymentBillerModel> billerList = new ArrayList<>();
    /**
     * Null until setEventListener is called; taps before that are ignored.
     */
    public EventListener mEventListener;

    public PaymentBillersAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface EventListener {
        void onItemClick(int position);
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Keeps the given list reference and redraws the rows.
     */
    public void setItems(ArrayList<PaymentBillerModel> items) {
        // Kept by reference; edits to the caller's list appear only after another notify, and null
        // makes the next getItemCount throw.
        this.billerList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return billerList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_biller, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PaymentBillerModel model = billerList.get(position);
        holder.txtName.setText(model.realmGet$billername());
        // Glide cancels any earlier load on this recycled view, so a reused row never shows the
        // previous biller's logo.
        Glide.with(mContext).load(model.realmGet$logoUrl()).into(holder.iconView);
        holder.itemView.setOnClickListener(view -> {
            if (mEventListener != null) {
                // The position is read at tap time, not bind time, so it follows moves; while a
                // removal is pending it can be RecyclerView.NO_POSITION, which is -1, and the
                // listener receives that value.
                mEventListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the row's name and logo views, found once when the row is created.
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
