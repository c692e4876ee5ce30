/*
 * Connects Stacking1_1Activity to its views: required views are looked up by id under the given
 * root, stored in the activity's fields, and three of them get debounced click listeners
 * forwarding to onMenuClicked, onWithDrawClicked and onConfirmClicked. Each clicked view is also
 * stored here so unbind can detach its listener, and unbind nulls the activity's fields, after
 * which the binding cannot be used again.
 */
package com.evvefen.app.view.stacking1_1;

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

public class Stacking1_1Activity_ViewBinding implements Unbinder {
  public Stacking1_1Activity target;

  public View imgBackView;

  public View txtWithDrawView;

  public View btnConfirmView;

  @UiThread
  public Stacking1_1Activity_ViewBinding(Stacking1_1Activity target) {
    // The decor view is the search root, so call this only after setContentView or the required
    // lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Stacking1_1Activity_ViewBinding(final Stacking1_1Activity target, View source) {
    this.target = target;

    View view;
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
    target.txtMinimumDate = Utils.findRequiredViewAsType(source, R.id.txtMinimumDate, "field 'txtMinimumDate'", TextView.class);
    // The description names only the method, since txtWithDraw has no field; it appears in the
    // exception message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.txtWithDraw, "method 'onWithDrawClicked'");
    txtWithDrawView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap shows one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawClicked();
      }
    });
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
    Stacking1_1Activity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views already set
    // to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.txtDialogTitle = null;
    target.txtMinimumAmount = null;
    target.txtMinimumDate = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtWithDrawView.setOnClickListener(null);
    txtWithDrawView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
