/*
 * Wires SendFragment's fields to the views in its layout and routes clicks on the QR-code text,
 * the next button and the fee button, plus checked changes on the no-memo checkbox, to the
 * fragment's handler methods. The constructor looks up every view in source and throws if one is
 * missing or has the wrong type, so the layout must define all these ids. The four view fields
 * keep the views that carry listeners so that unbind can detach them. unbind may run only once;
 * afterwards the fragment's view fields are null and no listener refers to the fragment.
 */
package com.evvefen.app.view.send_receive_swap;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.prefixsuffix.PrefixSuffixEditText;

public class SendFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  public SendFragment target;

  /**
   * Keeps the txtQRCode view so unbind can still remove its click listener after the fragment's
   * own field has been nulled.
   */
  public View view7f0a04c9;

  public View view7f0a00a6;

  public View view7f0a0311;

  public View view7f0a0251;

  @UiThread
  public SendFragment_ViewBinding(final SendFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, with the quoted description in the message, if the
    // id is absent or the view is not of the requested class, rather than leaving a null field.
    target.userAssetSpinner = Utils.findRequiredViewAsType(source, R.id.user_asset_spinner, "field 'userAssetSpinner'", Spinner.class);
    target.recyKubitcoin = Utils.findRequiredViewAsType(source, R.id.recyKubitcoin, "field 'recyKubitcoin'", RecyclerView.class);
    target.userAssetSpinner_ = Utils.findRequiredViewAsType(source, R.id.user_asset_spinner_, "field 'userAssetSpinner_'", Spinner.class);
    target.recipientAssetSpinner = Utils.findRequiredViewAsType(source, R.id.recipient_asset_spinner, "field 'recipientAssetSpinner'", Spinner.class);
    target.recipientAddress = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'recipientAddress'", PrefixSuffixEditText.class);
    target.addressValidationView = Utils.findRequiredViewAsType(source, R.id.address_validation_view, "field 'addressValidationView'", TextView.class);
    target.edtMemoId = Utils.findRequiredViewAsType(source, R.id.edtMemoId, "field 'edtMemoId'", EditText.class);
    target.saveAddressButton = Utils.findRequiredViewAsType(source, R.id.save_address_button, "field 'saveAddressButton'", TextView.class);
    // Views with handlers are fetched once as a plain View, so the same object can be cast into
    // the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.txtQRCode, "field 'txtQRCode' and method 'onScanQRCodeClicked'");
    target.txtQRCode = Utils.castView(view, R.id.txtQRCode, "field 'txtQRCode'", TextView.class);
    view7f0a04c9 = view;
    // The debouncing listener ignores further clicks until the main thread has processed this one,
    // so a quick double tap calls onScanQRCodeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanQRCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    // memoContainer and feeContainer are bound as plain View, so any view class in the layout is
    // accepted for them.
    target.memoContainer = Utils.findRequiredView(source, R.id.memo_container, "field 'memoContainer'");
    target.feeContainer = Utils.findRequiredView(source, R.id.fee_container, "field 'feeContainer'");
    // Checked changes are not debounced: every state change, including one made with setChecked
    // from code, reaches onCheckedStateChanged with the button and its new state.
    view = Utils.findRequiredView(source, R.id.no_memo_checkbox, "field 'noMemoCheckBox' and method 'onCheckedStateChanged'");
    target.noMemoCheckBox = Utils.castView(view, R.id.no_memo_checkbox, "field 'noMemoCheckBox'", CheckBox.class);
    view7f0a0311 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedStateChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_fees_btn, "field 'getFeesButton' and method 'onGetFeesButtonClicked'");
    target.getFeesButton = Utils.castView(view, R.id.get_fees_btn, "field 'getFeesButton'", TextView.class);
    view7f0a0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetFeesButtonClicked();
      }
    });
    target.feeValueView = Utils.findRequiredViewAsType(source, R.id.fee_amount, "field 'feeValueView'", EditText.class);
    target.amountToSend = Utils.findRequiredViewAsType(source, R.id.amount_to_send, "field 'amountToSend'", CustomNumericEditText.class);
    target.amountToReceive = Utils.findRequiredViewAsType(source, R.id.amount_to_receive, "field 'amountToReceive'", CustomNumericEditText.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFragment target = this.target;
    // A second unbind fails here instead of reaching the already-nulled stored views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAssetSpinner = null;
    target.recyKubitcoin = null;
    target.userAssetSpinner_ = null;
    target.recipientAssetSpinner = null;
    target.recipientAddress = null;
    target.addressValidationView = null;
    target.edtMemoId = null;
    target.saveAddressButton = null;
    target.txtQRCode = null;
    target.btnNext = null;
    target.memoContainer = null;
    target.feeContainer = null;
    target.noMemoCheckBox = null;
    target.getFeesButton = null;
    target.feeValueView = null;
    target.amountToSend = null;
    target.amountToReceive = null;
    target.nestedScrollView = null;

    // Each anonymous listener captures the fragment, so removing them stops views that outlive
    // this binding from keeping the fragment reachable.
    view7f0a04c9.setOnClickListener(null);
    view7f0a04c9 = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    ((CompoundButton) view7f0a0311).setOnCheckedChangeListener(null);
    view7f0a0311 = null;
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
  }
}
