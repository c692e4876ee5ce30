/*
 * Connects LocalBillPaymentsActivity to its layout. The constructor looks up the title, list and
 * progress views, and attaches debounced click listeners on the home, back and search images that
 * call the activity's handlers. unbind clears all of it again. The three view fields keep the
 * clickable views so their listeners can be removed.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class LocalBillPaymentsActivity_ViewBinding implements Unbinder {
  public LocalBillPaymentsActivity target;

  public View view7f0a0276;

  public View view7f0a026f;

  public View view7f0a027b;

  @UiThread
  public LocalBillPaymentsActivity_ViewBinding(LocalBillPaymentsActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalBillPaymentsActivity_ViewBinding(final LocalBillPaymentsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type. The quoted text
    // names the field or method in that error.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.billerListingView = Utils.findRequiredViewAsType(source, R.id.biller_listing_recycelview, "field 'billerListingView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imgHome, "method 'onHomeClicked'");
    view7f0a0276 = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a rapid double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClicked'");
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onSearchClicked'");
    view7f0a027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalBillPaymentsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionbarTitle = null;
    target.billerListingView = null;
    target.progressBar = null;

    // Removing the listeners means the views no longer reach the activity through them.
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
  }
}
