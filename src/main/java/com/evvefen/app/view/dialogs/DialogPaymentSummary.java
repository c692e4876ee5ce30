/*
 * Shows a dialog whose title text summarises a PaymentRequest. The amount and currency are joined
 * into one token string and, with the charge description, formatted into a string resource. With a
 * null request the title keeps its layout text. The only action is closing.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bidali.commerce.PaymentRequest;
import com.evvefen.app.R;

public class DialogPaymentSummary extends Dialog {
    public Context mContext;
    public Activity c;
    public PaymentRequest paymentRequest;
    @BindView(R.id.txtDialogTitle)
    public TextView requestSummary;
    public String identification;

    public DialogPaymentSummary(Activity context, PaymentRequest paymentRequest) {
        super(context);
        this.c = context;
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_summary);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = c;
        // requestSummary is assigned by ButterKnife.bind just above, so the text can only be set
        // after that call.
        if(paymentRequest!= null) {
            // Example: an amount whose toString is "25.00" and currency "USD" give the token
            // "25.00 USD", which is passed with the description as the two format arguments.
            requestSummary.setText(mContext.getString(R.string.bidali_payment_summary_message, getTokenSummary(paymentRequest.getCurrency(),paymentRequest.getAmount().toString()), paymentRequest.getChargeDescription()));
        }
    }

    /**
     * Puts the amount first, then a single space, then the currency.
     */
    private String getTokenSummary(String currency, String amount){
        return amount.concat(" ").concat(currency).toString();
    }

    @OnClick({R.id.imgClose})
    public void onBtnCancelClicked() {
        dismiss();
    }

}
