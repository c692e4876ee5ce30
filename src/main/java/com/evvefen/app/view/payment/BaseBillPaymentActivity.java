/*
 * Shared toolbar actions for bill-payment screens: home broadcasts "bill-payment-event" with
 * action "home" for listening screens, and search opens the biller list.
 */
package com.evvefen.app.view.payment;

import android.content.Intent;

import com.evvefen.app.utils.Constants;
import com.evvefen.app.view.BaseActivity;

public class BaseBillPaymentActivity extends BaseActivity {

    public void homeButtonAction() {
        Intent intent = new Intent();
        intent.setAction("bill-payment-event");
        intent.putExtra(Constants.ACTION, "home");
        sendBroadcast(intent);
    }

    public void searchButtonAction() {
        startActivity(PaymentBillersActivity.getPaymentBillersIntent(activity));
    }
}
