package com.evvefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Generated view holder for the transaction history row layout (item_transaction_history_list), exposing its text views by their ids.
 */
public abstract class ItemTransactionHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView dateView;

  public ItemTransactionHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contentView, TextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.dateView = dateView;
  }
}
