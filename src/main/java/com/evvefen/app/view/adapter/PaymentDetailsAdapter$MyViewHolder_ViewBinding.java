/*
 * Binds the label and value text views of a payment detail row into
 * PaymentDetailsAdapter.MyViewHolder, and clears both on unbind.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class PaymentDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public PaymentDetailsAdapter.MyViewHolder target;

  @UiThread
  public PaymentDetailsAdapter$MyViewHolder_ViewBinding(PaymentDetailsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both ids are required; a missing view or a wrong type throws, naming the field.
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailsAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
    target.txtValue = null;
  }
}
