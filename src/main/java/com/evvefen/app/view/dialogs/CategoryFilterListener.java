/*
 * Callback that receives the payment category list left after filtering.
 */
package com.evvefen.app.view.dialogs;

import com.evvefen.app.models.PaymentCategoryModel;

import java.util.ArrayList;

public interface CategoryFilterListener {
    public void onFilteringComplete(ArrayList<PaymentCategoryModel> filteredCategoryList);
}
