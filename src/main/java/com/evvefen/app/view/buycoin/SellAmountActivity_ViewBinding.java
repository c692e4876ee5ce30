/*
 * Connects SellAmountActivity to its layout. The constructor finds each annotated view under a
 * root view, casts it to the expected type and stores it in the activity. It keeps imgBack and
 * btnCountine so their debouncing click listeners can forward taps to onViewClicked and later be
 * removed. unbind nulls everything and throws if it is called again.
 */
package com.evvefen.app.view.buycoin;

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

import ke.tang.ruler.RulerView;

public class SellAmountActivity_ViewBinding implements Unbinder {
  public SellAmountActivity target;

  /**
   * Keeps the imgBack view so unbind can remove its listener after the activity field is cleared.
   */
  public View view7f0a026f;

  /**
   * Keeps the btnCountine view for the same purpose.
   */
  public View view7f0a009b;

  @UiThread
  public SellAmountActivity_ViewBinding(SellAmountActivity target) {
    // Searches from the decor view, so the ruler, its container and every other id must be inside
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellAmountActivity_ViewBinding(final SellAmountActivity target, View source) {
    this.target = target;

    View view;
    // A missing imgBack or a view of another type throws IllegalStateException that includes this
    // description.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    // RulerView is checked and cast like the platform views, so a layout using another type for
    // rulerview fails here.
    target.rulerview = Utils.findRequiredViewAsType(source, R.id.rulerview, "field 'rulerview'", RulerView.class);
    target.rlRuler = Utils.findRequiredViewAsType(source, R.id.rlRuler, "field 'rlRuler'", RelativeLayout.class);
    target.txtRulerValue = Utils.findRequiredViewAsType(source, R.id.txtRulerValue, "field 'txtRulerValue'", TextView.class);
    target.txtKbxBalance = Utils.findRequiredViewAsType(source, R.id.txtKbxBalance, "field 'txtKbxBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCountine, "field 'btnCountine' and method 'onViewClicked'");
    target.btnCountine = Utils.castView(view, R.id.btnCountine, "field 'btnCountine'", AppCompatButton.class);
    view7f0a009b = view;
    // Repeat taps that arrive before the main thread re-enables clicks are dropped, so continue is
    // not triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellAmountActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rulerview = null;
    target.rlRuler = null;
    target.txtRulerValue = null;
    target.txtKbxBalance = null;
    target.btnCountine = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
  }
}
