/*
 * Looks up the four views the fragment uses by their layout ids and stores them in its public
 * fields. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind
 * nulls the fields again.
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

public class CommissionsFragment_ViewBinding implements Unbinder {
  public CommissionsFragment target;

  @UiThread
  public CommissionsFragment_ViewBinding(CommissionsFragment target, View source) {
    this.target = target;

    target.totalCommissionsView = Utils.findRequiredViewAsType(source, R.id.total_commissions_view, "field 'totalCommissionsView'", TextView.class);
    target.commissionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.commissions_recyclerview, "field 'commissionsRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionsFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCommissionsView = null;
    target.commissionsRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
  }
}
