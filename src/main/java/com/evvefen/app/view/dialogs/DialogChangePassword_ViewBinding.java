/*
 * Wires a DialogChangePassword to its layout. The constructor finds the button and three text
 * fields in a view tree, stores them in the dialog's fields, and sends button clicks to the
 * dialog's change method; unbind undoes all of this. Construction needs the dialog's content view
 * to exist already, and unbind may run only once.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;

public class DialogChangePassword_ViewBinding implements Unbinder {
  public DialogChangePassword target;

  public View btnChangeView;

  @UiThread
  public DialogChangePassword_ViewBinding(DialogChangePassword target) {
    // Searches the whole window decor view, so the dialog's window and content must already be set
    // up when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogChangePassword_ViewBinding(final DialogChangePassword target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from the
    // layout, so a layout without the button fails at bind time rather than at first click.
    view = Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'change'");
    target.btnChange = Utils.castView(view, R.id.btnChange, "field 'btnChange'", AppCompatButton.class);
    btnChangeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls change only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    target.edtOldPass = Utils.findRequiredViewAsType(source, R.id.edtOldPass, "field 'edtOldPass'", TextInputEditText.class);
    target.edtChangePass = Utils.findRequiredViewAsType(source, R.id.edtChangePass, "field 'edtChangePass'", TextInputEditText.class);
    target.edtCPass = Utils.findRequiredViewAsType(source, R.id.edtCPass, "field 'edtCPass'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChangePassword target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChange = null;
    target.edtOldPass = null;
    target.edtChangePass = null;
    target.edtCPass = null;

    // Removing the listener drops the anonymous listener's captured reference to the dialog, which
    // nulling the fields alone would not release.
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
