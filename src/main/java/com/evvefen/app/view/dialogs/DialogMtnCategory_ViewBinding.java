/*
 * Binds DialogMtnCategory's lltop, rvCategoryList and btnCancel fields to their layout views. It
 * routes btnCancel clicks through a debounced listener to onCancelClicked. unbind reverses this by
 * nulling the three dialog fields and detaching the listener.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogMtnCategory_ViewBinding implements Unbinder {
  public DialogMtnCategory target;

  public View view7f0a0095;

  @UiThread
  public DialogMtnCategory_ViewBinding(DialogMtnCategory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMtnCategory_ViewBinding(final DialogMtnCategory target, View source) {
    this.target = target;

    View view;
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rvCategoryList, "field 'rvCategoryList'", RecyclerView.class);
    // A single lookup serves both the btnCancel field and its click handler, and the description
    // string names both uses for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    // castView throws right away if the found view is not an AppCompatButton, instead of failing
    // later when the field is used.
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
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
    DialogMtnCategory target = this.target;
    // Only the first unbind gets past this check; after it, target is null and every later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltop = null;
    target.rvCategoryList = null;
    target.btnCancel = null;

    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
  }
}
