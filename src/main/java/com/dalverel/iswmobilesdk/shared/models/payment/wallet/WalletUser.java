package com.dalverel.iswmobilesdk.shared.models.payment.wallet;

/**
 * Owner of a linked wallet, as returned with the wallet.
 */
public class WalletUser {
    public String firstName;
    public String lastName;
}
