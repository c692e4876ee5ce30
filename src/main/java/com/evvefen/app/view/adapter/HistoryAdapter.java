/*
 * Shows a user's account history in a RecyclerView as rows of date, amount, value and a sent or
 * received title. Items arrive through setItems, which swaps in a new list and redraws.
 * onBindViewHolder then formats each model's date, decides the direction by comparing its sender
 * with the stored account id, and styles the row to match. Row taps go to the EventListener set
 * through setEventListener, which receives the row position.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.HistoryModel;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Utils;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public EventListener eventListener;
    public Context mContext;
    public ArrayList<HistoryModel> accountHistoryList = new ArrayList<>();

    /**
     * Starts with an empty list, so the view shows no rows until setItems is called.
     */
    public HistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setItems may be given null without breaking the
        // count.
        return accountHistoryList != null && accountHistoryList.size() > 0 ? accountHistoryList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtValue)
        public TextView transactionAmount;

        @BindView(R.id.transaction_title_view)
        public TextView transactionTitle;

        @BindView(R.id.transaction_value)
        public TextView transactionCurrencyValue;

        @BindView(R.id.txtDate)
        public TextView txtDate;

        @BindView(R.id.rvTop)
        public RelativeLayout rvTop;

        @BindView(R.id.imgArrow)
        public ImageView imgArrow;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface EventListener {
        void onClick(int position);

        void onItemclick(int position);

    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Replaces the list reference rather than copying it, then tells the RecyclerView to rebind
     * every row.
     */
    public void setItems(ArrayList<HistoryModel> accountHistoryList) {
        this.accountHistoryList = accountHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HistoryModel accountHistoryModel = accountHistoryList.get(position);
        if (accountHistoryModel != null) {
            String dateStr = accountHistoryModel.getTransactionDate();
            String requiredFormat = "dd MMMM yyyy";
            // The stored date is parsed with a pattern that ends in a zone offset such as +01:00,
            // and is rewritten as day, full month name and four-digit year.
            String expectedFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            String outputDate = Utils.getFormattedDate(dateStr, expectedFormat, requiredFormat);
            // The formatted date is also written back into the model, so code holding the same
            // model can read it later without formatting it again.
            accountHistoryModel.setFormattedDate(outputDate);
            holder.txtDate.setText(outputDate);
            holder.transactionAmount.setText(accountHistoryModel.getAmount());
            holder.transactionCurrencyValue.setText(accountHistoryModel.getFormattedValue());
            // A row whose sender matches the saved account id, ignoring case, counts as sent and
            // gets the send label, an up arrow and a wine-coloured amount. Any other row counts as
            // received and is shown in blue with a down arrow.
            if (accountHistoryModel.getFrom().equalsIgnoreCase( AppPreferences.getInstance(mContext).getAccountId())) {
                holder.transactionTitle.setText(mContext.getString(R.string.send_label).concat(accountHistoryModel.getAsset()));
                holder.imgArrow.setImageResource(R.drawable.ic_up_wrrow);
                holder.transactionAmount.setTextColor(mContext.getResources().getColor(R.color.colorWine));
            } else {
                holder.transactionTitle.setText(mContext.getString(R.string.received_title).concat(accountHistoryModel.getAsset()));
                holder.transactionAmount.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                holder.imgArrow.setImageResource(R.drawable.ic_down_arrows);
            }

            // The listener is called without a null check, so it must be set before a row is
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onItemclick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_account_history, parent, false);
        return new ViewHolder(view);
    }
}
