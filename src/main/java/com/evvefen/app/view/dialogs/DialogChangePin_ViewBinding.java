/*
 * Binds a DialogChangePin's three PIN fields and its change button from a view tree, and sends
 * debounced clicks to change(). unbind clears those fields and the button's listener. The dialog's
 * ButterKnife.bind call creates this object, and unbind is allowed only once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class DialogChangePin_ViewBinding implements Unbinder {
  public DialogChangePin target;

  public View changePinButtonView;

  @UiThread
  public DialogChangePin_ViewBinding(DialogChangePin target) {
    // Uses the window decor view, so it works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogChangePin_ViewBinding(final DialogChangePin target, View source) {
    this.target = target;

    View view;
    target.oldPinInput = Utils.findRequiredViewAsType(source, R.id.old_pin_input, "field 'oldPinInput'", TextInputEditText.class);
    target.newPinInput = Utils.findRequiredViewAsType(source, R.id.new_pin_input, "field 'newPinInput'", TextInputEditText.class);
    target.confirmPinInput = Utils.findRequiredViewAsType(source, R.id.confirm_pin_input, "field 'confirmPinInput'", TextInputEditText.class);
    // The description names only the method because the button is not stored on the dialog; this
    // class keeps the view itself so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.change_pin_button, "method 'change'");
    changePinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChangePin target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPinInput = null;
    target.newPinInput = null;
    target.confirmPinInput = null;

    // Detaching the listener drops its captured reference to the dialog.
    changePinButtonView.setOnClickListener(null);
    changePinButtonView = null;
  }
}
