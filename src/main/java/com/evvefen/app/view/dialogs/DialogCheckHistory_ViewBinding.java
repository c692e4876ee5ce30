/*
 * Connects a DialogCheckHistory to its layout. It stores the title text view in requestSummary and
 * attaches debounced click listeners: the close icon goes to onBtnCancelClicked and the history
 * button to onBtnConfirmClicked. Both clickable views are kept here so unbind can remove their
 * listeners; unbind also nulls the dialog's field and may be called only once.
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

public class DialogCheckHistory_ViewBinding implements Unbinder {
  public DialogCheckHistory target;

  public View imgCloseView;

  public View btnCheckhistoryView;

  @UiThread
  public DialogCheckHistory_ViewBinding(DialogCheckHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCheckHistory_ViewBinding(final DialogCheckHistory target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, naming the field in the message.
    target.requestSummary = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'requestSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    // view is reused for the second button; its earlier value was already saved in imgCloseView,
    // so nothing is lost.
    view = Utils.findRequiredView(source, R.id.btnCheckhistory, "method 'onBtnConfirmClicked'");
    btnCheckhistoryView = view;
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
    DialogCheckHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestSummary = null;

    // Clearing both listeners drops their captured references to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnCheckhistoryView.setOnClickListener(null);
    btnCheckhistoryView = null;
  }
}
