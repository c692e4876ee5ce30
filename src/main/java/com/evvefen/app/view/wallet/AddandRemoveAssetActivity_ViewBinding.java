/*
 * Connects AddandRemoveAssetActivity's fields to its layout views by ID and sends taps on the
 * back, Stellar-assets and other-coin buttons to the activity's handlers. The constructor does
 * every lookup at once, and unbind clears the fields and listeners, and may be called only once.
 */
package com.evvefen.app.view.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class AddandRemoveAssetActivity_ViewBinding implements Unbinder {
  public AddandRemoveAssetActivity target;

  public View imgBackView;
  public View btnStellarAssetsView;
  public View btnOtherCoinView;

  @UiThread
  public AddandRemoveAssetActivity_ViewBinding(AddandRemoveAssetActivity target) {
    // Searching from the decor view covers the whole layout, which must already be set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddandRemoveAssetActivity_ViewBinding(final AddandRemoveAssetActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the ID is missing; castView
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops repeat clicks until the main thread runs its posted reset, so
    // one tap gives one onBackClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // These views only fill fields and have no click handlers, so no View is kept for them.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.cvSendReceive = Utils.findRequiredViewAsType(source, R.id.cvSendReceive, "field 'cvSendReceive'", CardView.class);
    target.assetListRecyclerView = Utils.findRequiredViewAsType(source, R.id.asset_list_recyclerview, "field 'assetListRecyclerView'", RecyclerView.class);
    // Both toggle buttons must be AppCompatButton, and each keeps its View so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btnStellarAssets, "field 'btnStellarAssets' and method 'onStellarAssetsClicked'");
    target.btnStellarAssets = Utils.castView(view, R.id.btnStellarAssets, "field 'btnStellarAssets'", AppCompatButton.class);
    btnStellarAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStellarAssetsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOtherCoin, "field 'btnOtherCoin' and method 'onOtherCoinClicked'");
    target.btnOtherCoin = Utils.castView(view, R.id.btnOtherCoin, "field 'btnOtherCoin'", AppCompatButton.class);
    btnOtherCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherCoinClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing anything makes a repeated unbind fail with "Bindings already
    // cleared."
    AddandRemoveAssetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.rvToolbar = null;
    target.rlToolbar = null;
    target.cvSendReceive = null;
    target.assetListRecyclerView = null;
    target.btnStellarAssets = null;
    target.btnOtherCoin = null;

    // Removing the listeners drops their references to the activity along with the saved views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnStellarAssetsView.setOnClickListener(null);
    btnStellarAssetsView = null;
    btnOtherCoinView.setOnClickListener(null);
    btnOtherCoinView = null;
  }
}
