/*
 * Lists payment details as label and value pairs in a RecyclerView. setItems swaps in a list and
 * redraws, and each row's text comes straight from its model. A tap on a row reports its position
 * to the EventListener set through setEventListener.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentDetailModel;

import java.util.ArrayList;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.MyViewHolder> {
    public EventListener mEventListener;
    public ArrayList<PaymentDetailModel> paymentDetailModels = new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_label)
        public TextView txtLabel;
        @BindView(R.id.txt_value)
        public TextView txtValue;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public Context mContext;

    public PaymentDetailsAdapter(Context context) {

        this.mContext = context;
    }

    public interface EventListener {
        void onItemClick(int index);
    }

    @Override
    public int getItemCount() {

        // A null list is reported as zero rows instead of failing.
        return paymentDetailModels != null && paymentDetailModels.size() > 0 ? paymentDetailModels.size() : 0;
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Keeps the given list by reference and rebinds all rows.
     */
    public void setItems(ArrayList<PaymentDetailModel> paymentDetailModels) {
        this.paymentDetailModels = paymentDetailModels;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PaymentDetailModel paymentDetailModel = paymentDetailModels.get(position);
        holder.txtLabel.setText(paymentDetailModel.getLabel());
        holder.txtValue.setText(paymentDetailModel.getValue());
        // position is final and captured at bind time; the listener is called without a null
        // check, so it must be set before rows can be tapped.
        holder.itemView.setOnClickListener(view -> {
            mEventListener.onItemClick(position);
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, so the RecyclerView
        // adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_detail, parent, false);
        return new MyViewHolder(itemView);
    }
}
