/*
 * Per-card-type flags saying which inputs and checks a card type supports, such as expiry date,
 * PIN, CVV2, OTP, Cardinal authentication and fingerprint.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardConfig {
    public String cardTypeCode;
    public boolean enabled;
    public boolean supportsExpiryDate;
    public boolean supportsPin;
    public boolean supportsCvv2;
    public boolean supportsOtp;
    public boolean supportsAccountType;
    public boolean supportsCardinalAuthentication;
    public boolean supportsFingerPrintAuthorization;
    public boolean loyaltyEnabled;
    public boolean loyaltyRedeemEnabled;
}
