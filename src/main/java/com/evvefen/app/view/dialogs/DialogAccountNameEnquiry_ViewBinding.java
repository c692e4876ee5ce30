/*
 * Connects a DialogAccountNameEnquiry to its layout. The constructor finds each required view
 * under a root view, casts it, and stores it in the dialog's fields. It also attaches debounced
 * click listeners: the close icon and cancel button call onBtnCancelClicked, and the confirm
 * button calls onBtnConfirmClicked. The three clicked views are kept in this object so unbind can
 * detach their listeners. unbind clears the dialog's view fields and those listeners, and a second
 * call throws.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvefen.app.R;

public class DialogAccountNameEnquiry_ViewBinding implements Unbinder {
  public DialogAccountNameEnquiry target;

  public View view7f0a0272;

  public View view7f0a009a;

  public View btnCancelView;

  @UiThread
  public DialogAccountNameEnquiry_ViewBinding(DialogAccountNameEnquiry target) {
    // Uses the dialog window's decor view as the search root, so the window must already hold a
    // layout containing every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAccountNameEnquiry_ViewBinding(final DialogAccountNameEnquiry target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch fails at bind time rather than on later use.
    target.spBankList = Utils.findRequiredViewAsType(source, R.id.spBankList, "field 'spBankList'", AppCompatSpinner.class);
    target.spBankCountryList = Utils.findRequiredViewAsType(source, R.id.spBankCountryList, "field 'spBankCountryList'", AppCompatSpinner.class);
    target.spBankBranchList = Utils.findRequiredViewAsType(source, R.id.spBankBranchList, "field 'spBankBranchList'", AppCompatSpinner.class);
    // imgClose needs both a field and a click handler, so the view is found once untyped, then
    // cast for the field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onBtnCancelClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    view7f0a0272 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another handled click, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    target.edtAccountNumber = Utils.findRequiredViewAsType(source, R.id.edtAccountNumber, "field 'edtAccountNumber'", TextInputEditText.class);
    target.edtAccountName = Utils.findRequiredViewAsType(source, R.id.edtAccountName, "field 'edtAccountName'", TextInputEditText.class);
    target.edtAccountNumberTil = Utils.findRequiredViewAsType(source, R.id.edtAccountNumber_til, "field 'edtAccountNumberTil'", TextInputLayout.class);
    target.edtAccountName_til = Utils.findRequiredViewAsType(source, R.id.edtAccountName_til, "field 'edtAccountName_til'", TextInputLayout.class);
    target.bankAccountContainer = Utils.findRequiredView(source, R.id.bank_account_spinner_container, "field 'bankAccountContainer'");
    target.bankBranchContainer = Utils.findRequiredView(source, R.id.bank_branch_spinner_container, "field 'bankBranchContainer'");
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
    // btnCancel has no matching field in the dialog; only its listener is bound, and btnCancelView
    // is the sole reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onBtnCancelClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountNameEnquiry target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spBankList = null;
    target.spBankCountryList = null;
    target.spBankBranchList = null;
    target.imgClose = null;
    target.edtAccountNumber = null;
    target.edtAccountName = null;
    target.edtAccountNumberTil = null;
    target.edtAccountName_til = null;
    target.bankAccountContainer = null;
    target.bankBranchContainer = null;
    target.btnConfirm = null;

    // Detaching listeners stops these anonymous classes, which capture target, from keeping the
    // dialog reachable through its views.
    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
