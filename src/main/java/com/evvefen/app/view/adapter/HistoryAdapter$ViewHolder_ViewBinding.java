/*
 * Binds the six views of an account history row, by id, into the fields of
 * HistoryAdapter.ViewHolder, and sets them back to null on unbind so the holder stops referencing
 * those views.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each field is looked up in the given source view and cast to the stated type; a missing id
    // or a wrong type throws, with the field name in the message.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.transactionCurrencyValue = Utils.findRequiredViewAsType(source, R.id.transaction_value, "field 'transactionCurrencyValue'", TextView.class);
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'rvTop'", RelativeLayout.class);
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'transactionAmount'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.transactionTitle = Utils.findRequiredViewAsType(source, R.id.transaction_title_view, "field 'transactionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArrow = null;
    target.transactionCurrencyValue = null;
    target.rvTop = null;
    target.transactionAmount = null;
    target.txtDate = null;
    target.transactionTitle = null;
  }
}
