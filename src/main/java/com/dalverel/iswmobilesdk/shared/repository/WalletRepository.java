/*
 * Links a wallet user through PaymentService, moves the payment method whose card type matches
 * SdkConstants.VERVE_ECASH_TYPE to the front of the returned list, and keeps the result for
 * getWallet and isWalletLinked.
 */
package com.dalverel.iswmobilesdk.shared.repository;

import androidx.annotation.Nullable;

import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.services.WalletService;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletPaymentMethod;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletUserCredential;
import com.dalverel.iswmobilesdk.shared.support.ApiCallback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

public class WalletRepository implements WalletService {

    public com.dalverel.iswmobilesdk.shared.api.remote.PaymentService paymentService;
    public boolean walletLoaded;
    public WalletResponse wallet;

    public WalletRepository(com.dalverel.iswmobilesdk.shared.api.remote.PaymentService paymentService) {
        this.paymentService = paymentService;
    }

    @Override
    public final WalletResponse getWallet() {
        return wallet;
    }

    @Override
    public final boolean isWalletLinked() {
        return walletLoaded;
    }

    @Override
    public final CancelToken linkWalletUser(WalletUserCredential userCredential, Callback<WalletResponse> callback) {
        ApiCallback<WalletResponse> callTask = new ApiCallback<>(paymentService.linkWallet(userCredential));
        return callTask.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResult(@Nullable WalletResponse data, @Nullable Throwable error) {
                // Any body, even one that arrives with an error, is reordered and stored and marks
                // the wallet linked; the callback then gets the same reordered object.
                if (data != null) {

                    //Verve should always be shown top of list when available
                    WalletPaymentMethod valueToMove = null;
                    // Only the first match moves, and the comparison ignores case, so any further
                    // matches keep their positions; for example, methods [A, V, B] where V matches
                    // become [V, A, B].
                    for (WalletPaymentMethod method : data.paymentMethods) {
                        boolean isVerve = method.cardTypeName.equalsIgnoreCase(SdkConstants.VERVE_ECASH_TYPE);
                        if (isVerve) {
                            valueToMove = method;
                            break;
                        }
                    }

                    if(valueToMove != null) {
                        // remove followed by add(0) moves the match to the front while the other
                        // methods keep their relative order; the list must be mutable for this.
                        data.paymentMethods.remove(valueToMove);           //remove verve card
                        data.paymentMethods.add(0, valueToMove);           // add verve card to list top
                    }

                    wallet = data;
                    walletLoaded = true;
                }
                callback.onResult(data, error);
            }
        });
    }
}
