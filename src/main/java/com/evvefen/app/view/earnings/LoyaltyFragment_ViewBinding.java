/*
 * Connects a LoyaltyFragment to its layout with ButterKnife. The constructor finds the
 * total-commissions text view and the commissions RecyclerView under the given root view and
 * stores them on the fragment. unbind clears both fields so the fragment no longer holds the
 * views.
 */
package com.evvefen.app.view.earnings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class LoyaltyFragment_ViewBinding implements Unbinder {
  public LoyaltyFragment target;

  @UiThread
  public LoyaltyFragment_ViewBinding(LoyaltyFragment target, View source) {
    this.target = target;

    target.totalCommissionsView = Utils.findRequiredViewAsType(source, R.id.total_commissions_view, "field 'totalCommissionsView'", TextView.class);
    target.commissionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.commissions_recyclerview, "field 'commissionsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCommissionsView = null;
    target.commissionsRecyclerView = null;
  }
}
