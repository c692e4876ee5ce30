/*
 * Connects KAPFragment's six annotated view fields to views found under the fragment's inflated
 * layout, and clears them again in unbind. Each lookup fails if the id is missing or the view has
 * another type. unbind throws on a second call because the first call nulls target. It touches no
 * listeners because the fragment declares no click bindings.
 */
package com.evvefen.app.view.earnings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class KAPFragment_ViewBinding implements Unbinder {
  public KAPFragment target;

  /**
   * source is the view handed to ButterKnife.bind in onCreateView, so every id here must exist in
   * fragment_kap.
   */
  @UiThread
  public KAPFragment_ViewBinding(KAPFragment target, View source) {
    this.target = target;

    target.userRankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'userRankView'", TextView.class);
    target.totalCommissionsView = Utils.findRequiredViewAsType(source, R.id.total_commissions_view, "field 'totalCommissionsView'", TextView.class);
    target.totalBonusView = Utils.findRequiredViewAsType(source, R.id.total_bonus_view, "field 'totalBonusView'", TextView.class);
    target.commissionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.commissions_recyclerview, "field 'commissionsRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KAPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.userRankView = null;
    target.totalCommissionsView = null;
    target.totalBonusView = null;
    target.commissionsRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
  }
}
