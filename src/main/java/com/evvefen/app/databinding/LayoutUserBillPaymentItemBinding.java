/*
 * Generated binding for the bill payment row, layout_user_bill_payment_item. Each static bind and
 * inflate overload without a component argument passes DataBindingUtil's default component to the
 * matching deprecated overload. That overload hands the layout id to ViewDataBinding and casts the
 * binding it returns. The text view fields are final and are set once, by the constructor.
 */
package com.evvefen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvefen.app.R;

/**
 * Generated view holder for a bill payment row layout that exposes its five text views by
 * their ids.
 */
public abstract class LayoutUserBillPaymentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView memoView;

  @NonNull
  public final TextView referenceView;

  @NonNull
  public final TextView statusView;

  /**
   * Stores the views of the row in the final fields; the binding component, root and local field
   * count go to ViewDataBinding unchanged.
   */
  public LayoutUserBillPaymentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amountView, TextView dateView, TextView memoView,
      TextView referenceView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amountView;
    this.dateView = dateView;
    this.memoView = memoView;
    this.referenceView = referenceView;
    this.statusView = statusView;
  }

  /**
   * Binds a view that has already been inflated using the default binding component; the view must
   * come from layout_user_bill_payment_item, or the cast fails.
   */
  public static LayoutUserBillPaymentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUserBillPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the last overload below, which inflates with no parent and without attaching the
    // row.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUserBillPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row is inflated against root but not added to it; with true it
    // is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserBillPaymentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutUserBillPaymentItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_user_bill_payment_item);
  }

  @Deprecated
  @NonNull
  public static LayoutUserBillPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to this class, so the layout id must map to it.
    return (LayoutUserBillPaymentItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_bill_payment_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUserBillPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form called with a null parent and attachToRoot false.
    return (LayoutUserBillPaymentItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_bill_payment_item, null, false, component);
  }
}
