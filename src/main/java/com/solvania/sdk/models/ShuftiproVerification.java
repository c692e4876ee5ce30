/*
 * Collects the settings of a verification request through a builder. The constructor takes the
 * required reference, country, callback URL, parent activity, mode and listener. Chained
 * with-methods add optional address, document and face settings, plus language, email and redirect
 * URL. buildShuftiModel then passes the whole builder to a new ShuftiVerificationRequestModel.
 */
package com.solvania.sdk.models;

import android.app.Activity;

import com.solvania.sdk.listeners.ShuftiVerifyListener;

public class ShuftiproVerification {

    public ShuftiproVerification(RequestBuilder requestBuilder) {

    }

    public static class RequestBuilder {

        public String reference, country, verification_mode, language, callbackUrl, email, redirectUrl;
        public Activity parentActivity;
        public ShuftiVerifyListener shuftiVerifyListener;

        public AddressVerification addressVerification;
        public DocumentVerification documentVerification;
        public FaceVerification faceVerification;

        /**
         * Language, email, redirect URL and the three verification settings stay null unless the
         * matching with-method is called.
         */
        public RequestBuilder(String reference, String country, String callbackUrl, Activity parentActivity, String verification_mode, ShuftiVerifyListener shuftiVerifyListener) {
            this.reference = reference;
            this.country = country;
            // Mind the parameter order: callbackUrl comes third and verification_mode fifth, so
            // swapped string arguments still compile.
            this.verification_mode = verification_mode;
            this.callbackUrl = callbackUrl;
            this.parentActivity = parentActivity;
            this.shuftiVerifyListener = shuftiVerifyListener;
        }

        /**
         * Each with-method stores its argument, replacing any earlier value, and returns this
         * builder so calls chain, as in new
         * RequestBuilder(...).withLanguage(...).withEmail(...).buildShuftiModel().
         */
        public RequestBuilder withAddressVerification(AddressVerification addressVerification) {
            this.addressVerification = addressVerification;
            return this;
        }

        public RequestBuilder withDocumentVerification(DocumentVerification documentVerification) {
            this.documentVerification = documentVerification;
            return this;
        }

        public RequestBuilder withFaceVerification(FaceVerification faceVerification) {
            this.faceVerification = faceVerification;
            return this;
        }

        public RequestBuilder withLanguage(String language) {
            this.language = language;
            return this;
        }

        public RequestBuilder withEmail(String email) {
            this.email = email;
            return this;
        }

        public RequestBuilder withRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        private boolean isValidateEmployeeData() {
            return true;
        }

        /**
         * Each call constructs a new model, passing this builder with whatever values it holds at
         * that moment.
         */
        public ShuftiVerificationRequestModel buildShuftiModel() {
            isValidateEmployeeData();
            return new ShuftiVerificationRequestModel(this);
        }

        /**
         * Getters return the stored references as they are, null for any optional value never set.
         */
        public AddressVerification getAddressVerification() {
            return addressVerification;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getCountry() {
            return country;
        }

        public DocumentVerification getDocumentVerification() {
            return documentVerification;
        }

        public String getEmail() {
            return email;
        }

        public FaceVerification getFaceVerification() {
            return faceVerification;
        }

        public String getLanguage() {
            return language;
        }

        public Activity getParentActivity() {
            return parentActivity;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getReference() {
            return reference;
        }

        public ShuftiVerifyListener getShuftiVerifyListener() {
            return shuftiVerifyListener;
        }

        public String getVerification_mode() {
            return verification_mode;
        }
    }

}
