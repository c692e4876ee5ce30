/*
 * Opens on the tips dialog, whose proceed callback builds a verification request from the stored
 * user details and starts it. Cancelling the tips finishes the screen without sending any request.
 * The KYCStatusCallback methods end the screen: on completion the verified flag in AppPreferences
 * chooses a success or an error dialog, and closing either one finishes the activity.
 */
package com.evvefen.app.view.shuftipro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvefen.app.R;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.kycverification.KYCExecutor;
import com.evvefen.app.utils.kycverification.KYCRequest;
import com.evvefen.app.utils.kycverification.KYCStatusCallback;
import com.evvefen.app.view.dialogs.DialogKYCTipsFullScreen;
import com.evvefen.app.view.dialogs.DialogKYCVerificationError;
import com.evvefen.app.view.dialogs.DialogKYCVerificationSuccess;

/**
 * Identity verification: shows the tips, then runs the verification with the keys from the app's
 * config, and shows the outcome. Its result tells the caller to reload the user's details.
 */
public class KYCActivity extends AppCompatActivity implements KYCStatusCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogKYCTipsFullScreen tipsDialog = new DialogKYCTipsFullScreen(this, this::startVerification);
        // Cancelling the tips (back or outside tap) leaves nothing on screen, so the activity
        // finishes.
        tipsDialog.setOnCancelListener(dialog -> finish());
        tipsDialog.show();
    }

    private void startVerification() {
        AppPreferences preferences = AppPreferences.getInstance(this);
        ConfigData configData = preferences.getConfigData();
        KYCRequest request = new KYCRequest();
        // Without stored config the request goes out with no client id or secret key.
        if (configData != null) {
            request.setClientId(configData.getShuftiProClientId());
            request.setSecretKey(configData.getShuftiProSecretKey());
        }
        // Joins the user id and the current milliseconds, so user 42 at 1700 ms gives
        // "KYC-42-1700"; attempts at different milliseconds get different references.
        request.setReference("KYC-" + preferences.getUserId() + "-" + System.currentTimeMillis());
        request.setCountry(preferences.getIso2());
        request.setLanguage("EN");
        request.setVerificationMode("image_only");
        request.setEmailAddress(preferences.getEmail());
        new KYCExecutor(this, this, request, this).execute(null);
    }

    @Override
    public void onKYCCompleted() {
        // RESULT_OK is set whether or not verification passed, so the caller only learns that it
        // should reload.
        setResult(RESULT_OK);
        // The outcome is read from the stored flag, not passed to this callback.
        if (AppPreferences.getInstance(this).getKYCVerified()) {
            new DialogKYCVerificationSuccess(this, this::finish).show();
        } else {
            DialogKYCVerificationError errorDialog = new DialogKYCVerificationError(this, getString(R.string.generic_verification_error));
            errorDialog.setOnDismissListener(dialog -> finish());
            errorDialog.show();
        }
    }

    @Override
    public void onKYCCanceledByUser() {
        finish();
    }

    /**
     * Nothing to show when verification starts; the screen waits for completion or a cancel.
     */
    @Override
    public void onKYCVerificationInitiated() {
    }
}
