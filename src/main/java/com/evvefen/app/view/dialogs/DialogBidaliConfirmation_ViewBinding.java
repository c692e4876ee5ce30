/*
 * Binds a DialogBidaliConfirmation's views and listeners from a view tree, and later removes them.
 * The constructor looks up each required view by id and stores it in the dialog's fields. It
 * attaches click or focus listeners that forward to the dialog's handlers. It keeps its own
 * references to the three views that got listeners, so unbind can detach them after the dialog's
 * fields are cleared. unbind works once; a second call throws.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogBidaliConfirmation_ViewBinding implements Unbinder {
  public DialogBidaliConfirmation target;

  public View closeDialogView;

  public View completePaymentView;

  public View pinInputView;

  @UiThread
  public DialogBidaliConfirmation_ViewBinding(DialogBidaliConfirmation target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBidaliConfirmation_ViewBinding(final DialogBidaliConfirmation target, View source) {
    this.target = target;

    View view;
    target.paymentDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_details_recyclerview, "field 'paymentDetailsRecyclerView'", RecyclerView.class);
    // The description string goes into the exception raised when the id is missing from source,
    // naming both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'closeDialogButton' and method 'onCancelClicked'");
    target.closeDialogButton = Utils.castView(view, R.id.imgClose, "field 'closeDialogButton'", ImageView.class);
    closeDialogView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_payment, "field 'completePaymentButton' and method 'onCompletePaymentClicked'");
    target.completePaymentButton = Utils.castView(view, R.id.btn_complete_payment, "field 'completePaymentButton'", AppCompatButton.class);
    completePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletePaymentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pin_input, "field 'pinInput' and method 'onFocusChanged'");
    target.pinInput = Utils.castView(view, R.id.pin_input, "field 'pinInput'", EditText.class);
    pinInputView = view;
    // Focus changes go straight through with the view and its new focus state; unlike the clicks,
    // they are not debounced.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.assetSpinner = Utils.findRequiredViewAsType(source, R.id.asset_spinner, "field 'assetSpinner'", AppCompatSpinner.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.total_cost_view, "field 'totalCostView'", TextView.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balanceView'", TextView.class);
    target.biometricAuthenticationView = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_view, "field 'biometricAuthenticationView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before clearing makes a repeated unbind fail fast
    // instead of clearing again.
    DialogBidaliConfirmation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentDetailsRecyclerView = null;
    target.closeDialogButton = null;
    target.completePaymentButton = null;
    target.pinInput = null;
    target.assetSpinner = null;
    target.totalCostView = null;
    target.balanceView = null;
    target.biometricAuthenticationView = null;

    // Listeners are removed through the saved views, because the dialog's fields were just nulled;
    // afterwards a click or focus change on these views no longer reaches the dialog.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    pinInputView.setOnFocusChangeListener(null);
    pinInputView = null;
  }
}
