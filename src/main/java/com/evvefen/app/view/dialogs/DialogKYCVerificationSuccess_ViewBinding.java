/*
 * Hooks DialogKYCVerificationSuccess up to its layout by finding the imgClose and btnClose views
 * and attaching debounced listeners that call the dialog's two click handlers. No view is stored
 * on the dialog itself. unbind detaches both listeners and clears the references, and it succeeds
 * only once per instance.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogKYCVerificationSuccess_ViewBinding implements Unbinder {
  public DialogKYCVerificationSuccess target;

  public View view7f0a0272;

  public View view7f0a0099;

  @UiThread
  public DialogKYCVerificationSuccess_ViewBinding(DialogKYCVerificationSuccess target) {
    // Uses the decor view as the lookup root, so onCreate must already have set the content; a
    // missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogKYCVerificationSuccess_ViewBinding(final DialogKYCVerificationSuccess target,
      View source) {
    this.target = target;

    View view;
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
    DialogKYCVerificationSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners are removed, so any repeated call is stopped by the null check
    // above.
    this.target = null;

    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
