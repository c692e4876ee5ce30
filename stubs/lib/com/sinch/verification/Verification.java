// Stand-in for the Sinch verification SDK: no SMS or call is sent. initiate() makes a 4-digit code
// and logs it (tag "SinchVerification"); verify() compares against it. Listeners run on the main thread.
package com.sinch.verification;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

public final class Verification {
    private static final String TAG = "SinchVerification";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Config config;
    private final String phoneNumber;
    private final VerificationListener listener;
    private final boolean flashCall;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String code;

    Verification(Config config, String phoneNumber, VerificationListener listener, boolean flashCall) {
        this.config = config;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
        this.flashCall = flashCall;
    }

    public void initiate() {
        if (phoneNumber == null || !phoneNumber.matches("\\+\\d{8,15}")) {
            handler.post(() -> listener.onInitiationFailed(
                    new InvalidInputException("Not an E.164 phone number: " + phoneNumber)));
            return;
        }
        code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        handler.post(() -> {
            listener.onInitiated(new InitiationResult());
            // No call reaches this device, so a flash call cannot be intercepted.
            if (flashCall) {
                listener.onVerificationFailed(
                        new CodeInterceptionException("Flash call could not be intercepted"));
            }
        });
    }

    public void verify(String verificationCode) {
        final String expected = code;
        handler.post(() -> {
            if (expected == null) {
                listener.onVerificationFailed(new ServiceErrorException("Verification not initiated"));
            } else if (expected.equals(verificationCode)) {
                listener.onVerified();
            } else {
                listener.onVerificationFailed(new Exception("Verification code does not match"));
            }
        });
    }
}
