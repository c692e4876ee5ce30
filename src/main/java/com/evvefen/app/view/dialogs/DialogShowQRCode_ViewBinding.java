/*
 * Binds a DialogShowQRCode. qrCodeViewer and addressView are looked up as ImageView and TextView.
 * imgClose and imgCopy get debouncing listeners that call onBtnCancelClicked and
 * onCopyButtonClicked. All four views are required, so construction throws if the content view
 * lacks one. unbind nulls the two dialog fields, removes both listeners and throws on a second
 * call.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogShowQRCode_ViewBinding implements Unbinder {
  public DialogShowQRCode target;

  /**
   * Both clickable views are kept only so unbind can remove their listeners.
   */
  public View view7f0a0272;

  public View view7f0a0273;

  @UiThread
  public DialogShowQRCode_ViewBinding(DialogShowQRCode target) {
    // Uses the decor view so the lookups cover the whole dialog window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShowQRCode_ViewBinding(final DialogShowQRCode target, View source) {
    this.target = target;

    View view;
    target.qrCodeViewer = Utils.findRequiredViewAsType(source, R.id.qr_code_viewer, "field 'qrCodeViewer'", ImageView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    view7f0a0272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCopy, "method 'onCopyButtonClicked'");
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the dialog's fields are nulled
    // through the local.
    DialogShowQRCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeViewer = null;
    target.addressView = null;

    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
  }
}
