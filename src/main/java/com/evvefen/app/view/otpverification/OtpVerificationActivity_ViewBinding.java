/*
 * Wires OtpVerificationActivity to its layout. The constructor resolves every required view by id
 * and casts it into the activity's matching field. On the back, submit and resend views it
 * installs debouncing listeners that call imgBack, btnSubmit and tvResendOtp. unbind runs only
 * once, clearing all ten fields and the three listeners so the views stop referencing the
 * activity.
 */
package com.evvefen.app.view.otpverification;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  public OtpVerificationActivity target;

  public View imgBackView;

  public View btnSubmitView;

  public View tvResendOtpView;

  @UiThread
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    // When no view is given, lookups start from the window's decor view, which contains the layout
    // set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerificationActivity_ViewBinding(final OtpVerificationActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method; it is used in the error raised if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'imgBack'");
    // castView checks the view's type, so a layout mismatch fails here with the field name instead
    // of failing later.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // The activity field already holds this view, but this copy lets unbind remove the listener
    // after it has nulled that field.
    imgBackView = view;
    // A debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a rapid double tap does not trigger back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.tvOTPDescription = Utils.findRequiredViewAsType(source, R.id.tvOTPDescription, "field 'tvOTPDescription'", TextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Submit is debounced in the same way, so one quick double tap does not send the code to
    // verify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
    target.tvIns1 = Utils.findRequiredViewAsType(source, R.id.tvIns1, "field 'tvIns1'", TextView.class);
    target.otpLayout = Utils.findRequiredViewAsType(source, R.id.otpLayout, "field 'otpLayout'", LinearLayout.class);
    target.progressInint = Utils.findRequiredViewAsType(source, R.id.progressInint, "field 'progressInint'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'tvResendOtp'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    tvResendOtpView = view;
    // Resend builds a new verification on every call, so debouncing also keeps a double tap from
    // starting two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvResendOtp();
      }
    });
    target.smsVerificationLayout = Utils.findRequiredViewAsType(source, R.id.smsVerificationLayout, "field 'smsVerificationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerificationActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of reaching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // cleared.
    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.tvOTPDescription = null;
    target.otpView = null;
    target.btnSubmit = null;
    target.tvIns1 = null;
    target.otpLayout = null;
    target.progressInint = null;
    target.tvResendOtp = null;
    target.smsVerificationLayout = null;

    // The listeners capture target, so they must be removed for the views to stop keeping the
    // activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvResendOtpView.setOnClickListener(null);
    tvResendOtpView = null;
  }
}
