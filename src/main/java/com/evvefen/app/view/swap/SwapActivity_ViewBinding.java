/*
 * Connects SwapActivity's fields to the views in its layout by ID and sends taps on the back,
 * cancel, swap and swap-assets views to the activity's matching handler methods. The constructor
 * does all lookups at once and fails immediately if any view is missing or has the wrong type.
 * unbind reverses this and may run only once per binding. The four View fields exist only so
 * unbind can detach the click listeners later.
 */
package com.evvefen.app.view.swap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SwapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the binding has already been cleared.
   */
  public SwapActivity target;

  /**
   * These keep the clickable views separately from the activity's fields, so unbind can still
   * reach them after it nulls those fields.
   */
  public View imgBackView;
  public View btnCancelView;
  public View btnSwapView;
  public View swapAssetsIconView;

  @UiThread
  public SwapActivity_ViewBinding(SwapActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched;
    // setContentView must already have been called or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwapActivity_ViewBinding(final SwapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the ID is absent, and the description
    // string names the field and method in that message; castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread runs its
    // posted reset, so a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.sellingTokenSpinner = Utils.findRequiredViewAsType(source, R.id.selling_token_spinner, "field 'sellingTokenSpinner'", AppCompatSpinner.class);
    target.buyingTokenSpinner = Utils.findRequiredViewAsType(source, R.id.buying_token_spinner, "field 'buyingTokenSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSwap, "field 'btnSwap' and method 'onSwapClicked'");
    target.btnSwap = Utils.castView(view, R.id.btnSwap, "field 'btnSwap'", AppCompatButton.class);
    btnSwapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwapClicked();
      }
    });
    target.exchangeRateInfoLabel = Utils.findRequiredViewAsType(source, R.id.exchange_rate_label, "field 'exchangeRateInfoLabel'", TextView.class);
    target.exchangeRateInfoView = Utils.findRequiredViewAsType(source, R.id.exchange_rate_info, "field 'exchangeRateInfoView'", TextView.class);
    // The layout must declare both amount fields as CustomNumericEditText, while pin_input only
    // has to be a plain EditText.
    target.buyingAmountInput = Utils.findRequiredViewAsType(source, R.id.buying_amount, "field 'buyingAmountInput'", CustomNumericEditText.class);
    target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", EditText.class);
    target.sellingAmountInput = Utils.findRequiredViewAsType(source, R.id.selling_amount, "field 'sellingAmountInput'", CustomNumericEditText.class);
    view = Utils.findRequiredView(source, R.id.swap_assets_view, "field 'swapAssetsView' and method 'onSwapAssetsClicked'");
    target.swapAssetsView = Utils.castView(view, R.id.swap_assets_view, "field 'swapAssetsView'", ImageView.class);
    swapAssetsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwapAssetsClicked();
      }
    });
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balanceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local variable and nulling the field first makes a second call fail
    // with "Bindings already cleared." instead of running again.
    SwapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.sellingTokenSpinner = null;
    target.buyingTokenSpinner = null;
    target.btnCancel = null;
    target.btnSwap = null;
    target.exchangeRateInfoLabel = null;
    target.exchangeRateInfoView = null;
    target.buyingAmountInput = null;
    target.pinInput = null;
    target.sellingAmountInput = null;
    target.swapAssetsView = null;
    target.balanceView = null;

    // The anonymous listeners capture target, so they are removed from the saved views rather than
    // left holding the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSwapView.setOnClickListener(null);
    btnSwapView = null;
    swapAssetsIconView.setOnClickListener(null);
    swapAssetsIconView = null;
  }
}
