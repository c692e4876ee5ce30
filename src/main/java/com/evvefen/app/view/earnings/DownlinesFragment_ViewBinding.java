/*
 * Finds the four views the downlines screen uses by their layout ids and assigns them to its
 * public fields. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type.
 * unbind nulls the fields and may be called only once.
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

public class DownlinesFragment_ViewBinding implements Unbinder {
  public DownlinesFragment target;

  @UiThread
  public DownlinesFragment_ViewBinding(DownlinesFragment target, View source) {
    this.target = target;

    target.totalDownlinesView = Utils.findRequiredViewAsType(source, R.id.total_downlines_view, "field 'totalDownlinesView'", TextView.class);
    target.downlinesRecyclerView = Utils.findRequiredViewAsType(source, R.id.downlines_recyclerview, "field 'downlinesRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownlinesFragment target = this.target;
    // The first unbind clears target, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalDownlinesView = null;
    target.downlinesRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
  }
}
