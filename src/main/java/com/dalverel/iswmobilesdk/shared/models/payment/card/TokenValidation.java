/*
 * Holds the fingerprint authorization setting as a String rather than a boolean; OtpRequest
 * carries it.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class TokenValidation {
    public String enableFingerPrintAuthorization;

    public TokenValidation(String enableFingerPrintAuthorization) {
        this.enableFingerPrintAuthorization = enableFingerPrintAuthorization;
    }
}
