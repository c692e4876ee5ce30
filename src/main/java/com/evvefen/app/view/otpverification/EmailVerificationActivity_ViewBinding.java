/*
 * Connects EmailVerificationActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It also installs debouncing click listeners that
 * forward to onBackClicked and oncontinueClicked. unbind reverses all of this once, clearing the
 * activity's fields and the listeners so the views no longer point back at the activity.
 */
package com.evvefen.app.view.otpverification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class EmailVerificationActivity_ViewBinding implements Unbinder {
  public EmailVerificationActivity target;

  public View imgBackView;

  public View continueButtonView;

  @UiThread
  public EmailVerificationActivity_ViewBinding(EmailVerificationActivity target) {
    // When no view is given, lookups start from the window's decor view, which contains the whole
    // content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailVerificationActivity_ViewBinding(final EmailVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.tvIns1 = Utils.findRequiredViewAsType(source, R.id.tvIns1, "field 'tvIns1'", TextView.class);
    target.smsVerificationLayout = Utils.findRequiredViewAsType(source, R.id.smsVerificationLayout, "field 'smsVerificationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClicked'");
    // This view has no activity field, so it is kept here only so unbind can detach its listener
    // later.
    imgBackView = view;
    // A debouncing listener ignores a click that arrives before an earlier click has been handled,
    // so a rapid double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'oncontinueClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncontinueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailVerificationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionbarTitle = null;
    target.tvIns1 = null;
    target.smsVerificationLayout = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
