/*
 * setItems supplies a snapshot that each filter request scans. performFiltering builds a fresh
 * list of matches on the Filter's worker thread, and publishResults casts FilterResults.values
 * back and passes that same list to the listener. The query is trimmed and lower-cased in the
 * default locale before contains compares it with each biller's two names.
 */
package com.evvefen.app.utils;

import android.widget.Filter;

import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.view.dialogs.BillerFilterListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters billers by name or short name, ignoring case; an empty query keeps them all. The result
 * reaches the listener on the main thread.
 */
public class SearchPaymentBillerFilter extends Filter {

    private final BillerFilterListener listener;
    /**
     * Starts empty, so filtering before setItems yields an empty list rather than failing.
     */
    private ArrayList<PaymentBillerModel> items = new ArrayList<>();

    public SearchPaymentBillerFilter(BillerFilterListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<PaymentBillerModel> items) {
        // Copies the list, so later changes to the caller's list do not alter what is filtered.
        this.items = new ArrayList<>(items);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<PaymentBillerModel> filtered = new ArrayList<>();
        for (PaymentBillerModel biller : items) {
            if (contains(biller.realmGet$billername(), query) || contains(biller.realmGet$shortName(), query)) {
                filtered.add(biller);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    static boolean contains(String text, String query) {
        // An empty query matches every biller even when its text is null; otherwise both sides are
        // lower-cased in the same locale, so query "ele" matches "Electricity".
        return query.isEmpty() || (text != null && text.toLowerCase(Locale.getDefault()).contains(query));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        listener.onFilteringComplete((ArrayList<PaymentBillerModel>) results.values);
    }
}
