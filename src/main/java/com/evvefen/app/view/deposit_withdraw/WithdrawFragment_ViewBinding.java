/*
 * Binds WithdrawFragment's amount inputs, account radio buttons, spinners, account views, limit
 * and fee labels, PIN input and buttons to views under a root, and routes their events to the
 * fragment. Three kinds of listener are attached: checked-change for the two radio buttons,
 * focus-change for the PIN input and debounced clicks for the rest. Both radio buttons share
 * onRadioButtonCheckChanged, and two views share onAddExternalAccountClicked. Every view with a
 * listener is also kept in this object, so unbind can detach it after clearing the fragment's
 * fields; construction must come first, and unbind may run only once.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;
import com.evvefen.app.utils.CustomNumericEditText;

public class WithdrawFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null so that a second call can be detected.
     */
    public WithdrawFragment target;

    public View view7f0a04ea;

    public View view7f0a01a0;

    public View view7f0a004c;

    public View view7f0a004d;

    public View view7f0a00e7;

    public View view7f0a00b1;

    public View view7f0a034b;

    public View view7f0a0095;

    /**
     * Every lookup below throws if its id is absent under source or the view has another type, so
     * the layout must contain all of these views.
     */
    @UiThread
    public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
        this.target = target;

        View view;
        target.withdrawalAmountInput = Utils.findRequiredViewAsType(source, R.id.edtAmount, "field 'withdrawalAmountInput'", CustomNumericEditText.class);
        target.youGetAmountInput = Utils.findRequiredViewAsType(source, R.id.etYouGet, "field 'youGetAmountInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_account_radio_button, "field 'userAccountRadioButton' and method 'onRadioButtonCheckChanged'");
        target.userAccountRadioButton = Utils.castView(view, R.id.user_account_radio_button, "field 'userAccountRadioButton'", RadioButton.class);
        view7f0a04ea = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both radio buttons call the same method and pass themselves as buttonView, so
                // the fragment tells them apart by that view; the call fires on unchecking as well
                // as checking, with isChecked false in that case.
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.external_account_radio_button, "field 'externalAccountRadioButton' and method 'onRadioButtonCheckChanged'");
        target.externalAccountRadioButton = Utils.castView(view, R.id.external_account_radio_button, "field 'externalAccountRadioButton'", RadioButton.class);
        view7f0a01a0 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
        target.bankAccountsSpinner = Utils.findRequiredViewAsType(source, R.id.bank_accounts_spinner, "field 'bankAccountsSpinner'", AppCompatSpinner.class);
        target.assetToWithdrawSpinner = Utils.findRequiredViewAsType(source, R.id.spAssetToWithdraw, "field 'assetToWithdrawSpinner'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.add_account_view, "field 'addAccountView' and method 'onAddAccountClicked'");
        target.addAccountView = Utils.castView(view, R.id.add_account_view, "field 'addAccountView'", TextView.class);
        view7f0a004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddAccountClicked();
            }
        });
        target.bankAccountSpinnerContainer = Utils.findRequiredView(source, R.id.bank_account_spinner_container, "field 'bankAccountSpinnerContainer'");
        // This view is stored as a plain View with no type check, unlike most fields here.
        view = Utils.findRequiredView(source, R.id.add_external_account_view, "field 'externalAccountView' and method 'onAddExternalAccountClicked'");
        target.externalAccountView = view;
        view7f0a004d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddExternalAccountClicked();
            }
        });
        target.userBankAccountContainer = Utils.findRequiredView(source, R.id.bank_account_container, "field 'userBankAccountContainer'");
        target.externalAccountDetails = Utils.findRequiredViewAsType(source, R.id.external_account_details, "field 'externalAccountDetails'", TextView.class);
        // Changing the external account and adding one both end in onAddExternalAccountClicked, so
        // that method serves both entry points.
        view = Utils.findRequiredView(source, R.id.change_external_account, "field 'changeExternalAccountView' and method 'onAddExternalAccountClicked'");
        target.changeExternalAccountView = Utils.castView(view, R.id.change_external_account, "field 'changeExternalAccountView'", TextView.class);
        view7f0a00e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddExternalAccountClicked();
            }
        });
        target.minimumWithdrawalView = Utils.findRequiredViewAsType(source, R.id.minimum_withdrawal_view, "field 'minimumWithdrawalView'", TextView.class);
        target.minimumBalanceView = Utils.findRequiredViewAsType(source, R.id.minimum_balance_view, "field 'minimumBalanceView'", TextView.class);
        target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balanceView'", TextView.class);
        target.feeView = Utils.findRequiredViewAsType(source, R.id.fee_view, "field 'feeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'submitButton' and method 'onSubmitClicked'");
        target.submitButton = Utils.castView(view, R.id.btnSubmit, "field 'submitButton'", AppCompatButton.class);
        view7f0a00b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pin_input, "field 'pinInput' and method 'onFocusChanged'");
        target.pinInput = Utils.castView(view, R.id.pin_input, "field 'pinInput'", EditText.class);
        view7f0a034b = view;
        // Focus changes, not clicks, are forwarded for the PIN input, so onFocusChanged runs both
        // when the input gains focus and when it loses it.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                target.onFocusChanged(focusedView, hasFocus);
            }
        });
        target.withdrawalDelayWarning = Utils.findRequiredView(source, R.id.withdrawal_delay_warning, "field 'withdrawalDelayWarning'");
        target.biometricAuthenticationView = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_view, "field 'biometricAuthenticationView'", ImageView.class);
        // The cancel button is bound only for its click handler and has no fragment field; this
        // object's field is its only reference for detaching.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
        view7f0a0095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawFragment target = this.target;
        // Fails on a second call, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first; the views with listeners stay reachable through
        // this object's own fields for the detaching steps that follow.
        target.withdrawalAmountInput = null;
        target.youGetAmountInput = null;
        target.userAccountRadioButton = null;
        target.externalAccountRadioButton = null;
        target.bankAccountsSpinner = null;
        target.assetToWithdrawSpinner = null;
        target.addAccountView = null;
        target.bankAccountSpinnerContainer = null;
        target.externalAccountView = null;
        target.userBankAccountContainer = null;
        target.externalAccountDetails = null;
        target.changeExternalAccountView = null;
        target.minimumWithdrawalView = null;
        target.minimumBalanceView = null;
        target.balanceView = null;
        target.feeView = null;
        target.submitButton = null;
        target.pinInput = null;
        target.withdrawalDelayWarning = null;
        target.biometricAuthenticationView = null;

        ((CompoundButton) view7f0a04ea).setOnCheckedChangeListener(null);
        view7f0a04ea = null;
        ((CompoundButton) view7f0a01a0).setOnCheckedChangeListener(null);
        view7f0a01a0 = null;
        // The remaining views use click or focus listeners, which View itself offers, so no cast
        // is needed.
        view7f0a004c.setOnClickListener(null);
        view7f0a004c = null;
        view7f0a004d.setOnClickListener(null);
        view7f0a004d = null;
        view7f0a00e7.setOnClickListener(null);
        view7f0a00e7 = null;
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
        // The PIN input holds a focus listener rather than a click listener, so the focus listener
        // is the one cleared.
        view7f0a034b.setOnFocusChangeListener(null);
        view7f0a034b = null;
        view7f0a0095.setOnClickListener(null);
        view7f0a0095 = null;
    }
}
