package com.evvefen.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Generated view holder for the list footer shown while the next page loads layout (layout_pagination_item).
 */
public abstract class LayoutPaginationItemBinding extends ViewDataBinding {
  public LayoutPaginationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
