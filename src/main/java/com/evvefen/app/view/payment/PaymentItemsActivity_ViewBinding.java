/*
 * Connects PaymentItemsActivity's view fields to views in its layout and sends taps on the proceed
 * button and the four icons to matching handler methods. The one-argument constructor uses the
 * activity window's decor view as the search root, and the two-argument one accepts any root.
 * Every lookup is required, so a missing id or a wrong view class throws during construction.
 * unbind clears the fields and listeners and may run only once.
 */
package com.evvefen.app.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;
import com.evvefen.app.utils.CustomNumericEditText;

public class PaymentItemsActivity_ViewBinding implements Unbinder {
  public PaymentItemsActivity target;

  /**
   * Clickable views are also kept here, apart from the activity's fields, so unbind can detach
   * their listeners after those fields are cleared.
   */
  public View proceedButtonView;

  /**
   * Home, back, search and pick-contact have no field on the activity. These references exist only
   * so unbind can remove their listeners.
   */
  public View imgHomeView;

  public View imgBackView;

  public View imgSearchView;

  public View pickContactIconView;

  @UiThread
  public PaymentItemsActivity_ViewBinding(PaymentItemsActivity target) {
    // Searches the whole window, so every id must be somewhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentItemsActivity_ViewBinding(final PaymentItemsActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs a click listener.
    View view;
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.paymentItemSpinner = Utils.findRequiredViewAsType(source, R.id.payment_item_spinner, "field 'paymentItemSpinner'", AppCompatSpinner.class);
    target.assetSpinner = Utils.findRequiredViewAsType(source, R.id.asset_spinner, "field 'assetSpinner'", AppCompatSpinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.total_cost_view, "field 'totalCostView'", TextView.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balanceView'", TextView.class);
    target.customerReferenceInput = Utils.findRequiredViewAsType(source, R.id.customer_reference_field_one, "field 'customerReferenceInput'", EditText.class);
    target.secondCustomerReferenceInput = Utils.findRequiredViewAsType(source, R.id.customer_reference_field_two, "field 'secondCustomerReferenceInput'", EditText.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.secondCustomerReferenceContainer = Utils.findRequiredView(source, R.id.customer_reference_field_two_container, "field 'secondCustomerReferenceContainer'");
    // The view must be a CustomNumericEditText; a plain EditText under this id fails the type
    // check.
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.amount_input, "field 'amountInput'", CustomNumericEditText.class);
    target.currencySymbolView = Utils.findRequiredViewAsType(source, R.id.currency_symbol_view, "field 'currencySymbolView'", TextView.class);
    target.feeValueView = Utils.findRequiredViewAsType(source, R.id.fee_value, "field 'feeValueView'", TextView.class);
    target.firstCustomerReferenceLabel = Utils.findRequiredViewAsType(source, R.id.customer_reference_field_one_label, "field 'firstCustomerReferenceLabel'", TextView.class);
    target.secondCustomerReferenceLabel = Utils.findRequiredViewAsType(source, R.id.customer_reference_field_two_label, "field 'secondCustomerReferenceLabel'", TextView.class);
    // The description names both the field and the method and appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.proceed_button, "field 'proceedButton' and method 'onProceedButtonClicked'");
    // Checks the class of the view already found above instead of looking it up again.
    target.proceedButton = Utils.castView(view, R.id.proceed_button, "field 'proceedButton'", AppCompatButton.class);
    proceedButtonView = view;
    // Debounced, so rapid repeated taps call onProceedButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedButtonClicked();
      }
    });
    // Accepted as any View, like secondCustomerReferenceContainer.
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    // Only a click handler is bound here, so no cast is done and no activity field is set.
    view = Utils.findRequiredView(source, R.id.imgHome, "method 'onHomeClicked'");
    imgHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onSearchClicked'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClicked();
      }
    });
    // Last lookup. If this id is missing, the fields and listeners bound earlier stay set because
    // the constructor throws part way through.
    view = Utils.findRequiredView(source, R.id.pick_contact_icon, "method 'onPickContactIconClicked'");
    pickContactIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickContactIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentItemsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call throws at the check above.
    this.target = null;

    // Dropping these references lets the views be released along with the layout, even if this
    // binding object is kept.
    target.txtActionbarTitle = null;
    target.paymentItemSpinner = null;
    target.assetSpinner = null;
    target.progressBar = null;
    target.totalCostView = null;
    target.balanceView = null;
    target.customerReferenceInput = null;
    target.secondCustomerReferenceInput = null;
    target.secondCustomerReferenceContainer = null;
    target.amountInput = null;
    target.currencySymbolView = null;
    target.feeValueView = null;
    target.firstCustomerReferenceLabel = null;
    target.secondCustomerReferenceLabel = null;
    target.proceedButton = null;
    target.containerView = null;

    // Each listener is removed before its reference is dropped; afterwards the views hold no
    // callback into the activity.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    imgHomeView.setOnClickListener(null);
    imgHomeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    pickContactIconView.setOnClickListener(null);
    pickContactIconView = null;
  }
}
