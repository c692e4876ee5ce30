/*
 * Keeps the categories handed to setItems whose name contains the trimmed, lower-cased query, and
 * reuses the biller filter's contains test so both searches match alike. performFiltering builds
 * the list on the Filter's worker thread, and publishResults passes that list unchanged to the
 * listener.
 */
package com.evvefen.app.utils;

import android.widget.Filter;

import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.view.dialogs.CategoryFilterListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters biller categories by name, ignoring case; an empty query keeps them all. The result
 * reaches the listener on the main thread.
 */
public class SearchPaymentCategoryFilter extends Filter {

    private final CategoryFilterListener listener;
    private ArrayList<PaymentCategoryModel> items = new ArrayList<>();

    public SearchPaymentCategoryFilter(CategoryFilterListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<PaymentCategoryModel> items) {
        // Copies the caller's list; filtering reads only this copy, so the caller may change its
        // own list afterwards.
        this.items = new ArrayList<>(items);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes the empty query, which keeps every category; a query of only
        // spaces trims to empty too.
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<PaymentCategoryModel> filtered = new ArrayList<>();
        for (PaymentCategoryModel category : items) {
            if (SearchPaymentBillerFilter.contains(category.realmGet$categoryname(), query)) {
                filtered.add(category);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        listener.onFilteringComplete((ArrayList<PaymentCategoryModel>) results.values);
    }
}
