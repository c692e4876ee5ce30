/*
 * Connects UserBillPaymentsActivity's annotated fields to views found by id, wires the back icon
 * to onBackClicked, and undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as the root; the two-argument constructor does the work against any root
 * view. view7f0a026f keeps the clickable view so unbind can remove its listener.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class UserBillPaymentsActivity_ViewBinding implements Unbinder {
  public UserBillPaymentsActivity target;

  public View view7f0a026f;

  @UiThread
  public UserBillPaymentsActivity_ViewBinding(UserBillPaymentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBillPaymentsActivity_ViewBinding(final UserBillPaymentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, so a missing view fails at bind
    // time instead of later.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, so a quick
    // double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rvUserBillPayments = Utils.findRequiredViewAsType(source, R.id.rvUserBillPayments, "field 'rvUserBillPayments'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBillPaymentsActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.rlToolbar = null;
    target.rvUserBillPayments = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops its reference to the activity.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
  }
}
