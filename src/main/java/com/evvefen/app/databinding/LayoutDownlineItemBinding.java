package com.evvefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Generated view holder for the downline row layout (layout_downline_item), exposing its text views by their ids.
 */
public abstract class LayoutDownlineItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateSignedUp;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView username;

  public LayoutDownlineItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateSignedUp, TextView index, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSignedUp = dateSignedUp;
    this.index = index;
    this.username = username;
  }
}
