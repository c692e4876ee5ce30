/*
 * Wires the two click targets of a DialogPaymentSuccessFul, each through a debouncing listener:
 * imgClose calls onBtnCancelClicked and btnGotodashboard calls onGotodashboardClicked. No fields
 * of the dialog are assigned; the binding keeps the two views only so unbind can detach their
 * listeners. Both views must exist in the content view or construction throws.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogPaymentSuccessFul_ViewBinding implements Unbinder {
  public DialogPaymentSuccessFul target;

  public View view7f0a0272;

  public View view7f0a00a1;

  @UiThread
  public DialogPaymentSuccessFul_ViewBinding(DialogPaymentSuccessFul target) {
    // Searches the dialog's whole window hierarchy, which holds the layout only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPaymentSuccessFul_ViewBinding(final DialogPaymentSuccessFul target, View source) {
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
    view = Utils.findRequiredView(source, R.id.btnGotodashboard, "method 'onGotodashboardClicked'");
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotodashboardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target makes any later unbind throw, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
  }
}
