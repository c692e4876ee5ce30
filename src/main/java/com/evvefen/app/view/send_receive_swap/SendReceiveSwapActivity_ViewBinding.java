/*
 * Binds SendReceiveSwapActivity's toolbar, tab and pager views and sends clicks on the back image
 * to onBackClicked. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set. unbind clears the fields and the back listener and may run
 * only once.
 */
package com.evvefen.app.view.send_receive_swap;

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

public class SendReceiveSwapActivity_ViewBinding implements Unbinder {
  public SendReceiveSwapActivity target;

  /**
   * Kept so unbind can remove the back click listener after the activity's imgBack field has been
   * nulled.
   */
  public View view7f0a026f;

  @UiThread
  public SendReceiveSwapActivity_ViewBinding(SendReceiveSwapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendReceiveSwapActivity_ViewBinding(final SendReceiveSwapActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    // Debounced, so a rapid double tap on back runs onBackClicked, and with it onBackPressed,
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendReceiveSwapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rlToolbar = null;

    // The listener captures the activity, so detaching it stops the view from keeping the activity
    // reachable.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
  }
}
