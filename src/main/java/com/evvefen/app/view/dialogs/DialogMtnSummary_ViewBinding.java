/*
 * Connects DialogMtnSummary's btnConfirm and btnCancel views to its confirm and cancel handlers
 * with debounced click listeners. It keeps the two views only so unbind can detach them. unbind
 * nulls target first, so a second call throws.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogMtnSummary_ViewBinding implements Unbinder {
  public DialogMtnSummary target;

  public View view7f0a009a;

  public View view7f0a0095;

  @UiThread
  public DialogMtnSummary_ViewBinding(DialogMtnSummary target) {
    // Uses the decor view as the lookup root, so onCreate must have set the content; otherwise the
    // required views are not found and an exception is thrown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMtnSummary_ViewBinding(final DialogMtnSummary target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmClicked'");
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
    view7f0a0095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMtnSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references to anonymous objects that hold the
    // dialog.
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
  }
}
