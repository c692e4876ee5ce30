/*
 * Callback that receives a PaymentBillerRequest when a payment item is chosen.
 */
package com.evvefen.app.view.payment;

import com.evvefen.app.models.PaymentBillerRequest;

public interface PaymentItemSelectionListener {
    void onPaymentItemSelected(PaymentBillerRequest billerRequest);
}
