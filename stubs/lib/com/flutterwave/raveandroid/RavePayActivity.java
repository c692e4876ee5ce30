/*
 * Stand-in for Flutterwave Rave's RavePayActivity: a plain screen showing amount, currency and
 * reference with "Pay" and "Cancel". Every result carries the extra "response", a JSON string
 * {"status","message","data":{"txRef","amount","currency","status"}}. Pay answers RESULT_ERROR
 * (data.status "failed") unless the test switch RavePayActivity.paid (default false) is set to
 * true, then RESULT_SUCCESS (data.status "successful"). Cancel and back answer RESULT_CANCELLED.
 */
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RavePayActivity extends Activity {

    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    /** Test switch: true makes Pay report a successful charge. */
    public static boolean paid = false;

    static final String EXTRA_TX_REF = "txRef";
    static final String EXTRA_AMOUNT = "amount";
    static final String EXTRA_CURRENCY = "currency";
    static final String EXTRA_THEME = "theme";

    private String txRef;
    private double amount;
    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent extras = getIntent();
        int theme = extras.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        txRef = extras.getStringExtra(EXTRA_TX_REF);
        amount = extras.getDoubleExtra(EXTRA_AMOUNT, 0);
        currency = extras.getStringExtra(EXTRA_CURRENCY);
        setResult(RESULT_CANCELLED, response("error", "Payment cancelled", "cancelled"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView details = new TextView(this);
        details.setText(amount + " " + currency + "\n" + txRef);
        root.addView(details);
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(v -> {
            if (paid) {
                setResult(RESULT_SUCCESS, response("success", "Payment completed", "successful"));
            } else {
                setResult(RESULT_ERROR, response("error", "Payment not completed", "failed"));
            }
            finish();
        });
        root.addView(pay);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
    }

    private Intent response(String status, String message, String paymentStatus) {
        JSONObject response = new JSONObject();
        try {
            JSONObject data = new JSONObject()
                    .put("txRef", txRef)
                    .put("amount", amount)
                    .put("currency", currency)
                    .put("status", paymentStatus);
            response.put("status", status).put("message", message).put("data", data);
        } catch (JSONException e) {
            // Only a non-finite amount gets here; the response then stays empty.
        }
        return new Intent().putExtra("response", response.toString());
    }
}
