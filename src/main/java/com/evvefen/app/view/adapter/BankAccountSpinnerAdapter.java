/*
 * Feeds a spinner with BankAccount rows, keeping the accounts in its own public list rather than
 * in ArrayAdapter's internal storage. getCount sizes the spinner from that list, and both getView
 * and getDropDownView turn the account at a position into one text label through
 * formatDisplayLabel. setItems swaps the list and triggers a redraw.
 */
package com.evvefen.app.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvefen.app.R;
import com.evvefen.app.models.BankAccount;
import com.evvefen.app.utils.ListUtils;

import java.util.ArrayList;

public class BankAccountSpinnerAdapter extends ArrayAdapter {
    /**
     * Holds the list that getCount and both view methods read. The constructor and setItems store
     * the caller's reference without copying it.
     */
    public ArrayList<BankAccount> bankAccountArrayList = new ArrayList<>();

    public BankAccountSpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public BankAccountSpinnerAdapter(@NonNull Context context, int resource, ArrayList<BankAccount> arrList) {
        super(context, resource);
        this.bankAccountArrayList = arrList;
    }

    @Override
    public int getCount() {
        // Falls back to 0 whenever ListUtils.isNotEmpty rejects the list, so the spinner asks for
        // no rows and get(position) is never reached.
        return ListUtils.isNotEmpty(bankAccountArrayList) ? bankAccountArrayList.size() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView; the annotation turns
        // off the lint check about that.
        @SuppressLint("ViewHolder") View row = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_bank_account_spinner_view, parent, false);
        TextView labelTxt = row.findViewById(R.id.textView);
        String label = formatDisplayLabel(bankAccountArrayList.get(position));
        labelTxt.setText(label);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View row = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_bank_account_spinner_view, parent, false);
        TextView labelTxt = row.findViewById(R.id.textView);
        String label = formatDisplayLabel(bankAccountArrayList.get(position));
        labelTxt.setText(label);
        return row;
    }

    /**
     * Accounts with an id above zero become label, space, and bank name in parentheses: label
     * "Salary" and bank name "Central" give "Salary (Central)". A null account or an id of 0 or
     * less yields an empty label, and a null bank name is printed as the text null.
     */
    private String formatDisplayLabel(BankAccount account) {
        return account != null && account.getId() > 0
                ? account.getLabel().concat(" " + "(" + account.getBankName() + ")")
                : "";
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes the spinner call getCount and
     * getView again.
     */
    public void setItems(ArrayList<BankAccount> accounts) {
        bankAccountArrayList = accounts;
        notifyDataSetChanged();
    }
}
