/*
 * Connects SellConfirmationActivity to its layout. The constructor finds and casts the four
 * display views and txtOk into the activity. Only txtOk gets a debouncing click listener, and that
 * listener calls the parameterless onViewClicked. unbind clears the fields and that listener, and
 * throws if it is called twice.
 */
package com.evvefen.app.view.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class SellConfirmationActivity_ViewBinding implements Unbinder {
  public SellConfirmationActivity target;

  /**
   * Keeps the txtOk view so unbind can remove its listener after the activity's field is nulled.
   */
  public View view7f0a04c5;

  @UiThread
  public SellConfirmationActivity_ViewBinding(SellConfirmationActivity target) {
    // Uses the window's decor view as the search root, so all the ids below must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellConfirmationActivity_ViewBinding(final SellConfirmationActivity target, View source) {
    this.target = target;

    View view;
    // imgBack has no click binding in this activity, so it is only found and cast, and no view is
    // kept for it.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtKbxBalance = Utils.findRequiredViewAsType(source, R.id.txtKbxBalance, "field 'txtKbxBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtOk, "field 'txtOk' and method 'onViewClicked'");
    target.txtOk = Utils.castView(view, R.id.txtOk, "field 'txtOk'", TextView.class);
    view7f0a04c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no parameter, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellConfirmationActivity target = this.target;
    // Calling unbind a second time fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.txtPrice = null;
    target.txtKbxBalance = null;
    target.txtOk = null;

    // This is the only listener to remove, since txtOk is the sole clickable binding.
    view7f0a04c5.setOnClickListener(null);
    view7f0a04c5 = null;
  }
}
