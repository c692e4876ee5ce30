/*
 * Connects DashBoardActivity's view fields and click handlers to the views in its layout, and
 * later detaches them. The constructor looks up each id under the given root and stores the view
 * on the activity. For each clickable view it also keeps its own reference and installs a listener
 * that forwards to the matching activity method. unbind reverses this by clearing the activity
 * fields and removing every listener. It can run only once, because it nulls the target first and
 * a second call throws.
 */
package com.evvefen.app.view.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

import lecho.lib.hellocharts.view.PieChartView;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public DashBoardActivity target;

  /**
   * The clickable views are kept in this object because the share and add/remove icons have no
   * field on the activity, and unbind needs every one of them to remove its listener.
   */
  public View imgBackClickView;

  public View qrCodeClickView;

  public View balanceClickView;

  public View historyClickView;

  public View scrollArrowClickView;

  public View shareReferralCodeView;

  public View addRemoveAssetsView;

  @UiThread
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onMenuClicked'");
    // castView throws if the found view is not an ImageView, so a layout type mismatch fails at
    // bind time rather than on first use.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap calls
    // onMenuClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    // Fields that have no click handler are looked up and cast in one step, and no separate view
    // reference is kept.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgQrCode, "field 'imgQrCode' and method 'onQrCodeClicked'");
    target.imgQrCode = Utils.castView(view, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
    qrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rvChartData = Utils.findRequiredViewAsType(source, R.id.rvChartData, "field 'rvChartData'", RecyclerView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChartView.class);
    view = Utils.findRequiredView(source, R.id.txtBalance, "field 'txtBalance' and method 'onTxtBalanceClicked'");
    target.txtBalance = Utils.castView(view, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    balanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtBalanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHistory, "field 'txtHistory' and method 'onTxtHistoryClicked'");
    target.txtHistory = Utils.castView(view, R.id.txtHistory, "field 'txtHistory'", TextView.class);
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtHistoryClicked();
      }
    });
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.cvBalance = Utils.findRequiredViewAsType(source, R.id.cvBalance, "field 'cvBalance'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted.
    target.emptyListView = Utils.findRequiredView(source, R.id.empty_list_view, "field 'emptyListView'");
    view = Utils.findRequiredView(source, R.id.scroll_arrow_button, "field 'scrollArrowButton' and method 'onNavigationArrowClicked'");
    // Also stored untyped, and kept in scrollArrowClickView so unbind can detach its listener.
    target.scrollArrowButton = view;
    scrollArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationArrowClicked();
      }
    });
    target.nestedBalanceScrollView = Utils.findRequiredViewAsType(source, R.id.nsBalance, "field 'nestedBalanceScrollView'", NestedScrollView.class);
    target.balancesSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.balances_swipe_refresh_layout, "field 'balancesSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.activityHistorySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_history_swipe_refresh_layout, "field 'activityHistorySwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Only a click handler is bound here; the activity has no field for this icon, so the view is
    // reachable only through shareReferralCodeView.
    view = Utils.findRequiredView(source, R.id.imgShareReferralCode, "method 'onShareReferralCodeClicked'");
    shareReferralCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareReferralCodeClicked();
      }
    });
    // Like the share icon, this view exists only to forward clicks to onAddRemoveAssetsClicked.
    view = Utils.findRequiredView(source, R.id.imgAddRemoveAssets, "method 'onAddRemoveAssetsClicked'");
    addRemoveAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRemoveAssetsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardActivity target = this.target;
    // Guards against a second unbind, since the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields stops stale views from being used after the layout is torn
    // down.
    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.imgQrCode = null;
    target.rvList = null;
    target.rvChartData = null;
    target.chart = null;
    target.txtBalance = null;
    target.txtHistory = null;
    target.rvHistory = null;
    target.cvBalance = null;
    target.llHistory = null;
    target.emptyListView = null;
    target.scrollArrowButton = null;
    target.nestedBalanceScrollView = null;
    target.balancesSwipeRefreshLayout = null;
    target.activityHistorySwipeRefreshLayout = null;

    // Listeners are removed through the views kept in this object, because the activity's own
    // fields were cleared above.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    balanceClickView.setOnClickListener(null);
    balanceClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    scrollArrowClickView.setOnClickListener(null);
    scrollArrowClickView = null;
    shareReferralCodeView.setOnClickListener(null);
    shareReferralCodeView = null;
    addRemoveAssetsView.setOnClickListener(null);
    addRemoveAssetsView = null;
  }
}
