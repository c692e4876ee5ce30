/*
 * Shows category names in a RecyclerView inside a dialog, using the name-enquiry spinner row
 * layout and its textView. The list is fixed at construction; there is no setItems, so changes to
 * the list appear only if the caller triggers a notify. Taps report the row's current adapter
 * position to the listener, which looks the category up in the same list.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentCategoryDialogModel;

import java.util.ArrayList;

/**
 * RecyclerView adapter showing one category name per row of a dialog list; taps are reported to
 * the listener by position.
 */
public class PaymentCategoryDialogAdapter extends RecyclerView.Adapter<PaymentCategoryDialogAdapter.MyViewHolder> {

    public Context mContext;
    /**
     * Set only by the constructor; a null list makes getItemCount throw.
     */
    public ArrayList<PaymentCategoryDialogModel> categoryList;
    /**
     * Optional; taps are ignored while it is null.
     */
    public EventListener mEventListener;

    public PaymentCategoryDialogAdapter(Context mContext, ArrayList<PaymentCategoryDialogModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    public interface EventListener {
        void onItemClick(int position);
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The spinner row layout is reused for the dialog rows; attachToRoot is false because
        // RecyclerView attaches the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name field of the model is shown.
        holder.txtName.setText(categoryList.get(position).name);
        holder.itemView.setOnClickListener(view -> {
            if (mEventListener != null) {
                // Read at tap time so it follows moves; during a pending removal it can be
                // NO_POSITION (-1), which is passed on unchanged.
                mEventListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the single name view, found once per row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.textView);
        }
    }
}
