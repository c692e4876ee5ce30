/*
 * Binds a DialogCreatePin's new-PIN and confirm-PIN fields from a view tree and sends debounced
 * clicks on the create button to change(). It keeps the button so unbind can remove its listener;
 * unbind also nulls the dialog's fields and throws if called twice.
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

public class DialogCreatePin_ViewBinding implements Unbinder {
  public DialogCreatePin target;

  public View createPinBtnView;

  @UiThread
  public DialogCreatePin_ViewBinding(DialogCreatePin target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCreatePin_ViewBinding(final DialogCreatePin target, View source) {
    this.target = target;

    View view;
    target.newPinInput = Utils.findRequiredViewAsType(source, R.id.new_pin_input, "field 'newPinInput'", TextInputEditText.class);
    target.confirmPinInput = Utils.findRequiredViewAsType(source, R.id.confirm_pin_input, "field 'confirmPinInput'", TextInputEditText.class);
    // A layout without this id throws at bind time, naming change in the message.
    view = Utils.findRequiredView(source, R.id.create_pin_btn, "method 'change'");
    createPinBtnView = view;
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
    DialogCreatePin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPinInput = null;
    target.confirmPinInput = null;

    // Removing the listener drops its captured reference to the dialog.
    createPinBtnView.setOnClickListener(null);
    createPinBtnView = null;
  }
}
