/*
 * Stand-in for Flutterwave Rave's RaveUiManager: keeps the reference, amount, currency and theme
 * and opens RavePayActivity for result with request code 4199. Channels, keys, country, email and
 * the display flags are accepted and ignored. Whether Pay succeeds is set by RavePayActivity.paid.
 */
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;

public class RaveUiManager {

    private static final int RAVE_REQUEST_CODE = 4199;

    private final Activity activity;
    private final Intent intent;

    public RaveUiManager(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, RavePayActivity.class);
    }

    /**
     * Every accept…Payments flag is ignored in this stub, so no channel is chosen, while the real
     * RaveUiManager uses these flags to pick the channels its payment screen offers.
     */
    public RaveUiManager acceptAccountPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptAchPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptBankTransferPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptBarterPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptCardPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptFrancMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptGHMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptMpesaPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptRwfMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptUgMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptUkPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptUssdPayments(boolean accept) {
        return this;
    }

    public RaveUiManager acceptZmMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RaveUiManager setTxRef(String txRef) {
        intent.putExtra(RavePayActivity.EXTRA_TX_REF, txRef);
        return this;
    }

    public RaveUiManager setAmount(double amount) {
        intent.putExtra(RavePayActivity.EXTRA_AMOUNT, amount);
        return this;
    }

    /**
     * This stub ignores the public and encryption keys and never charges, unlike the real
     * RaveUiManager, which needs them to reach Flutterwave.
     */
    public RaveUiManager setPublicKey(String publicKey) {
        return this;
    }

    public RaveUiManager setEncryptionKey(String encryptionKey) {
        return this;
    }

    public RaveUiManager setCountry(String country) {
        return this;
    }

    public RaveUiManager setCurrency(String currency) {
        intent.putExtra(RavePayActivity.EXTRA_CURRENCY, currency);
        return this;
    }

    public RaveUiManager allowSaveCardFeature(boolean allow) {
        return this;
    }

    public RaveUiManager setEmail(String email) {
        return this;
    }

    public RaveUiManager shouldDisplayFee(boolean display) {
        return this;
    }

    public RaveUiManager onStagingEnv(boolean staging) {
        return this;
    }

    public RaveUiManager showStagingLabel(boolean show) {
        return this;
    }

    public RaveUiManager withTheme(int theme) {
        intent.putExtra(RavePayActivity.EXTRA_THEME, theme);
        return this;
    }

    public void initialize() {
        activity.startActivityForResult(intent, RAVE_REQUEST_CODE);
    }
}
