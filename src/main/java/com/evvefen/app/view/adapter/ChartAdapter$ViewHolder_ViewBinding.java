/*
 * Fills the four view fields of ChartAdapter.ViewHolder from its layout by id and clears them on
 * unbind. Every lookup is required and type-checked, and a binding can be unbound only once.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class ChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChartAdapter.ViewHolder target;

  @UiThread
  public ChartAdapter$ViewHolder_ViewBinding(ChartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from item_chart_list or has
    // another view type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtRange = Utils.findRequiredViewAsType(source, R.id.txtRange, "field 'txtRange'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtPrice = null;
    target.txtRange = null;
    target.pb = null;
  }
}
