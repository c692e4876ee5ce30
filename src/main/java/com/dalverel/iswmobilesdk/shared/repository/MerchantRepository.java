/*
 * Loads merchant details through PaymentService and keeps the latest successful result in memory,
 * so getMerchant and hasMerchant can answer synchronously afterwards.
 */
package com.dalverel.iswmobilesdk.shared.repository;

import androidx.annotation.Nullable;

import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.services.MerchantService;
import com.dalverel.iswmobilesdk.shared.models.payment.merchant.MerchantResponse;
import com.dalverel.iswmobilesdk.shared.support.ApiCallback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

public class MerchantRepository implements MerchantService {

    public com.dalverel.iswmobilesdk.shared.api.remote.PaymentService service;

    public MerchantResponse merchant;
    /**
     * Set only on a successful fetch and never reset, so a later failed fetch leaves the earlier
     * merchant in place.
     */
    public boolean merchantLoaded;

    public MerchantRepository(com.dalverel.iswmobilesdk.shared.api.remote.PaymentService service) {
        this.service = service;
    }

    @Override
    public final MerchantResponse getMerchant() {
        return merchant;
    }

    @Override
    public final boolean hasMerchant() {
        return merchantLoaded;
    }

    @Override
    public final CancelToken fetchMerchant(final Callback<MerchantResponse> callback) {
        ApiCallback<MerchantResponse> callTask = new ApiCallback<>(service.getMerchantDetails());
        return callTask.enqueue(new Callback<MerchantResponse>() {
            @Override
            public void onResult(@Nullable MerchantResponse data, @Nullable Throwable error) {

                // Caching needs both no error and a body; the caller's callback still receives
                // every result, failures included, after the cache is updated.
                if (error == null && data != null) {
                    merchant = data;
                    merchantLoaded = true;
                }

                callback.onResult(data, error);
            }
        });
    }
}
