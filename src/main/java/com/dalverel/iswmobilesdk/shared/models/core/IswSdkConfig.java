/*
 * Merchant credentials, currency code and target environment the SDK runs with. The currency code
 * is read when building a CardPayment. Only env can change after construction.
 */
package com.dalverel.iswmobilesdk.shared.models.core;

public class IswSdkConfig {
    public final String merchantId;
    public final String merchantCode;
    public final String merchantSecrete;
    public final String currencyCode;
    public Environment env;

    /**
     * Takes the secret before the merchant code, an order that differs from the field
     * declarations; callers must pass the arguments in this order.
     */
    public IswSdkConfig(String merchantId, String merchantSecrete, String merchantCode, String currencyCode){
        this.merchantId = merchantId;
        this.merchantCode = merchantCode;
        this.merchantSecrete = merchantSecrete;
        this.currencyCode = currencyCode;
        // Defaults to TEST; setEnv or the five-argument constructor selects another environment.
        env = Environment.TEST;
    }

    public void setEnv(Environment env) {
        this.env = env;
    }

    public IswSdkConfig(String merchantId, String merchantSecrete, String merchantCode, String currencyCode, Environment env){
        this.merchantId = merchantId;
        this.merchantCode = merchantCode;
        this.merchantSecrete = merchantSecrete;
        this.currencyCode = currencyCode;
        this.env = env;
    }
}
