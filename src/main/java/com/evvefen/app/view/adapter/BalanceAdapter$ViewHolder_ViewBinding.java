/*
 * Binds the single action button of a balance-list row into its ViewHolder and releases it in
 * unbind. A second unbind throws because the target has already been cleared.
 */
package com.evvefen.app.view.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BalanceAdapter.ViewHolder target;

  @UiThread
  public BalanceAdapter$ViewHolder_ViewBinding(BalanceAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so a row layout without btnAction fails at bind time.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
  }
}
