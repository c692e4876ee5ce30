/*
 * Follow-up request that submits an OTP for a payment. It can also carry an instrument identifier
 * and token validation settings.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class OtpRequest extends AbstractCardRequest {
    public String twoFactorAuthenticationCode;
    public String instrumentIdentifier;
    public TokenValidation tokenValidationParameters;

    /**
     * This shorter form leaves instrumentIdentifier and tokenValidationParameters null.
     */
    public OtpRequest(String paymentId, String authData, DeviceInfo deviceInfo, String twoFactorAuthenticationCode) {
        super(paymentId, authData, deviceInfo);
        this.twoFactorAuthenticationCode = twoFactorAuthenticationCode;
    }

    public OtpRequest(String paymentId, String authData, DeviceInfo deviceInfo, String twoFactorAuthenticationCode, String instrumentIdentifier, TokenValidation tokenValidationParameters) {
        // Chains to the four-argument form, then sets the two extra fields.
        this(paymentId, authData, deviceInfo, twoFactorAuthenticationCode);
        this.instrumentIdentifier = instrumentIdentifier;
        this.tokenValidationParameters = tokenValidationParameters;
    }
}
