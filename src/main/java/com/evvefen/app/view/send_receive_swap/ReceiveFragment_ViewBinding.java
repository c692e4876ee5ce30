/*
 * Wires a ReceiveFragment to its layout: each annotated field gets its view by id. The share and
 * copy images also get click listeners that call onShareButtonClicked and onCopyButtonClicked.
 * Those two clickable views are kept in their own fields so that unbind can detach the listeners,
 * and after unbind the binding cannot be used again.
 */
package com.evvefen.app.view.send_receive_swap;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class ReceiveFragment_ViewBinding implements Unbinder {
  public ReceiveFragment target;

  public View view7f0a027d;

  public View view7f0a0273;

  @UiThread
  public ReceiveFragment_ViewBinding(final ReceiveFragment target, View source) {
    this.target = target;

    View view;
    target.userAssetSpinner = Utils.findRequiredViewAsType(source, R.id.sprAsset, "field 'userAssetSpinner'", Spinner.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", TextView.class);
    // findRequiredView followed by castView lets one view serve as both the field and the click
    // target. The message names both, so a missing id reports which members needed it.
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onShareButtonClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    view7f0a027d = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so a
    // quick double tap does not open two share choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    target.qrCodeViewer = Utils.findRequiredViewAsType(source, R.id.qr_code_viewer, "field 'qrCodeViewer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgCopy, "field 'imgCopy' and method 'onCopyButtonClicked'");
    target.imgCopy = Utils.castView(view, R.id.imgCopy, "field 'imgCopy'", ImageView.class);
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyButtonClicked();
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", AppCompatButton.class);
    target.btnHistroy = Utils.findRequiredViewAsType(source, R.id.btnHistroy, "field 'btnHistroy'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveFragment target = this.target;
    // unbind may run only once, because target is set to null and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAssetSpinner = null;
    target.addressView = null;
    target.imgShare = null;
    target.qrCodeViewer = null;
    target.imgCopy = null;
    target.btnBack = null;
    target.btnHistroy = null;

    // The clickable views are held here apart from the fragment's fields, so their listeners can
    // still be removed after those fields are nulled. This stops a later click from reaching a
    // fragment whose bindings are cleared.
    view7f0a027d.setOnClickListener(null);
    view7f0a027d = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
  }
}
