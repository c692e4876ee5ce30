/*
 * Callback that receives an account and its chosen bank once a name enquiry finishes.
 */
package com.evvefen.app.view.profile.addbank;

import com.evvefen.app.models.BankAccount;
import com.evvefen.app.models.BankListModel;

public interface AccountValidationListener {
    void onNameEnquiryCompleted(BankAccount bankAccount, BankListModel bankListModel);
}
