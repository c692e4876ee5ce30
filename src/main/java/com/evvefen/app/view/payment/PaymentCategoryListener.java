/*
 * Callback for reporting which payment category the user chose.
 */
package com.evvefen.app.view.payment;

import com.evvefen.app.models.PaymentCategoryModel;

public interface PaymentCategoryListener {
    void onPaymentCategorySelected(PaymentCategoryModel paymentCategoryModel);
}
