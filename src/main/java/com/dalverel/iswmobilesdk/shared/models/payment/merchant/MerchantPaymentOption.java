/*
 * Pairs a payable code with a provider code and an enabled flag. All three are public, set by the
 * constructor and changeable later.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.merchant;

/**
 * Description of Merchant PaymentOption.
 */
public class MerchantPaymentOption {
    public String payableCode;
    public String providerCode;
    public boolean enabled;

    public MerchantPaymentOption(String payableCode, String providerCode, boolean enabled) {
        this.payableCode = payableCode;
        this.providerCode = providerCode;
        this.enabled = enabled;
    }
}
