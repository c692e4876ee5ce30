// Stand-in for the ShuftiPro KYC SDK: a request built from ShuftiproVerification.RequestBuilder.
package com.solvania.sdk.models;

import com.solvania.sdk.listeners.ShuftiVerifyListener;

public class ShuftiVerificationRequestModel {
    private final ShuftiproVerification.RequestBuilder request;

    public ShuftiVerificationRequestModel(ShuftiproVerification.RequestBuilder request) {
        this.request = request;
    }

    public String getReference() {
        return request.getReference();
    }

    public ShuftiVerifyListener getShuftiVerifyListener() {
        return request.getShuftiVerifyListener();
    }
}
