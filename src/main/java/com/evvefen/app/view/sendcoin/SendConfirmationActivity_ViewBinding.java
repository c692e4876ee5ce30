/*
 * Connects SendConfirmationActivity's views and listeners by resource id. The constructor looks up
 * each required view, stores it on the target's fields, and attaches click and focus listeners
 * that forward to onViewClicked and onFocusChanged. The views that carry listeners are also kept
 * here so unbind can detach them. unbind clears every bound field and may run only once.
 */
package com.evvefen.app.view.sendcoin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class SendConfirmationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    public SendConfirmationActivity target;

    /**
     * These views are kept only so unbind can remove the listeners attached to them.
     */
    public View view7f0a026f;
    public View view7f0a04e2;
    public View view7f0a009b;
    public View view7f0a034b;

    @UiThread
    public SendConfirmationActivity_ViewBinding(SendConfirmationActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendConfirmationActivity_ViewBinding(final SendConfirmationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is missing. The description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f0a026f = view;
        // The debouncing listener drops a second tap that comes before the first is handled, so
        // onViewClicked does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtcancel, "field 'txtcancel' and method 'onViewClicked'");
        target.txtcancel = Utils.castView(view, R.id.txtcancel, "field 'txtcancel'", TextView.class);
        view7f0a04e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.requestSummaryView = Utils.findRequiredViewAsType(source, R.id.request_summmary, "field 'requestSummaryView'", TextView.class);
        target.feeSummaryView = Utils.findRequiredViewAsType(source, R.id.fee_summary, "field 'feeSummaryView'", TextView.class);
        target.recipientAddressView = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'recipientAddressView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCountine, "field 'btnCountine' and method 'onViewClicked'");
        target.btnCountine = Utils.castView(view, R.id.btnCountine, "field 'btnCountine'", AppCompatButton.class);
        view7f0a009b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.assetTypeLabel = Utils.findRequiredViewAsType(source, R.id.asset_type_label, "field 'assetTypeLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pin_input, "field 'pinInput' and method 'onFocusChanged'");
        target.pinInput = Utils.castView(view, R.id.pin_input, "field 'pinInput'", EditText.class);
        view7f0a034b = view;
        // Plain focus listener: every gain and loss of focus is forwarded, and onFocusChanged acts
        // only on gain.
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        target.biometricAuthenticationView = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_view, "field 'biometricAuthenticationView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendConfirmationActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtActionbarTitle = null;
        target.txtcancel = null;
        target.requestSummaryView = null;
        target.feeSummaryView = null;
        target.recipientAddressView = null;
        target.btnCountine = null;
        target.assetTypeLabel = null;
        target.pinInput = null;
        target.biometricAuthenticationView = null;

        // Detaching the listeners drops the views' references to the activity held through the
        // forwarding callbacks.
        view7f0a026f.setOnClickListener(null);
        view7f0a026f = null;
        view7f0a04e2.setOnClickListener(null);
        view7f0a04e2 = null;
        view7f0a009b.setOnClickListener(null);
        view7f0a009b = null;
        view7f0a034b.setOnFocusChangeListener(null);
        view7f0a034b = null;
    }
}
