/*
 * Shows bank branches in a spinner, keeping them in a public list that getCount, getView and
 * getDropDownView all read. Both view methods inflate the same single-TextView layout and show the
 * branch's branch_name field, so the closed spinner and its dropdown look the same. setItems
 * replaces the list and redraws.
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
import com.evvefen.app.models.BankBranch;
import com.evvefen.app.utils.ListUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BankBranchAdapter extends ArrayAdapter {
    /**
     * Stored by reference from the constructor or setItems; the ArrayAdapter superclass is never
     * given these items.
     */
    public ArrayList<BankBranch> branchArrayList = new ArrayList<>();

    public BankBranchAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public BankBranchAdapter(@NonNull Context context, int resource, ArrayList<BankBranch> items) {
        super(context, resource);
        this.branchArrayList = items;
    }

    @Override
    public int getCount() {
        // Reports 0 when ListUtils.isEmpty accepts the list, which keeps get(position) from being
        // called on it.
        return ListUtils.isEmpty(branchArrayList) ? 0 : branchArrayList.size();
    }

    @NotNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a fresh row on every call; convertView is ignored, and the annotation silences
        // the lint warning about that.
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        String title = branchArrayList.get(position).branch_name;
        txt.setText(title);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("ViewHolder") View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_name_enquiry_spinner, parent, false);
        TextView txt = row.findViewById(R.id.textView);
        String title = branchArrayList.get(position).branch_name;
        txt.setText(title);
        return row;
    }

    /**
     * Caller's list is kept as is and the spinner rebuilds its rows.
     */
    public void setItems(ArrayList<BankBranch> items) {
        branchArrayList = items;
        notifyDataSetChanged();
    }
}
