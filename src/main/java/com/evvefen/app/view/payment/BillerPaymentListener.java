/*
 * Callback contract with a single no-argument bill-payment-completed notification.
 */
package com.evvefen.app.view.payment;

public interface BillerPaymentListener {
  void onBillPaymentCompleted();
}
