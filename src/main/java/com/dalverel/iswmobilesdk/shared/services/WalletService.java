package com.dalverel.iswmobilesdk.shared.services;

import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletUserCredential;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

/**
 * Wallet linking for the current user. getWallet and isWalletLinked return without a request,
 * while linkWallet goes through a callback.
 */
public interface WalletService {

    /**
     * Returns the wallet linked to the current user if any
     *
     * @return the wallet response
     */
    WalletResponse getWallet();

    /**
     * Determines if a wallet is linked to the user
     *
     * @return true if wallet is linked, otherwise false
     */
    boolean isWalletLinked();

    /**
     * Links the wallet account to the specified credentials
     *
     * @param credential the wallet user credential to link the account
     * @param callback the callback for the request
     * @return the service call used for processing
     */
    CancelToken linkWalletUser(WalletUserCredential credential, Callback<WalletResponse> callback);

}
