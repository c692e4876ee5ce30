/*
 * Wires the three views of a dashboard action button row into the matching fields of
 * DashboardActionButtonAdapter.ViewHolder, and clears them again on unbind.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DashboardActionButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DashboardActionButtonAdapter.ViewHolder target;

  @UiThread
  public DashboardActionButtonAdapter$ViewHolder_ViewBinding(
      DashboardActionButtonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Utils throws if the id is missing from the inflated row or the view
    // has another type, naming the field in the message.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'btnAction'", AppCompatTextView.class);
    target.actionButtonIcon = Utils.findRequiredViewAsType(source, R.id.action_button_icon, "field 'actionButtonIcon'", ImageView.class);
    target.actionButtonContainer = Utils.findRequiredView(source, R.id.action_button_container, "field 'actionButtonContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActionButtonAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
    target.actionButtonIcon = null;
    target.actionButtonContainer = null;
  }
}
