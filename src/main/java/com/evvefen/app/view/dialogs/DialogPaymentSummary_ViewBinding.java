/*
 * Binds a DialogPaymentSummary. requestSummary is looked up by id and cast to TextView, and
 * imgClose gets a debouncing click listener that calls onBtnCancelClicked. unbind nulls the dialog
 * field, removes the listener and throws if called twice. The dialog must already have its content
 * view, because both views are required.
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

public class DialogPaymentSummary_ViewBinding implements Unbinder {
  public DialogPaymentSummary target;

  public View view7f0a0272;

  @UiThread
  public DialogPaymentSummary_ViewBinding(DialogPaymentSummary target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPaymentSummary_ViewBinding(final DialogPaymentSummary target, View source) {
    this.target = target;

    View view;
    target.requestSummary = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'requestSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    view7f0a0272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the dialog's view field is still
    // cleared through the local.
    DialogPaymentSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestSummary = null;

    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
  }
}
