/*
 * Shows payment categories as RecyclerView rows with a name and an icon. Each row tap reports the
 * row's position to a single registered EventListener. The caller supplies the category list
 * through setItems, and the adapter reads that list directly for the count and for binding.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentCategoryModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.MyViewHolder> {

    public Context mContext;
    /**
     * setItems replaces this reference with the caller's list rather than copying it, so later
     * changes to that list show up here.
     */
    public ArrayList<PaymentCategoryModel> arrPhotoVideolist = new ArrayList<>();
    public EventListener mEventListener;

    public PaymentOptionsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return arrPhotoVideolist.size();
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    public interface EventListener {
        void onItemClick(int position);

    }

    /**
     * This does not notify the RecyclerView, so rows change on screen only after the caller
     * triggers a notify or rebind.
     */
    public void setItems(ArrayList<PaymentCategoryModel> items) {
        this.arrPhotoVideolist = items;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PaymentCategoryModel paymentCategoryModel = arrPhotoVideolist.get(position);
        holder.txtName.setText(paymentCategoryModel.realmGet$categoryname());
        holder.iconView.setImageResource(paymentCategoryModel.realmGet$iconResource());
        // The lambda captures the position at bind time. setEventListener must be called before
        // any row is tapped, because the listener is used without a null check.
        holder.itemView.setOnClickListener(view -> mEventListener.onItemClick(position));
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.icon_view)
        public ImageView iconView;

        public MyViewHolder(View view) {
            super(view);
            // Fills txtName and iconView from the view through the generated binding class, before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
