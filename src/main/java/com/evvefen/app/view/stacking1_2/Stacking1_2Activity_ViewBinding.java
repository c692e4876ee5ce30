/*
 * Fills Stacking1_2Activity's view fields from the given root and forwards clicks on imgBack and
 * btnConfirm to the activity through debounced listeners. The same two views are kept in fields of
 * this class so unbind can remove their listeners; unbind also nulls the activity's fields and
 * clears target, which makes any later unbind fail.
 */
package com.evvefen.app.view.stacking1_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class Stacking1_2Activity_ViewBinding implements Unbinder {
  public Stacking1_2Activity target;

  public View imgBackView;

  public View btnConfirmView;

  @UiThread
  public Stacking1_2Activity_ViewBinding(Stacking1_2Activity target) {
    // Needs the content view already set, because the lookups below search the decor view and
    // throw on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Stacking1_2Activity_ViewBinding(final Stacking1_2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout without one of these ids, or with the wrong view type,
    // throws an IllegalStateException naming the field or method from the description.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onMenuClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.txtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'txtDialogTitle'", TextView.class);
    target.txtMinimumAmount = Utils.findRequiredViewAsType(source, R.id.txtMinimumAmount, "field 'txtMinimumAmount'", TextView.class);
    target.txt100W = Utils.findRequiredViewAsType(source, R.id.txt100W, "field 'txt100W'", TextView.class);
    target.txtMinimumDate = Utils.findRequiredViewAsType(source, R.id.txtMinimumDate, "field 'txtMinimumDate'", TextView.class);
    // btnConfirm is bound for its click only; the activity keeps no field for it, so nothing is
    // cast.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Stacking1_2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.txtDialogTitle = null;
    target.txtMinimumAmount = null;
    target.txt100W = null;
    target.txtMinimumDate = null;

    // Detaching listeners drops the last references from the views back to the captured activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
