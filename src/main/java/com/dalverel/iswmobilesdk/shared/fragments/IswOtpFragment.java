/*
 * Collects a one-time password for a card payment that the parent card fragment has started, and
 * hands it to that parent's card service. newInstance stores the message, payment id and
 * disable-OTP flag in the arguments, onCreate reads them back, and onViewCreated binds the views
 * and listeners. A submit tap sends the OTP through requestOtp and a retry tap asks for a new
 * token through submitPaymentId. Replies arrive in otpCallback or resendCallback, which either
 * update this form or pass the outcome to the parent's showResult. Each request token is kept in
 * subscriptions so onDestroy can cancel it.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.ResponseCodes;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;

import java.util.ArrayList;
import java.util.List;

public class IswOtpFragment extends Fragment implements View.OnClickListener {

    /**
     * Tokens are added here and never removed; onDestroy calls cancel on every one of them.
     */
    public List<CancelToken> subscriptions = new ArrayList<>();
    public String otpMessage, paymentId;
    public boolean canDisableOtp;

    public TextInputLayout pinInputLayout;
    public EditText pinInputEditText;
    public CardView submitButton;
    public Button cancelButton, retryButton;
    public CheckBox disableOtpCheckBox;

    public IswOtpFragment() {
    }

    @NonNull
    public static IswOtpFragment newInstance(String otpMessage, String paymentId, boolean canDisableOtp) {
        final Bundle bundle = new Bundle();
        bundle.putString("otp_message", otpMessage);
        bundle.putString("payment_id", paymentId);
        bundle.putBoolean("can_disable_otp", canDisableOtp);
        final IswOtpFragment iswPinFragment = new IswOtpFragment();
        iswPinFragment.setArguments(bundle);
        return iswPinFragment;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is disabled first so a second tap cannot send a duplicate request; only
        // the empty-OTP branch and the callbacks turn a button back on, and the cancel button
        // stays disabled.
        v.setEnabled(false);
        v.setClickable(false);
        if (v.getId() == R.id.submitOtp) {
            String otp = pinInputEditText.getText().toString().trim();
            // After trimming, an OTP of only spaces counts as empty, so "   " shows the error and
            // re-enables the button without contacting the service.
            if (otp.isEmpty()) {
                pinInputLayout.setError("Please enter a valid otp");
                v.setEnabled(true);
                v.setClickable(true);
            } else {
                // The loader shown here is closed by otpCallback on every path.
                findCardFragment().showLoader("Processing...");
                // The third argument passes whether the checkbox is checked.
                CancelToken request = findCardFragment().cardService.requestOtp(paymentId, otp, disableOtpCheckBox.isChecked(), otpCallback);
                subscriptions.add(request);
            }
        } else if (v.getId() == R.id.retryBtn) {
            // No loader is shown for a resend, but resendCallback still calls closeLoader and
            // re-enables the retry button once the reply arrives.
            CancelToken request = findCardFragment().cardService.submitPaymentId(paymentId, resendCallback);
            subscriptions.add(request);
        } else if (v.getId() == R.id.cancelBtn) {
            findCardFragment().cancelCurrentPayment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults below only cover missing keys; the assert itself runs only when assertions
        // are enabled.
        assert getArguments() != null;
        otpMessage = getArguments().getString("otp_message", "");
        paymentId = getArguments().getString("payment_id", "");
        canDisableOtp = getArguments().getBoolean("can_disable_otp", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_content_dialog_input_otp, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (CancelToken s : subscriptions) {
            s.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onViewCreated having assigned pinInputEditText, which the fragment lifecycle
        // runs before onStart.
        pinInputEditText.requestFocus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        pinInputLayout = view.findViewById(R.id.pinInputLayout);
        pinInputEditText = view.findViewById(R.id.pinInputEditText);
        cancelButton = view.findViewById(R.id.cancelBtn);
        submitButton = view.findViewById(R.id.submitOtp);
        final TextView otpSubTitle = view.findViewById(R.id.otpSubTitle);
        retryButton = view.findViewById(R.id.retryBtn);
        disableOtpCheckBox = view.findViewById(R.id.disableOtp);

        otpSubTitle.setText(otpMessage);
        pinInputEditText.addTextChangedListener(otpWatcher);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // The checkbox is shown only when the payment allows OTP to be disabled; the submit
        // handler reads its state either way.
        int visibility = canDisableOtp ? View.VISIBLE : View.GONE;
        disableOtpCheckBox.setVisibility(visibility);
    }

    public Callback<CardResponse> otpCallback = new Callback<CardResponse>() {
        @Override
        public void onResult(@Nullable CardResponse response, @Nullable Throwable error) {
            // A transport error or an empty reply goes straight to the parent, which shows the
            // result.
            if (error != null || response == null) {
                findCardFragment().showResult(response, error);
            } else {
                // OTP_REQUIRED_CODE in reply to a submitted OTP means the code was not accepted,
                // so the field is cleared and submit re-enabled for another try instead of ending
                // the payment.
                if (response.responseCode.equals(ResponseCodes.OTP_REQUIRED_CODE)) {
                    pinInputEditText.setText("");
                    pinInputLayout.setError("Invalid OTP provided");
                    submitButton.setEnabled(true);
                    submitButton.setClickable(true);
                } else {
                    // Any other code ends the OTP step; the cancel button is hidden and made
                    // unclickable before the parent shows the result.
                    cancelButton.setClickable(false);
                    cancelButton.setVisibility(View.INVISIBLE);
                    findCardFragment().showResult(response, null);
                }

            }
            findCardFragment().closeLoader();
        }
    };
    public Callback<CardResponse> resendCallback = new Callback<CardResponse>() {
        @Override
        public void onResult(@Nullable CardResponse response, @Nullable Throwable error) {

            if (error != null || response == null) {
                findCardFragment().showResult(response, error);
            } else {
                // AUTH_REQUIRED_CODE is read as a successful resend. For any other code the
                // service's description is toasted, and if that description is null the fixed
                // retry message is used instead.
                boolean isProcessing = response.responseCode.equals(ResponseCodes.AUTH_REQUIRED_CODE);
                String message = isProcessing ?
                        "A token was resent successfully" : response.responseDescription;
                if (!isProcessing && response.responseDescription == null) {
                    message = "Error resending token, pls try again";
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }

            findCardFragment().closeLoader();
            retryButton.setClickable(true);
            retryButton.setEnabled(true);
        }
    };

    public TextWatcher otpWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears the layout's error on every edit, so "Invalid OTP provided" disappears with
            // the next keystroke.
            if (pinInputLayout != null) pinInputLayout.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The parent fragment must be an IswBaseCardFragment, since any other parent fails at this
     * cast.
     */
    private IswBaseCardFragment findCardFragment() {
        final IswBaseCardFragment fragment = (IswBaseCardFragment) getParentFragment();
        assert fragment != null;
        return fragment;
    }
}
