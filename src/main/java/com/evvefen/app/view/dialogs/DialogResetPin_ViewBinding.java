/*
 * Binds a DialogResetPin to its layout. The three text inputs and the resend_token view are
 * assigned to the dialog's fields. resend_token and reset_pin_button get debouncing click
 * listeners that call resendToken and change. Every view is required, so a missing id or a wrong
 * type throws during construction. unbind clears the four fields, detaches both listeners and may
 * run only once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class DialogResetPin_ViewBinding implements Unbinder {
  public DialogResetPin target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  public View view7f0a03b6;

  public View view7f0a03b8;

  @UiThread
  public DialogResetPin_ViewBinding(DialogResetPin target) {
    // Uses the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogResetPin_ViewBinding(final DialogResetPin target, View source) {
    this.target = target;

    View view;
    target.tokenInput = Utils.findRequiredViewAsType(source, R.id.token_input, "field 'tokenInput'", TextInputEditText.class);
    target.newPinInput = Utils.findRequiredViewAsType(source, R.id.new_pin_input, "field 'newPinInput'", TextInputEditText.class);
    target.confirmPinInput = Utils.findRequiredViewAsType(source, R.id.confirm_pin_input, "field 'confirmPinInput'", TextInputEditText.class);
    // resend_token is both a field and a click target, so it is found once as a View, then cast to
    // TextView for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.resend_token, "field 'resendTokenButton' and method 'resendToken'");
    target.resendTokenButton = Utils.castView(view, R.id.resend_token, "field 'resendTokenButton'", TextView.class);
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendToken();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pin_button, "method 'change'");
    view7f0a03b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // change validates before sending any request, so this click may only show a field error.
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogResetPin target = this.target;
    // A repeated unbind throws instead of working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tokenInput = null;
    target.newPinInput = null;
    target.confirmPinInput = null;
    target.resendTokenButton = null;

    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a03b8.setOnClickListener(null);
    view7f0a03b8 = null;
  }
}
