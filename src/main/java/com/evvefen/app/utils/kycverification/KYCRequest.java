/*
 * Holds the values the verification flow needs: SDK credentials, the reference and country sent
 * with the request, callback and redirect URLs, language, verification mode and email. KYCExecutor
 * reads each one through its getter when it builds the SDK request. Nothing here validates or
 * defaults the fields, so any field left unset is passed on as null.
 */
package com.evvefen.app.utils.kycverification;

public class KYCRequest {
    public String callbackUrl;
    public String clientId;
    public String country;
    public String language;
    public String reference;
    /**
     * Paired with clientId when KYCExecutor obtains the SDK instance.
     */
    public String secretKey;
    public String verificationMode;
    public String redirectUrl;
    public String emailAddress;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getReference() {
        return reference;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getVerificationMode() {
        return verificationMode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setVerificationMode(String verificationMode) {
        this.verificationMode = verificationMode;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
