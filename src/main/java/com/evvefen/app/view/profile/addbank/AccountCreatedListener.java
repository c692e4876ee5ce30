/*
 * Callback fired when a new bank account has been created.
 */
package com.evvefen.app.view.profile.addbank;

public interface AccountCreatedListener {
    void onAccountCreated();
}
