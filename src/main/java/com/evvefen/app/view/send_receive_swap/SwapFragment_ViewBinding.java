/*
 * Connects SwapFragment's fields to the token spinners, the amount and PIN inputs, and the
 * exchange-rate and balance labels. It also routes clicks on cancel, swap and the swap-assets
 * image to the fragment's handlers. Every id must exist in the layout with a matching view class,
 * or the constructor throws while binding. The three stored views are exactly the ones given
 * listeners, so unbind can detach them after nulling the fragment's fields; a second unbind
 * throws.
 */
package com.evvefen.app.view.send_receive_swap;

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

public class SwapFragment_ViewBinding implements Unbinder {
  public SwapFragment target;

  /**
   * view7f0a0095, view7f0a00b2 and view7f0a0437 hold the cancel, swap and swap-assets views
   * respectively; each is set in the constructor and nulled by unbind.
   */
  public View view7f0a0095;

  public View view7f0a00b2;

  public View view7f0a0437;

  @UiThread
  public SwapFragment_ViewBinding(final SwapFragment target, View source) {
    this.target = target;

    View view;
    target.sellingTokenSpinner = Utils.findRequiredViewAsType(source, R.id.selling_token_spinner, "field 'sellingTokenSpinner'", AppCompatSpinner.class);
    target.buyingTokenSpinner = Utils.findRequiredViewAsType(source, R.id.buying_token_spinner, "field 'buyingTokenSpinner'", AppCompatSpinner.class);
    // Fetched as a plain View first, so one lookup serves the typed field, the stored reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    view7f0a0095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSwap, "field 'btnSwap' and method 'onSwapClicked'");
    target.btnSwap = Utils.castView(view, R.id.btnSwap, "field 'btnSwap'", AppCompatButton.class);
    view7f0a00b2 = view;
    // Debouncing means a double tap on swap reaches onSwapClicked once, not twice in the same
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwapClicked();
      }
    });
    target.exchangeRateInfoLabel = Utils.findRequiredViewAsType(source, R.id.exchange_rate_label, "field 'exchangeRateInfoLabel'", TextView.class);
    target.exchangeRateInfoView = Utils.findRequiredViewAsType(source, R.id.exchange_rate_info, "field 'exchangeRateInfoView'", TextView.class);
    // The amount inputs are cast to CustomNumericEditText, so the layout must declare that class,
    // not just any EditText, for the cast to succeed.
    target.buyingAmountInput = Utils.findRequiredViewAsType(source, R.id.buying_amount, "field 'buyingAmountInput'", CustomNumericEditText.class);
    target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", EditText.class);
    target.sellingAmountInput = Utils.findRequiredViewAsType(source, R.id.selling_amount, "field 'sellingAmountInput'", CustomNumericEditText.class);
    view = Utils.findRequiredView(source, R.id.swap_assets_view, "field 'swapAssetsView' and method 'onSwapAssetsClicked'");
    target.swapAssetsView = Utils.castView(view, R.id.swap_assets_view, "field 'swapAssetsView'", ImageView.class);
    view7f0a0437 = view;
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
    SwapFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the stored views already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each listener captures the fragment, so clearing them keeps views that outlive the binding
    // from holding it.
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
    view7f0a0437.setOnClickListener(null);
    view7f0a0437 = null;
  }
}
