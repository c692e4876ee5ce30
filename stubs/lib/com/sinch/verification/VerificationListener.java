// Stand-in for the Sinch verification SDK: receives the outcome of a verification.
package com.sinch.verification;

public interface VerificationListener {
    void onInitiated(InitiationResult initiationResult);

    void onInitiationFailed(Exception e);

    void onVerified();

    void onVerificationFailed(Exception e);

    void onVerificationFallback();
}
