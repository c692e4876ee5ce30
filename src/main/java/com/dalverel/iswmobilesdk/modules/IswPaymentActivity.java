package com.dalverel.iswmobilesdk.modules;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;

/**
 * Hosts the payment sheet and relays its outcome to the SDK; the outcome is reported once as
 * either completion or cancel.
 */
public class IswPaymentActivity extends AppCompatActivity implements IswMobileSdk.IswPaymentCallback {

    /**
     * The extras key must match between pay() and onCreate(), which reads the payment info from
     * the launch intent.
     */
    public static String paymentInfoExtra = "kye_payment_info";

    public IswPaymentFragment fragment;
    public boolean cancelled;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isw_activity_payment);

        // after a recreation the system restores the old sheet without its payment options, so it
        // makes way for the new one
        if (savedInstanceState != null) {
            ((IswPaymentFragment) getSupportFragmentManager().getFragments().get(0)).dismiss();
        }

        Intent intent = getIntent();

        // get passed in payment info
        IswPaymentInfo paymentInfo = intent.getParcelableExtra(paymentInfoExtra);

        // create the payment fragment
        fragment = IswPaymentFragment.newInstance(paymentInfo);

        // prevent dismissal by the user
        fragment.setCancelable(false);

        // show fragment
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Destroying the activity without a reported result counts as a cancel, unless it is only being
     * recreated and the payment goes on in the new one. The flag passed says the fragment is
     * already being torn down, so it is not dismissed again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            cancelOnce(true);
        }
    }

    @Override
    public void onPaymentCompleted(IswPaymentResult paymentResult) {
        // finish this activity
        finish();
        // Completion does not set the cancelled flag, so the later onDestroy still calls
        // cancelPayment. The SDK callback is already null by then, so it does nothing.
        dismissFragment(false);

        IswMobileSdk.getInstance()
                .setResult(paymentResult);
    }

    @Override
    public void onUserCancel() {
        // finish this activity
        finish();
        cancelOnce(false);
    }

    /**
     * The guard stops a second cancel report when onUserCancel is followed by onDestroy.
     */
    private void cancelOnce(boolean dismissed) {
        if (cancelled) {
            return;
        }

        dismissFragment(dismissed);
        IswMobileSdk.getInstance()
                .cancelPayment();
        cancelled = true;
    }

    private void dismissFragment(boolean dismissed) {
        if (this.fragment != null) {
            // A fragment that is already going away is only dropped, not dismissed.
            if (!dismissed)
                this.fragment.dismiss();
            this.fragment = null;
        }
    }
}
