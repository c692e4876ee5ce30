/*
 * Binds a DialogBillerCategorySearch's four views from a view tree into its fields and routes
 * clicks on the close view to onCancelClicked. The close view has no field on the dialog, so the
 * binding keeps it itself for unbind to detach.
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

public class DialogBillerCategorySearch_ViewBinding implements Unbinder {
  public DialogBillerCategorySearch target;

  public View closeView;

  @UiThread
  public DialogBillerCategorySearch_ViewBinding(DialogBillerCategorySearch target) {
    // Looks up views in the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBillerCategorySearch_ViewBinding(final DialogBillerCategorySearch target,
      View source) {
    this.target = target;

    View view;
    target.categoryListingView = Utils.findRequiredViewAsType(source, R.id.category_listing_recyclerview, "field 'categoryListingView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_label, "field 'headerView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    // The close view is looked up only to attach the debounced click handler; it is never stored
    // on the dialog.
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCancelClicked'");
    closeView = view;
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
    DialogBillerCategorySearch target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryListingView = null;
    target.headerView = null;
    target.progressBar = null;
    target.searchInput = null;

    // Detaching the click listener stops later taps from calling onCancelClicked on the unbound
    // dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
