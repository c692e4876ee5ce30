/*
 * Lets KYCExecutor report that verification started, completed, or was cancelled.
 */
package com.evvefen.app.utils.kycverification;

public interface KYCStatusCallback {
    void onKYCCompleted();

    void onKYCCanceledByUser();

    void onKYCVerificationInitiated();
}
