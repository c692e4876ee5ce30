/*
 * Connects a FirstFragment to its inflated view with ButterKnife. The constructor finds every
 * required view, stores the typed ones on the fragment and attaches debouncing click listeners.
 * tvSkip, tvSkip2 and llLoginClick all call onTvSkipClicked, and txtBegin calls onBeginClicked.
 * unbind nulls the fragment's fields, then detaches the four listeners, and may run only once.
 */
package com.evvefen.app.view.introduction;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class FirstFragment_ViewBinding implements Unbinder {
  public FirstFragment target;

  /**
   * The clickable views are also kept here because the fragment's fields are cleared before the
   * listeners are removed, and txtBegin has no fragment field at all.
   */
  public View tvSkipView;

  public View llLoginClickView;

  public View tvSkip2View;

  public View txtBeginView;

  @UiThread
  public FirstFragment_ViewBinding(final FirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onTvSkipClicked'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSkipClicked();
      }
    });
    // Every lookup is required, so a layout lacking any of these ids makes the constructor throw
    // instead of leaving a field null.
    view = Utils.findRequiredView(source, R.id.llLoginClick, "field 'llLoginClick' and method 'onTvSkipClicked'");
    target.llLoginClick = Utils.castView(view, R.id.llLoginClick, "field 'llLoginClick'", LinearLayout.class);
    llLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSkipClicked();
      }
    });
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSkip2, "field 'tvSkip2' and method 'onTvSkipClicked'");
    target.tvSkip2 = Utils.castView(view, R.id.tvSkip2, "field 'tvSkip2'", TextView.class);
    tvSkip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSkipClicked();
      }
    });
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FrameLayout.class);
    target.fl3 = Utils.findRequiredViewAsType(source, R.id.fl3, "field 'fl3'", FrameLayout.class);
    // Only the click is bound for txtBegin, so no cast to a view type is made and the fragment
    // gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.txtBegin, "method 'onBeginClicked'");
    txtBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvSkip = null;
    target.llLoginClick = null;
    target.fl1 = null;
    target.tvSkip2 = null;
    target.fl2 = null;
    target.fl3 = null;

    // Removing the listeners lets these views drop their references to the fragment, which the
    // anonymous listeners captured.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llLoginClickView.setOnClickListener(null);
    llLoginClickView = null;
    tvSkip2View.setOnClickListener(null);
    tvSkip2View = null;
    txtBeginView.setOnClickListener(null);
    txtBeginView = null;
  }
}
