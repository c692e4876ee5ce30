/*
 * Wires DialogMtnPrepaid's btnConfirm and btnCancel views to onConfirmClicked and onCancelClicked
 * through debounced click listeners. It keeps each view so unbind can detach its listener. Neither
 * view is stored on the dialog, so unbind clears only the listeners and this object's own
 * references, and it works once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogMtnPrepaid_ViewBinding implements Unbinder {
  public DialogMtnPrepaid target;

  public View view7f0a009a;

  public View view7f0a0095;

  @UiThread
  public DialogMtnPrepaid_ViewBinding(DialogMtnPrepaid target) {
    // Starts from the decor view, which holds the content that onCreate sets; the required lookups
    // throw if either id is absent from that layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMtnPrepaid_ViewBinding(final DialogMtnPrepaid target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmClicked'");
    view7f0a009a = view;
    // The debounced listener drops a click that follows another too closely, which limits
    // duplicate summary dialogs opened by a double tap on confirm.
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
    DialogMtnPrepaid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
  }
}
