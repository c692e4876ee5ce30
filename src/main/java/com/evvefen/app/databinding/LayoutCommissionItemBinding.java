/*
 * Holds typed references to the commission row's six text views so adapter code can reach them
 * without findViewById. The generated implementation fills them once, in its constructor.
 */
package com.evvefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Generated view holder for the commission row layout (layout_commission_item), exposing its text views by their ids.
 */
public abstract class LayoutCommissionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView fiatValueAmount;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView reference;

  @NonNull
  public final TextView referrerLevelView;

  /**
   * The six views must arrive in the order the implementation passes bindings slots 1 to 6. The
   * local field count goes straight to ViewDataBinding.
   */
  public LayoutCommissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountView, TextView dateView, TextView fiatValueAmount, TextView index, TextView reference, TextView referrerLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amountView;
    this.dateView = dateView;
    this.fiatValueAmount = fiatValueAmount;
    this.index = index;
    this.reference = reference;
    this.referrerLevelView = referrerLevelView;
  }
}
