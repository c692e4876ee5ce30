/*
 * Binds DepositFragment's fields to views found under a root view and routes clicks on the submit
 * and cancel buttons to the fragment's handlers, using Butter Knife's lookup helpers. The
 * constructor fills the fragment's fields and attaches the listeners, and unbind later clears
 * both, so unbind must follow construction and may run only once. The two clickable views are also
 * kept in this object's own fields, because the cancel button has no field on the fragment and
 * both must stay reachable for detaching.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.prefixsuffix.PrefixSuffixEditText;

public class DepositFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    public DepositFragment target;

    public View view7f0a00b1;

    public View view7f0a0095;

    /**
     * Each required lookup throws if the id is missing under source or the view has the wrong
     * type, and the quoted description goes into the error message, so the layout must contain
     * every view listed here.
     */
    @UiThread
    public DepositFragment_ViewBinding(final DepositFragment target, View source) {
        this.target = target;

        View view;
        target.spDefaultPaymentMethod = Utils.findRequiredViewAsType(source, R.id.spDefaultPaymentMethod, "field 'spDefaultPaymentMethod'", AppCompatSpinner.class);
        // The submit view is looked up once and reused as both the typed field and the click
        // source, so the field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
        view7f0a00b1 = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // quick double tap calls onSubmitClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick();
            }
        });
        target.etYouPay = Utils.findRequiredViewAsType(source, R.id.etYouPay, "field 'etYouPay'", CustomNumericEditText.class);
        target.etYouGet = Utils.findRequiredViewAsType(source, R.id.etYouGet, "field 'etYouGet'", AppCompatEditText.class);
        target.rbCelluLant = Utils.findRequiredViewAsType(source, R.id.rbCelluLant, "field 'rbCelluLant'", RadioButton.class);
        target.rbMonnify = Utils.findRequiredViewAsType(source, R.id.rbMonnify, "field 'rbMonnify'", RadioButton.class);
        target.rbFlutterWave = Utils.findRequiredViewAsType(source, R.id.rbFlutterWave, "field 'rbFlutterWave'", RadioButton.class);
        target.rbInterSwitch = Utils.findRequiredViewAsType(source, R.id.rbInterSwitch, "field 'rbInterSwitch'", RadioButton.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
        target.recipientAddress = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'recipientAddress'", PrefixSuffixEditText.class);
        target.addressValidationView = Utils.findRequiredViewAsType(source, R.id.address_validation_view, "field 'addressValidationView'", TextView.class);
        target.userAccountRadioButton = Utils.findRequiredViewAsType(source, R.id.rbDepositeToAcc, "field 'userAccountRadioButton'", RadioButton.class);
        target.otherAccountRadioButton = Utils.findRequiredViewAsType(source, R.id.rbDepositeToOtherAcc, "field 'otherAccountRadioButton'", RadioButton.class);
        target.addressContainerView = Utils.findRequiredView(source, R.id.address_container_view, "field 'addressContainerView'");
        target.depositNotSupportedView = Utils.findRequiredViewAsType(source, R.id.deposit_not_supported_view, "field 'depositNotSupportedView'", TextView.class);
        target.exchangeRateInfoView = Utils.findRequiredViewAsType(source, R.id.exchange_rate_info, "field 'exchangeRateInfoView'", TextView.class);
        // The cancel button is bound only for its click handler; no fragment field holds it, so
        // this object's field is the only reference used to detach it later.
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
        DepositFragment target = this.target;
        // A second call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spDefaultPaymentMethod = null;
        target.btnSubmit = null;
        target.etYouPay = null;
        target.etYouGet = null;
        target.rbCelluLant = null;
        target.rbMonnify = null;
        target.rbFlutterWave = null;
        target.rbInterSwitch = null;
        target.tvCurrency = null;
        target.recipientAddress = null;
        target.addressValidationView = null;
        target.userAccountRadioButton = null;
        target.otherAccountRadioButton = null;
        target.addressContainerView = null;
        target.depositNotSupportedView = null;
        target.exchangeRateInfoView = null;

        // Listeners are removed as well as fields nulled, so the views stop holding the anonymous
        // listeners, which capture the fragment.
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
        view7f0a0095.setOnClickListener(null);
        view7f0a0095 = null;
    }
}
