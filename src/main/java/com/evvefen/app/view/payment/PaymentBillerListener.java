/*
 * Callback through which a screen reports the biller the user chose.
 */
package com.evvefen.app.view.payment;

import com.evvefen.app.models.PaymentBillerModel;

public interface PaymentBillerListener {
    void onBillerSelected(PaymentBillerModel paymentBillerModel);
}
