/*
 * Finds the reset button, the email input, and the sign-in and sign-up views in a root view, and
 * stores them on a ResetPasswordActivity. Taps on the three clickable views go to
 * startPasswordReset, showSignInView and showSignUpView. Every lookup is required, so a missing id
 * fails at bind time, and so does a wrong type for the button or the input. Listener views are
 * kept here so unbind can detach them, and unbind can run only once.
 */
package com.evvefen.app.view.reset_password;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  public ResetPasswordActivity target;

  public View resetPasswordBtnView;
  public View showSignInBtnView;
  public View showSignUpBtnView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The decor view covers the whole window, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'resetPasswordBtn' and method 'startPasswordReset'");
    target.resetPasswordBtn = Utils.castView(view, R.id.btn_reset_password, "field 'resetPasswordBtn'", AppCompatButton.class);
    resetPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPasswordReset();
      }
    });
    target.emailAddressInput = Utils.findRequiredViewAsType(source, R.id.email_address_input, "field 'emailAddressInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_sign_in, "field 'showSignInBtn' and method 'showSignInView'");
    // Sign-in and sign-up are stored as plain View with no cast, so any view type with these ids
    // is accepted.
    target.showSignInBtn = view;
    showSignInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignInView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_sign_up, "field 'showSignUpBtn' and method 'showSignUpView'");
    target.showSignUpBtn = view;
    showSignUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignUpView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetPasswordBtn = null;
    target.emailAddressInput = null;
    target.showSignInBtn = null;
    target.showSignUpBtn = null;

    // Clearing the listeners releases the activity that each captured listener refers to.
    resetPasswordBtnView.setOnClickListener(null);
    resetPasswordBtnView = null;
    showSignInBtnView.setOnClickListener(null);
    showSignInBtnView = null;
    showSignUpBtnView.setOnClickListener(null);
    showSignUpBtnView = null;
  }
}
