/*
 * Wires DialogAccountDetailsSummary to its layout: it finds the summary text view and attaches
 * click handlers on the close and confirm views that call the dialog's cancel and confirm methods.
 * unbind reverses this and may be called only once.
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

public class DialogAccountDetailsSummary_ViewBinding implements Unbinder {
  public DialogAccountDetailsSummary target;

  public View imgCloseView;

  public View btnConfirmView;

  @UiThread
  public DialogAccountDetailsSummary_ViewBinding(DialogAccountDetailsSummary target) {
    // Looks views up in the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAccountDetailsSummary_ViewBinding(final DialogAccountDetailsSummary target,
      View source) {
    this.target = target;

    View view;
    target.accountDetailsSummaryView = Utils.findRequiredViewAsType(source, R.id.account_details_summary, "field 'accountDetailsSummaryView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onBtnConfirmClicked'");
    btnConfirmView = view;
    // The debouncing listener ignores taps that arrive before the previous click has finished
    // being handled, so a rapid double tap sends only one confirm request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountDetailsSummary target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountDetailsSummaryView = null;

    // Removing the listeners stops the views from keeping a reference to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
