/*
 * Wires Stacking1Activity to its layout: the constructor looks up each required view by id,
 * assigns it to the activity's public fields and attaches debounced click listeners that call back
 * into the activity. The clicked views are kept here so unbind can detach their listeners, and
 * unbind clears every field so the activity no longer holds the views. A missing id or wrong view
 * type fails during binding rather than later at use.
 */
package com.evvefen.app.view.stacking1;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class Stacking1Activity_ViewBinding implements Unbinder {
  public Stacking1Activity target;

  public View imgBackView;

  public View btnNextView;

  @UiThread
  public Stacking1Activity_ViewBinding(Stacking1Activity target) {
    // Uses the decor view as the lookup root, so this constructor only finds the views after the
    // activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Stacking1Activity_ViewBinding(final Stacking1Activity target, View source) {
    this.target = target;

    View view;
    // imgBack is both a field and a click target, so the untyped view is fetched once, then cast
    // for the field and also kept in imgBackView.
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
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Stacking1Activity target = this.target;
    // A second unbind call throws instead of passing silently, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.txtDialogTitle = null;
    target.txtMinimumAmount = null;
    target.txt100W = null;
    target.txtMinimumDate = null;
    target.btnNext = null;

    // Listeners are removed as well because the anonymous listeners capture target and would
    // otherwise keep the activity reachable from the views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
