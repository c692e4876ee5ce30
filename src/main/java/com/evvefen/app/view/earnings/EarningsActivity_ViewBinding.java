/*
 * Connects EarningsActivity's annotated fields and its back-button click to views found under a
 * source view, and undoes that wiring in unbind. The constructor looks up and casts every required
 * id, and it fails if any id is missing or has the wrong view type. unbind clears the fields and
 * the click listener, and it may run only once.
 */
package com.evvefen.app.view.earnings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvefen.app.R;

public class EarningsActivity_ViewBinding implements Unbinder {
  public EarningsActivity target;

  public View imgBackView;

  @UiThread
  public EarningsActivity_ViewBinding(EarningsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // Kept only so unbind can detach the click listener from the same view.
    imgBackView = view;
    // The debouncing wrapper ignores a tap that arrives while a previous tap is still being
    // handled, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.totalEarningsView = Utils.findRequiredViewAsType(source, R.id.total_earnings_view, "field 'totalEarningsView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.totalEarningsView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rvToolbar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
