/*
 * Callback contract with one method that hands a BankAccount to the implementer.
 */
package com.evvefen.app.view.deposit_withdraw;

import com.evvefen.app.models.BankAccount;

public interface ExternalAccountListener {

    public void onAccountSelected(BankAccount bankAccount);
}
