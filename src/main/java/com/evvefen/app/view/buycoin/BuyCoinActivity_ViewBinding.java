/*
 * Connects BuyCoinActivity to its layout. The constructor looks up each annotated view under a
 * root view and casts it into the activity's field. For imgBack and btnCountine it also keeps the
 * view and attaches a debouncing listener that forwards taps to onViewClicked. unbind reverses all
 * of this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.evvefen.app.view.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BuyCoinActivity_ViewBinding implements Unbinder {
  public BuyCoinActivity target;

  /**
   * Holds the imgBack view so unbind can still detach its listener after the activity's own field
   * has been cleared.
   */
  public View view7f0a026f;

  /**
   * Holds the btnCountine view for the same reason, so its listener can be removed in unbind.
   */
  public View view7f0a009b;

  @UiThread
  public BuyCoinActivity_ViewBinding(BuyCoinActivity target) {
    // Uses the window's decor view as the search root, so every bound view must sit somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCoinActivity_ViewBinding(final BuyCoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description if the id is absent,
    // and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    target.txtPaypalId = Utils.findRequiredViewAsType(source, R.id.txtPaypalId, "field 'txtPaypalId'", TextView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    target.txtBankId = Utils.findRequiredViewAsType(source, R.id.txtBankId, "field 'txtBankId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCountine, "field 'btnCountine' and method 'onViewClicked'");
    target.btnCountine = Utils.castView(view, R.id.btnCountine, "field 'btnCountine'", AppCompatButton.class);
    view7f0a009b = view;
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
    BuyCoinActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.txtBalance = null;
    target.txtPaypalId = null;
    target.txtBankName = null;
    target.txtBankId = null;
    target.btnCountine = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
  }
}
