/*
 * Groups a WalletUser with a list of WalletPaymentMethod entries. The constructor keeps the given
 * list reference rather than copying it.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.wallet;

import java.util.List;

public class WalletResponse {
    public WalletUser user;
    public List<WalletPaymentMethod> paymentMethods;

    public WalletResponse(WalletUser user, List<WalletPaymentMethod> paymentMethods) {
        this.user = user;
        this.paymentMethods = paymentMethods;
    }
}
