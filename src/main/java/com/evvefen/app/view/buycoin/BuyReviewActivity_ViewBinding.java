/*
 * Connects BuyReviewActivity to its layout. Each annotated view is found under a root view,
 * checked for the expected type and stored in the activity's field. The three clickable views
 * (imgBack, txtcancel, btnBuyCoin) are also kept here and given debouncing listeners that call
 * onViewClicked with the tapped view. unbind clears every field and listener and refuses to run
 * twice.
 */
package com.evvefen.app.view.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BuyReviewActivity_ViewBinding implements Unbinder {
  public BuyReviewActivity target;

  /**
   * Keeps the imgBack view so unbind can detach its listener after the activity field is nulled.
   */
  public View view7f0a026f;

  /**
   * Keeps the txtcancel view for the same reason.
   */
  public View view7f0a04e2;

  /**
   * Keeps the btnBuyCoin view for the same reason.
   */
  public View view7f0a0094;

  @UiThread
  public BuyReviewActivity_ViewBinding(BuyReviewActivity target) {
    // Searches from the window's decor view, so all ids below must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyReviewActivity_ViewBinding(final BuyReviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if imgBack is missing, or if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    // txtcancel is both a field and a click source, so its view is looked up once, cast, then kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.txtcancel, "field 'txtcancel' and method 'onViewClicked'");
    target.txtcancel = Utils.castView(view, R.id.txtcancel, "field 'txtcancel'", TextView.class);
    view7f0a04e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six display-only views need no listener, so each is found and cast in one step; a
    // missing or wrongly typed view throws.
    target.imgCardType = Utils.findRequiredViewAsType(source, R.id.imgCardType, "field 'imgCardType'", ImageView.class);
    target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txtCardType, "field 'txtCardType'", TextView.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txtCardNumber, "field 'txtCardNumber'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.txtKubitBalance = Utils.findRequiredViewAsType(source, R.id.txtKubitBalance, "field 'txtKubitBalance'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBuyCoin, "field 'btnBuyCoin' and method 'onViewClicked'");
    target.btnBuyCoin = Utils.castView(view, R.id.btnBuyCoin, "field 'btnBuyCoin'", AppCompatButton.class);
    view7f0a0094 = view;
    // Like the other two, this listener passes the tapped view, so onViewClicked can tell the buy
    // button apart by its id.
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
    BuyReviewActivity target = this.target;
    // Calling unbind a second time fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a failure further down still leaves the
    // binding marked as cleared.
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.txtcancel = null;
    target.imgCardType = null;
    target.txtCardType = null;
    target.txtCardNumber = null;
    target.txtTotalPrice = null;
    target.txtKubitBalance = null;
    target.txtTime = null;
    target.btnBuyCoin = null;

    // Removing each stored listener stops these views from keeping the activity reachable.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a04e2.setOnClickListener(null);
    view7f0a04e2 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
