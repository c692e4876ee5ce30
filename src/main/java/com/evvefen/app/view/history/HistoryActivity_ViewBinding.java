/*
 * Connects a HistoryActivity to its layout with ButterKnife. The constructor finds each required
 * view under the root, stores it on the activity and wires the back image to onBackClicked. unbind
 * reverses this by nulling the activity's fields and removing the click listener, and it may run
 * only once per binding.
 */
package com.evvefen.app.view.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  /**
   * Kept apart from the activity's imgBack field so unbind can still remove the listener after
   * that field has been cleared.
   */
  public View imgBackView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // For an activity, the root is the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener forwards only the first of rapidly repeated clicks, so a double
    // tap triggers one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.rlToolbar = null;
    target.rvHistory = null;

    // Removing the listener drops the view's reference to the activity captured by the anonymous
    // listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
