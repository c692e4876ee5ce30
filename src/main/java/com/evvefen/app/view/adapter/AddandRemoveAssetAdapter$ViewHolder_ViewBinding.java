/*
 * Binds the views of an add/remove asset row into its ViewHolder by resource id, and clears them
 * again. The constructor looks up each view in the row and assigns it to the matching holder
 * field. unbind nulls those fields and the stored target, so a second unbind throws.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class AddandRemoveAssetAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AddandRemoveAssetAdapter.ViewHolder target;

  /**
   * Each lookup is required. A missing id or a view of the wrong type fails at bind time, and the
   * quoted field description appears in that error.
   */
  @UiThread
  public AddandRemoveAssetAdapter$ViewHolder_ViewBinding(AddandRemoveAssetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSendReceived = Utils.findRequiredViewAsType(source, R.id.txtSendReceived, "field 'txtSendReceived'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'rvTop'", LinearLayout.class);
    target.imgTik = Utils.findRequiredViewAsType(source, R.id.imgTik, "field 'imgTik'", ImageView.class);
    target.assetLogoView = Utils.findRequiredViewAsType(source, R.id.asset_logo, "field 'assetLogoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddandRemoveAssetAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a repeated unbind throws instead of silently
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSendReceived = null;
    target.txtPrice = null;
    target.rvTop = null;
    target.imgTik = null;
    target.assetLogoView = null;
  }
}
