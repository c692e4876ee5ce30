/*
 * Generated ButterKnife binding that fills the ViewHolder's btnAction from its row view, and
 * clears it again in unbind.
 */
package com.evvefen.app.view.mystate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class MyStateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyStateListAdapter.ViewHolder target;

  @UiThread
  public MyStateListAdapter$ViewHolder_ViewBinding(MyStateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no btnAction or if that view is not an AppCompatButton.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStateListAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
  }
}
