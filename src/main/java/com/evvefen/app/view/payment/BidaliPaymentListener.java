/*
 * Callback contract that hands a completed Bidali commerce PaymentRequest to its implementer.
 */
package com.evvefen.app.view.payment;

import com.bidali.commerce.PaymentRequest;

public interface BidaliPaymentListener {
    void onPaymentCompleted(PaymentRequest paymentRequest);
}
