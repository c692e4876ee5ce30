/*
 * Binds PaymentActivity's layout views to its fields and routes their click and focus events to
 * its handler methods. ButterKnife.bind in onCreate creates it, and unbind undoes every
 * assignment. Each view that gets a listener is kept in a field so unbind can remove that listener
 * later.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  public PaymentActivity target;

  public View backButtonView;

  public View menuActionView;

  public View searchInputView;

  /**
   * Searches the activity's whole window, starting at its decor view.
   */
  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a renamed or removed view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted
    // re-enable, so a fast double tap on back calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtMenuAction, "field 'txtMenuAction' and method 'onActionMenuClicked'");
    target.txtMenuAction = Utils.castView(view, R.id.txtMenuAction, "field 'txtMenuAction'", TextView.class);
    menuActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionMenuClicked();
      }
    });
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rvCategoryList, "field 'rvCategoryList'", RecyclerView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    // The search box gets both a click and a focus listener, one for each of the two handlers that
    // open the search screen.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'searchInput', method 'onSearchInputClicked', and method 'onFocusChanged'");
    target.searchInput = Utils.castView(view, R.id.search_input, "field 'searchInput'", EditText.class);
    searchInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchInputClicked();
      }
    });
    // Focus changes are not debounced; every gain and loss is passed on, and onFocusChanged acts
    // only on a gain.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
      }
    });
  }

  /**
   * Works once: a second call finds target null and throws. Clearing target, the fields and the
   * listeners leaves no bound view pointing back at the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.txtMenuAction = null;
    target.rvCategoryList = null;
    target.txtCategory = null;
    target.searchInput = null;

    // Each stored view loses its listeners before its reference is dropped.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    menuActionView.setOnClickListener(null);
    menuActionView = null;
    searchInputView.setOnClickListener(null);
    searchInputView.setOnFocusChangeListener(null);
    searchInputView = null;
  }
}
