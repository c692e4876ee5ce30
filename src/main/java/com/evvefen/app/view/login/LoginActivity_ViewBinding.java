/*
 * Connects LoginActivity's fields and click handlers to views found under a root view, throwing
 * when a required view is absent or has the wrong type. Each clickable view is kept in a field so
 * unbind can detach its listener. unbind also nulls the activity's view fields, and it may run
 * only once per binding.
 */
package com.evvefen.app.view.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View view7f0a00b1;

  public View view7f0a029e;

  public View view7f0a01c8;

  public View view7f0a017c;

  public View view7f0a0444;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    view7f0a00b1 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginClick, "field 'llLoginClick' and method 'onViewClicked'");
    target.llLoginClick = Utils.castView(view, R.id.llLoginClick, "field 'llLoginClick'", LinearLayout.class);
    view7f0a029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_view, "field 'forgotPasswordView' and method 'onForgotPasswordClicked'");
    target.forgotPasswordView = Utils.castView(view, R.id.forgot_password_view, "field 'forgotPasswordView'", TextView.class);
    view7f0a01c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    // Bound as a field only; its click listener is set in LoginActivity when biometrics are
    // available.
    target.biometricAuthenticationView = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_view, "field 'biometricAuthenticationView'", ImageView.class);
    // The email and telegram icons have a handler but no field, so only the listener reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.email_icon, "method 'onEmailIconClicked'");
    view7f0a017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.telegram_icon, "method 'onTelegramIconClicked'");
    view7f0a0444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelegramIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.btnSubmit = null;
    target.llLoginClick = null;
    target.forgotPasswordView = null;
    target.biometricAuthenticationView = null;

    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a029e.setOnClickListener(null);
    view7f0a029e = null;
    view7f0a01c8.setOnClickListener(null);
    view7f0a01c8 = null;
    view7f0a017c.setOnClickListener(null);
    view7f0a017c = null;
    view7f0a0444.setOnClickListener(null);
    view7f0a0444 = null;
  }
}
