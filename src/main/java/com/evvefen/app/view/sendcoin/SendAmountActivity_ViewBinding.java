/*
 * Connects SendAmountActivity to its layout. The constructor finds each annotated view by id under
 * a source view, casts it to the field's type and assigns it on the activity. It also wires
 * imgBack and btnCountine to onViewClicked through debouncing click listeners. unbind runs once:
 * it nulls the activity's view fields and then removes both listeners. Use it on the UI thread
 * after setContentView.
 */
package com.evvefen.app.view.sendcoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

import ke.tang.ruler.RulerView;

public class SendAmountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A later unbind call checks this field to detect that it has already
   * run.
   */
  public SendAmountActivity target;

  /**
   * imgBackView and btnCountineView exist only so that unbind can clear their listeners.
   */
  public View imgBackView;

  public View btnCountineView;

  @UiThread
  public SendAmountActivity_ViewBinding(SendAmountActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAmountActivity_ViewBinding(final SendAmountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The message names the field and the click
    // method tied to it.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener forwards one click and ignores repeats until the main thread has
    // moved on, so onViewClicked does not open SendConfirmationActivity twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.rulerview = Utils.findRequiredViewAsType(source, R.id.rulerview, "field 'rulerview'", RulerView.class);
    target.rlRuler = Utils.findRequiredViewAsType(source, R.id.rlRuler, "field 'rlRuler'", RelativeLayout.class);
    target.txtRulerValue = Utils.findRequiredViewAsType(source, R.id.txtRulerValue, "field 'txtRulerValue'", TextView.class);
    target.txtKbxBalance = Utils.findRequiredViewAsType(source, R.id.txtKbxBalance, "field 'txtKbxBalance'", TextView.class);
    // btnCountine is looked up as a plain View first, so it can be stored for unbind and then cast
    // to AppCompatButton.
    view = Utils.findRequiredView(source, R.id.btnCountine, "field 'btnCountine' and method 'onViewClicked'");
    target.btnCountine = Utils.castView(view, R.id.btnCountine, "field 'btnCountine'", AppCompatButton.class);
    btnCountineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAmountActivity target = this.target;
    // Throws on a repeated call, since the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.imgQrCode = null;
    target.rvToolbar = null;
    target.rulerview = null;
    target.rlRuler = null;
    target.txtRulerValue = null;
    target.txtKbxBalance = null;
    target.btnCountine = null;

    // Detaching the listeners releases the anonymous classes' hold on the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCountineView.setOnClickListener(null);
    btnCountineView = null;
  }
}
