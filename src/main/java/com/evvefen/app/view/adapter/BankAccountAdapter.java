/*
 * RecyclerView adapter listing saved bank accounts; each row shows the label, bank name, account
 * name and account number. setItems swaps the list and redraws it. onBindViewHolder fills rows
 * whose item has a positive id and routes taps on the row and its delete icon to the
 * EventListener. Rows whose item is null or has an id of zero or less are blanked and have their
 * listeners removed.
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
import com.evvefen.app.models.BankAccount;

import java.util.ArrayList;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.MyViewHolder> {
    public ArrayList<BankAccount> bankAccounts = new ArrayList<>();
    public Context mContext;
    public EventListener mEventListener;

    public BankAccountAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list, which setItems may pass in, counts as zero rows.
        return (bankAccounts != null && bankAccounts.size() > 0) ? bankAccounts.size() : 0;
    }

    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtBankName)
        public TextView txtBankName;

        @BindView(R.id.txtBankaccountnumber)
        public TextView txtBankaccountnumber;

        @BindView(R.id.txtBankaccountname)
        public TextView txtBankaccountname;

        @BindView(R.id.delete_account)
        public ImageView deleteAccountView;

        @BindView(R.id.header_label)
        public TextView headerLabelView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItems(ArrayList<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BankAccount item = bankAccounts.get(position);
        // Only items with an id above zero are shown as real accounts. For example, an item with
        // id 0 goes to the else branch and is drawn empty.
        if (item != null && item.getId() > 0) {
            holder.headerLabelView.setText(item.getLabel());
            holder.txtBankaccountname.setText(item.getBankAccountName());
            holder.txtBankaccountnumber.setText(item.getBankAccountNumber());
            holder.txtBankName.setText(item.getBankName());
            // Both listeners need mEventListener to be set before a tap, because they call it
            // without a null check. They report the position and item captured when the row was
            // bound.
            holder.deleteAccountView.setOnClickListener(view -> {
                mEventListener.onDeleteAccountClicked(position, item);
            });
            holder.itemView.setOnClickListener(view -> {
                mEventListener.onItemClick(position);
            });
        } else {
            // Every field and listener is cleared because holders are recycled. Without this, a
            // blank row would keep the previous account's text and still fire its delete action.
            holder.headerLabelView.setText(null);
            holder.txtBankaccountname.setText(null);
            holder.txtBankaccountnumber.setText(null);
            holder.txtBankName.setText(null);
            holder.deleteAccountView.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bank_account, parent, false);
        return new MyViewHolder(view);
    }


    public interface EventListener {
        void onItemClick(int position);

        void onDeleteAccountClicked(int position, BankAccount bankAccount);
    }
}
