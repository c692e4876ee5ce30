/*
 * Bundles one MerchantInfo with its list of MerchantPaymentOption entries. The constructor keeps
 * the given list reference without copying it, so later changes to that list show here.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.merchant;

import java.util.List;

/**
 * Description of Merchant Response.
 */
public class MerchantResponse {
    public MerchantInfo merchant;
    public List<MerchantPaymentOption> paymentOptions;

    public MerchantResponse(MerchantInfo merchant, List<MerchantPaymentOption> paymentOptions) {
        this.merchant = merchant;
        this.paymentOptions = paymentOptions;
    }

}
