/*
 * Binds the reset-completion screen's three input fields, submit button and login link from a root
 * view into a CompletePasswordResetActivity, and sends taps on the button and the link to
 * startPasswordReset and onBackClicked. Every lookup is required, so a missing id or a wrong view
 * type fails while binding. The clickable views are also kept here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.evvefen.app.view.reset_password;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class CompletePasswordResetActivity_ViewBinding implements Unbinder {
  public CompletePasswordResetActivity target;

  public View btnSubmitView;
  public View llLoginClickView;

  @UiThread
  public CompletePasswordResetActivity_ViewBinding(CompletePasswordResetActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletePasswordResetActivity_ViewBinding(final CompletePasswordResetActivity target,
      View source) {
    this.target = target;

    View view;
    target.emailAddressInput = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddressInput'", TextInputEditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'passwordInput'", TextInputEditText.class);
    target.tokenInput = Utils.findRequiredViewAsType(source, R.id.etToken, "field 'tokenInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'startPasswordReset'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    // Debounced: a second tap that comes before the main thread re-enables clicks is dropped, so a
    // quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPasswordReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginClick, "field 'llLoginClick' and method 'onBackClicked'");
    target.llLoginClick = Utils.castView(view, R.id.llLoginClick, "field 'llLoginClick'", LinearLayout.class);
    llLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePasswordResetActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailAddressInput = null;
    target.passwordInput = null;
    target.tokenInput = null;
    target.btnSubmit = null;
    target.llLoginClick = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener
    // captures as target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llLoginClickView.setOnClickListener(null);
    llLoginClickView = null;
  }
}
