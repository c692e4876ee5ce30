package com.dalverel.iswmobilesdk.shared.services;

import com.dalverel.iswmobilesdk.shared.models.payment.merchant.MerchantResponse;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

/**
 * Access to the merchant configuration. getMerchant and hasMerchant return immediately, while
 * fetchMerchant loads from the network through a callback.
 */
public interface MerchantService {

    /**
     * Fetch the current merchant if any
     *
     * @return the merchant object gotten
     */
    MerchantResponse getMerchant();

    /**
     * Fetch the merchant config from network
     *
     * @param callback the callback listener for the request
     * @return the call used for processing the request
     */
    CancelToken fetchMerchant(Callback<MerchantResponse> callback);

    /**
     * Determines if we have a merchant with the required configurations
     *
     * @return a boolean
     */
    boolean hasMerchant();
}
