/*
 * Wires BaseRecyclerAdapter.LoadingViewHolder to its layout: it fills the progress bar, retry
 * button, error text and error layout fields, and sends taps on the retry button and on the error
 * layout to the holder's onClick. The two clickable views are kept in fields so unbind can remove
 * their listeners. unbind nulls everything and may be called only once.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BaseRecyclerAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  public BaseRecyclerAdapter.LoadingViewHolder target;

  /**
   * Keeps the retry button view so unbind can remove its listener after the holder's fields are
   * cleared.
   */
  public View view7f0a02aa;

  /**
   * Keeps the error layout view for the same purpose.
   */
  public View view7f0a02a7;

  @UiThread
  public BaseRecyclerAdapter$LoadingViewHolder_ViewBinding(
      final BaseRecyclerAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loadmore_progress, "field 'mProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click wiring; the quoted text names both in any
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.loadmore_retry, "field 'mRetryBtn' and method 'onClick'");
    target.mRetryBtn = Utils.castView(view, R.id.loadmore_retry, "field 'mRetryBtn'", ImageButton.class);
    view7f0a02aa = view;
    // DebouncingOnClickListener passes the tap to doClick, which hands it to the holder's onClick,
    // so both clickable views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.loadmore_errortxt, "field 'mErrorTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loadmore_errorlayout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.loadmore_errorlayout, "field 'mErrorLayout'", LinearLayout.class);
    view7f0a02a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerAdapter.LoadingViewHolder target = this.target;
    // A repeated unbind throws rather than touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRetryBtn = null;
    target.mErrorTxt = null;
    target.mErrorLayout = null;

    // The stored view references are still needed after the holder fields are nulled so their
    // listeners can be cleared.
    view7f0a02aa.setOnClickListener(null);
    view7f0a02aa = null;
    view7f0a02a7.setOnClickListener(null);
    view7f0a02a7 = null;
  }
}
