/*
 * Binds a DialogKYCTipsFullScreen. It stores the ViewFlipper in the dialog's viewFlipper field and
 * sends debounced clicks on the next and proceed buttons to onNextButtonClicked and
 * onProceedButtonClicked. unbind nulls the field, removes both listeners and throws if called a
 * second time.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogKYCTipsFullScreen_ViewBinding implements Unbinder {
  public DialogKYCTipsFullScreen target;

  public View btnNextView;

  public View btnProceedView;

  /**
   * This class has only the constructor that takes an explicit source view, so the caller must
   * pass a view tree that holds these ids.
   */
  @UiThread
  public DialogKYCTipsFullScreen_ViewBinding(final DialogKYCTipsFullScreen target, View source) {
    this.target = target;

    View view;
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    // A missing id throws at construction, with the handler method named in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    // The clicked view argument is ignored; each listener always calls the same dialog method.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedButtonClicked'");
    btnProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogKYCTipsFullScreen target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnProceedView.setOnClickListener(null);
    btnProceedView = null;
  }
}
