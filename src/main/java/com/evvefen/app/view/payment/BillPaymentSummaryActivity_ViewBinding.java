/*
 * Wires BillPaymentSummaryActivity's views and listeners from a root view and clears them again
 * later. The constructor looks up each required view by id, stores it in the activity's fields,
 * and attaches listeners that forward to the activity's handlers. Every view that gets a listener
 * is also kept in a field of this object so unbind can detach it. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BillPaymentSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  public BillPaymentSummaryActivity target;

  /**
   * Views that carry listeners are kept here only so unbind can remove those listeners.
   */
  public View view7f0a034b;

  public View view7f0a010c;

  public View view7f0a03c1;

  public View view7f0a0276;

  public View view7f0a026f;

  public View view7f0a027b;

  @UiThread
  public BillPaymentSummaryActivity_ViewBinding(BillPaymentSummaryActivity target) {
    // Binds against the window's decor view, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillPaymentSummaryActivity_ViewBinding(BillPaymentSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    View view;
    // This view serves both a field and a focus handler, so it is found once, then cast, stored
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.pin_input, "field 'pinInput' and method 'onFocusChanged'");
    target.pinInput = Utils.castView(view, R.id.pin_input, "field 'pinInput'", EditText.class);
    view7f0a034b = view;
    // Forwards every focus change; the activity itself acts only when focus is gained.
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
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirmButtonClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", AppCompatButton.class);
    view7f0a010c = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onConfirmButtonClicked once.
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
    view7f0a03c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryValidationClicked();
      }
    });
    target.biometricAuthenticationView = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_view, "field 'biometricAuthenticationView'", ImageView.class);
    // The toolbar icons are found only for their click handlers and are never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.imgHome, "method 'onHomeClicked'");
    view7f0a0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClicked'");
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onSearchClicked'");
    view7f0a027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPaymentSummaryActivity target = this.target;
    // A second call fails fast instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding views after unbinding; code that
    // reads them later gets null.
    target.txtActionbarTitle = null;
    target.pinInput = null;
    target.amountValue = null;
    target.customerReferenceValue = null;
    target.customerReferenceField = null;
    target.secondCustomerReferenceValue = null;
    target.secondCustomerReferenceField = null;
    target.paymentAmountValue = null;
    target.secondCustomerReferenceContainer = null;
    target.confirmButton = null;
    target.containerView = null;
    target.customerNameContainerView = null;
    target.customerNameView = null;
    target.validationStatusView = null;
    target.retryValidationButton = null;
    target.biometricAuthenticationView = null;

    // Listeners are removed from the kept views so those views no longer call back into the
    // activity.
    view7f0a034b.setOnFocusChangeListener(null);
    view7f0a034b = null;
    view7f0a010c.setOnClickListener(null);
    view7f0a010c = null;
    view7f0a03c1.setOnClickListener(null);
    view7f0a03c1 = null;
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
  }
}
