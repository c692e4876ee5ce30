/*
 * Attaches a DialogExternalAccountDetailsSummary to its layout. It stores the summary text view in
 * the dialog and sends debounced clicks on the close icon and the confirm button to the dialog's
 * cancel and confirm handlers. The two clickable views are held here so unbind can clear their
 * listeners; unbind also nulls the dialog's field and fails if run twice.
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

public class DialogExternalAccountDetailsSummary_ViewBinding implements Unbinder {
  public DialogExternalAccountDetailsSummary target;

  public View imgCloseView;

  public View btnConfirmView;

  @UiThread
  public DialogExternalAccountDetailsSummary_ViewBinding(DialogExternalAccountDetailsSummary target) {
    // Looks up views in the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogExternalAccountDetailsSummary_ViewBinding(final DialogExternalAccountDetailsSummary target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView.
    target.accountDetailsSummaryView = Utils.findRequiredViewAsType(source, R.id.account_details_summary, "field 'accountDetailsSummaryView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    // view is reused here; its previous value was already saved in imgCloseView.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onBtnConfirmClicked'");
    btnConfirmView = view;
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
    DialogExternalAccountDetailsSummary target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountDetailsSummaryView = null;

    // Clearing both listeners drops their captured references to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
