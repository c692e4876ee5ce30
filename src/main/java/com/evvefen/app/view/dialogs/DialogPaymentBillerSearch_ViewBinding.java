/*
 * Connects a DialogPaymentBillerSearch to its layout. The constructor looks up four required views
 * by resource id and stores them in the dialog's fields, then wires the close view's clicks to
 * onCancelClicked; unbind undoes both steps. Each lookup throws if the view is missing or of the
 * wrong type, so binding must run after the dialog's content view is set. The binding keeps the
 * dialog and the close view until unbind, which may be called only once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class DialogPaymentBillerSearch_ViewBinding implements Unbinder {
  public DialogPaymentBillerSearch target;

  /**
   * Kept so unbind can detach the click listener from the close view.
   */
  public View view7f0a00ff;

  @UiThread
  public DialogPaymentBillerSearch_ViewBinding(DialogPaymentBillerSearch target) {
    // Binds against the dialog window's decor view, so every id is searched in the whole dialog
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPaymentBillerSearch_ViewBinding(final DialogPaymentBillerSearch target,
      View source) {
    this.target = target;

    View view;
    target.billerListingRecyclerView = Utils.findRequiredViewAsType(source, R.id.biller_listing_recyclerview, "field 'billerListingRecyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_label, "field 'headerView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCancelClicked'");
    view7f0a00ff = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap runs onCancelClicked once.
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
    DialogPaymentBillerSearch target = this.target;
    // A second unbind fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billerListingRecyclerView = null;
    target.headerView = null;
    target.progressBar = null;
    target.searchInput = null;

    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
  }
}
