/*
 * Wires the activity's annotated fields and click handlers to views under a given layout root, and
 * undoes that wiring on unbind. The constructor looks up each required id, casts the view, and
 * stores it in the matching public field of the activity. The two clickable views also get
 * debounced listeners that call onBackClicked and onAddBankClicked. Those two views are kept in
 * fields so unbind can remove their listeners after clearing every activity field.
 */
package com.evvefen.app.view.profile.addbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  public AddBankActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  public View view7f0a026f;

  /**
   * Kept only so unbind can detach the add button's listener.
   */
  public View view7f0a049e;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the field and method if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    // The debouncing listener ignores clicks that arrive in rapid succession, so one tap triggers
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtAddBank, "field 'txtAddBank' and method 'onAddBankClicked'");
    target.txtAddBank = Utils.castView(view, R.id.txtAddBank, "field 'txtAddBank'", TextView.class);
    view7f0a049e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddBankClicked();
      }
    });
    target.existinAccountStatusView = Utils.findRequiredViewAsType(source, R.id.existing_account_status, "field 'existinAccountStatusView'", TextView.class);
    target.bankAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.bank_accounts_recyclerview, "field 'bankAccountRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.txtAddBank = null;
    target.existinAccountStatusView = null;
    target.bankAccountRecyclerView = null;

    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a049e.setOnClickListener(null);
    view7f0a049e = null;
  }
}
