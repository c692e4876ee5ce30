/*
 * Connects DialogKYCVerificationError to its layout. It looks up the reason text view and the two
 * close controls, and attaches debounced click listeners that forward to the dialog's handlers.
 * unbind later undoes all of it. The two view fields are held only so unbind can detach their
 * listeners, and one instance can be unbound only once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogKYCVerificationError_ViewBinding implements Unbinder {
  public DialogKYCVerificationError target;

  public View view7f0a0272;

  public View view7f0a0099;

  @UiThread
  public DialogKYCVerificationError_ViewBinding(DialogKYCVerificationError target) {
    // Searches from the window's decor view, so the dialog's content must already be set;
    // otherwise findRequiredView throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogKYCVerificationError_ViewBinding(final DialogKYCVerificationError target,
      View source) {
    this.target = target;

    View view;
    target.verificationErrorView = Utils.findRequiredViewAsType(source, R.id.verification_error, "field 'verificationErrorView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    view7f0a0272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onBtnCloseClicked'");
    view7f0a0099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogKYCVerificationError target = this.target;
    // A second unbind fails here with a clear message instead of calling setOnClickListener on
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationErrorView = null;

    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
