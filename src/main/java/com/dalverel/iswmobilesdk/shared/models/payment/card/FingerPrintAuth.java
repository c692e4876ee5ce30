/*
 * Single flag saying whether fingerprint authorization is allowed.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class FingerPrintAuth {
    public boolean allowFingerPrintAuthorization;
}
