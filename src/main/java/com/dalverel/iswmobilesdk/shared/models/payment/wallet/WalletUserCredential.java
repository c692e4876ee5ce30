/*
 * Pairs a username and a password as two public strings, assigned by the constructor and
 * changeable afterwards.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.wallet;

public class WalletUserCredential {
    public String username;
    public String password;

    public WalletUserCredential(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
