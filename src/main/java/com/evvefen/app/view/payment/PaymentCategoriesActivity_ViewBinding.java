/*
 * Connects PaymentCategoriesActivity's view fields to views in its layout and sends back-icon taps
 * to onBackClicked. unbind reverses this. Every lookup is required, so a missing id or a wrong
 * view class throws while binding. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class PaymentCategoriesActivity_ViewBinding implements Unbinder {
  public PaymentCategoriesActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's field has
   * been set to null.
   */
  public View imgBackView;

  @UiThread
  public PaymentCategoriesActivity_ViewBinding(PaymentCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCategoriesActivity_ViewBinding(final PaymentCategoriesActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick double
    // tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.categoryListingView = Utils.findRequiredViewAsType(source, R.id.category_listing_recyclerview, "field 'categoryListingView'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCategoriesActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails early.
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.categoryListingView = null;
    target.searchInput = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
