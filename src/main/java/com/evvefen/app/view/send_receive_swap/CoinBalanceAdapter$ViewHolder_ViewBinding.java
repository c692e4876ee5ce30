/*
 * Looks up the four views of a coin balance row by id and assigns them into a
 * CoinBalanceAdapter.ViewHolder, failing at once if one is missing or has the wrong type. unbind
 * clears those references again.
 */
package com.evvefen.app.view.send_receive_swap;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class CoinBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CoinBalanceAdapter.ViewHolder target;

  @UiThread
  public CoinBalanceAdapter$ViewHolder_ViewBinding(CoinBalanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // string names the field in that error.
    target.dollarValueView = Utils.findRequiredViewAsType(source, R.id.dollar_value, "field 'dollarValueView'", AppCompatTextView.class);
    target.assetBalanceLabel = Utils.findRequiredViewAsType(source, R.id.asset_balance_label, "field 'assetBalanceLabel'", AppCompatTextView.class);
    target.formatteBalanceView = Utils.findRequiredViewAsType(source, R.id.formatted_balance, "field 'formatteBalanceView'", AppCompatTextView.class);
    target.assetLogoView = Utils.findRequiredViewAsType(source, R.id.asset_logo, "field 'assetLogoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBalanceAdapter.ViewHolder target = this.target;
    // unbind may run only once, because target is set to null and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dollarValueView = null;
    target.assetBalanceLabel = null;
    target.formatteBalanceView = null;
    target.assetLogoView = null;
  }
}
