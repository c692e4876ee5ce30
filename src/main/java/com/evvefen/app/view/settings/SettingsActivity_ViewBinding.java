/*
 * Binds the settings screen's views to fields of a SettingsActivity and routes their clicks to the
 * activity's handler methods, then undoes both in unbind. The constructor looks up each required
 * view under the source view, stores the typed ones in the activity's fields, and keeps every
 * clickable view in a field of its own so unbind can later remove its listener. Several views
 * share one handler: the PIN row and PIN button both call onChangePinViewClicked, the password row
 * and button both call onChangePasswordViewClicked, the reset-PIN row and its label both call
 * onResetPINClicked, three views lead to the bank details handler and six to the wallets handler.
 * unbind works once per binding; a second call throws.
 */
package com.evvefen.app.view.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public SettingsActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other view fields below serve
   * the same purpose for their views.
   */
  public View view7f0a026f;

  public View view7f0a00eb;

  public View view7f0a00e9;

  public View view7f0a00ea;

  public View view7f0a00e8;

  public View view7f0a03ba;

  public View view7f0a0170;

  public View view7f0a04a2;

  public View view7f0a04a3;

  public View view7f0a0179;

  public View view7f0a04dc;

  public View view7f0a04dd;

  public View resetPinLabelView;

  public View walletsButtonView;

  public View walletsViewView;

  public View walletsLabelView;

  public View addBankButtonView;

  public View bankDetailsView;

  public View bankDetailsLabelView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched;
    // the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field if the view is missing or is not a TextView,
    // rather than leaving the field null.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    // The view is looked up once, then cast into the activity field and also given the click
    // listener, so field and listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pin_view, "field 'changePinView' and method 'onChangePinViewClicked'");
    target.changePinView = view;
    view7f0a00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePinViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_view, "field 'changePasswordView' and method 'onChangePasswordViewClicked'");
    target.changePasswordView = view;
    view7f0a00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordViewClicked();
      }
    });
    target.changePINNumberView = Utils.findRequiredViewAsType(source, R.id.changePINNumber, "field 'changePINNumberView'", TextView.class);
    // The button shares the PIN row's handler, so tapping either one has the same effect.
    view = Utils.findRequiredView(source, R.id.change_pin_button, "field 'changePINButton' and method 'onChangePinViewClicked'");
    target.changePINButton = Utils.castView(view, R.id.change_pin_button, "field 'changePINButton'", TextView.class);
    view7f0a00ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePinViewClicked();
      }
    });
    target.spDefaultPaymentMethod = Utils.findRequiredViewAsType(source, R.id.spDefaultPaymentMethod, "field 'spDefaultPaymentMethod'", AppCompatSpinner.class);
    target.spPrefLocalCurrency = Utils.findRequiredViewAsType(source, R.id.spPrefLocalCurrency, "field 'spPrefLocalCurrency'", AppCompatSpinner.class);
    target.biometricAuthenticationSwitch = Utils.findRequiredViewAsType(source, R.id.biometric_authentication_switch, "field 'biometricAuthenticationSwitch'", Switch.class);
    // Bound only for its click; the activity has no field for this view, so only the local field
    // here keeps it.
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'onChangePasswordViewClicked'");
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pin_view, "method 'onResetPINClicked'");
    view7f0a03ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPINClicked();
      }
    });
    // This view and the two text views that follow all call onAddBankDetailsClicked, so any of the
    // three opens the same action.
    view = Utils.findRequiredView(source, R.id.edtAddBankDetails, "method 'onAddBankDetailsClicked'");
    view7f0a0170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBankClick, "method 'onAddBankDetailsClicked'");
    view7f0a04a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBankClicktext, "method 'onAddBankDetailsClicked'");
    view7f0a04a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_button, "method 'onAddBankDetailsClicked'");
    addBankButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_details_view, "method 'onAddBankDetailsClicked'");
    bankDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_details_label, "method 'onAddBankDetailsClicked'");
    bankDetailsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBankDetailsClicked();
      }
    });
    // As with bank details, three views lead to onWalletsClicked.
    view = Utils.findRequiredView(source, R.id.edtWallets, "method 'onWalletsClicked'");
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtWalletsClick, "method 'onWalletsClicked'");
    view7f0a04dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtWalletsClicktext, "method 'onWalletsClicked'");
    view7f0a04dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pin_label, "method 'onResetPINClicked'");
    resetPinLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPINClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_button, "method 'onWalletsClicked'");
    walletsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_view, "method 'onWalletsClicked'");
    walletsViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_label, "method 'onWalletsClicked'");
    walletsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, stops here instead of failing on
    // the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so any later unbind call is rejected even if a
    // later step throws.
    this.target = null;

    // Dropping the activity's view references lets the views be released once the screen is gone.
    target.txtActionbarTitle = null;
    target.imgBack = null;
    target.changePinView = null;
    target.changePasswordView = null;
    target.changePINNumberView = null;
    target.changePINButton = null;
    target.spDefaultPaymentMethod = null;
    target.spPrefLocalCurrency = null;
    target.biometricAuthenticationSwitch = null;

    // Removing the listener breaks the reference that the anonymous listener holds to the activity
    // through the captured target.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
    view7f0a00e9.setOnClickListener(null);
    view7f0a00e9 = null;
    view7f0a00ea.setOnClickListener(null);
    view7f0a00ea = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a03ba.setOnClickListener(null);
    view7f0a03ba = null;
    view7f0a0170.setOnClickListener(null);
    view7f0a0170 = null;
    view7f0a04a2.setOnClickListener(null);
    view7f0a04a2 = null;
    view7f0a04a3.setOnClickListener(null);
    view7f0a04a3 = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
    view7f0a04dc.setOnClickListener(null);
    view7f0a04dc = null;
    view7f0a04dd.setOnClickListener(null);
    view7f0a04dd = null;
    resetPinLabelView.setOnClickListener(null);
    resetPinLabelView = null;
    walletsButtonView.setOnClickListener(null);
    walletsButtonView = null;
    walletsViewView.setOnClickListener(null);
    walletsViewView = null;
    walletsLabelView.setOnClickListener(null);
    walletsLabelView = null;
    addBankButtonView.setOnClickListener(null);
    addBankButtonView = null;
    bankDetailsView.setOnClickListener(null);
    bankDetailsView = null;
    bankDetailsLabelView.setOnClickListener(null);
    bankDetailsLabelView = null;
  }
}
