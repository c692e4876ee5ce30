/*
 * Wires two buttons on a DialogSucessfulPayement through debouncing listeners: home_button calls
 * onHomeButtonClicked and history_button calls onHistoryButtonClicked. No fields of the dialog are
 * set; the two views are kept only so unbind can detach their listeners. Both views are required,
 * so the dialog's content view must contain them before binding.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogSucessfulPayement_ViewBinding implements Unbinder {
  public DialogSucessfulPayement target;

  public View view7f0a0264;

  public View view7f0a0261;

  @UiThread
  public DialogSucessfulPayement_ViewBinding(DialogSucessfulPayement target) {
    // Looks up views in the dialog window's decor view, which is filled once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSucessfulPayement_ViewBinding(final DialogSucessfulPayement target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_button, "method 'onHomeButtonClicked'");
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_button, "method 'onHistoryButtonClicked'");
    view7f0a0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a0261.setOnClickListener(null);
    view7f0a0261 = null;
  }
}
