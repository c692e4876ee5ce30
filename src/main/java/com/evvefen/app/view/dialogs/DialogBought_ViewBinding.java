/*
 * Finds the title text view and the close image in the dialog's window. It sets the dialog's title
 * field and routes close taps to onBtnCancelClicked through a debouncing listener. unbind clears
 * the field and detaches the listener, and a second unbind throws.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogBought_ViewBinding implements Unbinder {
  public DialogBought target;

  public View imgCloseView;

  @UiThread
  public DialogBought_ViewBinding(DialogBought target) {
    // Looks up views under the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBought_ViewBinding(final DialogBought target, View source) {
    this.target = target;

    View view;
    target.txtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'txtDialogTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
    // The close image is kept only here so that unbind can remove its listener.
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBought target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogTitle = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
