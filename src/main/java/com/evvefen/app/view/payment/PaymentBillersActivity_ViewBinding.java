/*
 * Binds PaymentBillersActivity's title, search box and list to its fields and sends back-button
 * clicks to onBackClicked; unbind clears those fields and that listener. Only the back button is
 * stored here, because it is the only view that gets a listener.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class PaymentBillersActivity_ViewBinding implements Unbinder {
  public PaymentBillersActivity target;

  public View backButtonView;

  /**
   * Searches from the activity window's decor view.
   */
  @UiThread
  public PaymentBillersActivity_ViewBinding(PaymentBillersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentBillersActivity_ViewBinding(final PaymentBillersActivity target, View source) {
    this.target = target;

    View view;
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    target.billerListingRecyclerView = Utils.findRequiredViewAsType(source, R.id.biller_listing_recyclerview, "field 'billerListingRecyclerView'", RecyclerView.class);
    // The back button has no field on the activity, so its view is kept here only so unbind can
    // remove the listener; a missing id throws at bind time with this description.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBillersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionbarTitle = null;
    target.searchInput = null;
    target.billerListingRecyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
