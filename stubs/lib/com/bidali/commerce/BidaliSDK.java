/*
 * Stand-in for Bidali commerce's BidaliSDK (gift-voucher shop): show() opens a plain dialog with
 * a voucher description, an amount, a currency from options.paymentCurrencies and "Buy". Buy
 * makes a new order (random id as extraId, a payment address derived from it), hands its
 * PaymentRequest to options.listener and closes the dialog; the app pays it through its own
 * server. Nothing here charges or reports a payment, so there is no paid switch.
 */
package com.bidali.commerce;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.math.BigDecimal;
import java.util.Random;
import java.util.UUID;

public class BidaliSDK {

    private static final String ADDRESS_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public interface BidaliSDKListener {
        void onPaymentRequest(PaymentRequest request);
    }

    public BidaliSDK(Context context) {
    }

    /**
     * onShown runs once the dialog is on screen.
     */
    public void show(Context context, BidaliSDKOptions options, Runnable onShown) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        EditText description = new EditText(context);
        description.setHint("Voucher");
        root.addView(description);
        EditText amount = new EditText(context);
        amount.setHint("Amount");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(amount);
        Spinner currency = new Spinner(context);
        currency.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, options.paymentCurrencies));
        root.addView(currency);
        Button buy = new Button(context);
        buy.setText("Buy");
        buy.setOnClickListener(v -> {
            BigDecimal value;
            try {
                value = new BigDecimal(amount.getText().toString().trim());
            } catch (NumberFormatException e) {
                value = BigDecimal.ZERO;
            }
            if (value.signum() <= 0) {
                amount.setError("Amount");
                return;
            }
            String orderId = UUID.randomUUID().toString();
            Random random = new Random(orderId.hashCode());
            StringBuilder address = new StringBuilder("GB");
            while (address.length() < 56) {
                address.append(ADDRESS_ALPHABET.charAt(random.nextInt(ADDRESS_ALPHABET.length())));
            }
            options.listener.onPaymentRequest(new PaymentRequest(value, (String) currency.getSelectedItem(),
                    address.toString(), orderId, description.getText().toString()));
            dialog.dismiss();
        });
        root.addView(buy);
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.show();
    }
}
