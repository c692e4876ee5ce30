/*
 * Connects the dialog's annotated fields and handlers to the views in its layout, and disconnects
 * them again. The constructor looks up each view by id, casts it into the matching dialog field,
 * and attaches focus and click listeners that call back into the dialog. It keeps its own
 * references to the views that have listeners so unbind can detach them. After unbind the dialog's
 * view fields are null, so nothing on the dialog should touch its views afterwards.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogBillerPaymentSummary_ViewBinding implements Unbinder {
  public DialogBillerPaymentSummary target;

  public View pinInputView;

  public View confirmButtonView;

  public View retryValidationButtonView;

  public View closeView;

  @UiThread
  public DialogBillerPaymentSummary_ViewBinding(DialogBillerPaymentSummary target) {
    // Uses the window's decor view as the lookup root, so this must run after setContentView, when
    // the layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBillerPaymentSummary_ViewBinding(final DialogBillerPaymentSummary target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field or method if the id is missing
    // from the layout, so the layout and the fields must stay in step.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_label, "field 'headerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pin_input, "field 'pinInput' and method 'onFocusChanged'");
    target.pinInput = Utils.castView(view, R.id.pin_input, "field 'pinInput'", EditText.class);
    pinInputView = view;
    // Focus changes are forwarded directly with no debouncing, so every gain and loss of focus
    // reaches onFocusChanged.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    target.amountValue = Utils.findRequiredViewAsType(source, R.id.amount_value, "field 'amountValue'", TextView.class);
    target.customerReferenceValue = Utils.findRequiredViewAsType(source, R.id.customer_reference_value, "field 'customerReferenceValue'", TextView.class);
    target.customerReferenceField = Utils.findRequiredViewAsType(source, R.id.customer_reference_field, "field 'customerReferenceField'", TextView.class);
    target.secondCustomerReferenceValue = Utils.findRequiredViewAsType(source, R.id.second_customer_reference_value, "field 'secondCustomerReferenceValue'", TextView.class);
    target.secondCustomerReferenceField = Utils.findRequiredViewAsType(source, R.id.second_customer_reference_field, "field 'secondCustomerReferenceField'", TextView.class);
    target.paymentAmountValue = Utils.findRequiredViewAsType(source, R.id.payment_amount_value, "field 'paymentAmountValue'", TextView.class);
    target.secondCustomerReferenceContainer = Utils.findRequiredView(source, R.id.second_customer_reference_container, "field 'secondCustomerReferenceContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirmButtonClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", AppCompatButton.class);
    confirmButtonView = view;
    // The debouncing listener drops further clicks until the main thread runs the re-enable step
    // it posts, so a quick double tap sends the purchase once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClicked();
      }
    });
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.customerNameContainerView = Utils.findRequiredView(source, R.id.customer_name_container, "field 'customerNameContainerView'");
    target.customerNameView = Utils.findRequiredViewAsType(source, R.id.customer_name_value, "field 'customerNameView'", TextView.class);
    target.validationStatusView = Utils.findRequiredViewAsType(source, R.id.validation_status, "field 'validationStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_validation_button, "field 'retryValidationButton' and method 'onRetryValidationClicked'");
    target.retryValidationButton = Utils.castView(view, R.id.retry_validation_button, "field 'retryValidationButton'", TextView.class);
    retryValidationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryValidationClicked();
      }
    });
    // The close view is looked up only to attach its handler; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCancelClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBillerPaymentSummary target = this.target;
    // A second unbind throws, because clearing target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.pinInput = null;
    target.amountValue = null;
    target.customerReferenceValue = null;
    target.customerReferenceField = null;
    target.secondCustomerReferenceValue = null;
    target.secondCustomerReferenceField = null;
    target.paymentAmountValue = null;
    target.secondCustomerReferenceContainer = null;
    target.progressBar = null;
    target.confirmButton = null;
    target.containerView = null;
    target.customerNameContainerView = null;
    target.customerNameView = null;
    target.validationStatusView = null;
    target.retryValidationButton = null;

    // Listeners are removed through the stored views because the dialog's fields were already
    // nulled above.
    pinInputView.setOnFocusChangeListener(null);
    pinInputView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    retryValidationButtonView.setOnClickListener(null);
    retryValidationButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
