/*
 * Copies the payment-option row's name text and icon image from the row view into the holder's
 * public fields, and sets them back to null on unbind; each binding can be unbound only once.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class PaymentOptionsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public PaymentOptionsAdapter.MyViewHolder target;

  @UiThread
  public PaymentOptionsAdapter$MyViewHolder_ViewBinding(PaymentOptionsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the view with this id is
    // absent or has a different type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() call hits the null check above
    // and throws.
    this.target = null;

    target.txtName = null;
    target.iconView = null;
  }
}
