/*
 * Binds the five views of a bank account row (bank name, account number, account name, delete icon
 * and header label) into a MyViewHolder, and nulls them again in unbind. Each view is looked up by
 * resource id as a required view of the expected type. A layout missing one of them fails when the
 * holder is built.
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

public class BankAccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public BankAccountAdapter.MyViewHolder target;

  @UiThread
  public BankAccountAdapter$MyViewHolder_ViewBinding(BankAccountAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    target.txtBankaccountnumber = Utils.findRequiredViewAsType(source, R.id.txtBankaccountnumber, "field 'txtBankaccountnumber'", TextView.class);
    target.txtBankaccountname = Utils.findRequiredViewAsType(source, R.id.txtBankaccountname, "field 'txtBankaccountname'", TextView.class);
    target.deleteAccountView = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccountView'", ImageView.class);
    target.headerLabelView = Utils.findRequiredViewAsType(source, R.id.header_label, "field 'headerLabelView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountAdapter.MyViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBankName = null;
    target.txtBankaccountnumber = null;
    target.txtBankaccountname = null;
    target.deleteAccountView = null;
    target.headerLabelView = null;
  }
}
