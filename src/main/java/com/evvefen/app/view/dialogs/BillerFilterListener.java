/*
 * Callback that receives the biller list left after filtering.
 */
package com.evvefen.app.view.dialogs;

import com.evvefen.app.models.PaymentBillerModel;

import java.util.ArrayList;

public interface BillerFilterListener {
    public void onFilteringComplete(ArrayList<PaymentBillerModel> filteredBillerList);
}
