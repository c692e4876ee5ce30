/*
 * Wires the views of BaseAdapter.MyViewHolder to the ids declared in its @BindView fields and
 * clears them again on unbind. The constructor looks each id up in the source view and assigns it
 * to the holder, and unbind nulls the same fields. A binding can be unbound only once.
 */
package com.evvefen.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class BaseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public BaseAdapter.MyViewHolder target;

  @UiThread
  public BaseAdapter$MyViewHolder_ViewBinding(BaseAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayoutCompat.class);
    // supportLayoutView is typed as a plain View, so a lookup with no cast is enough.
    target.supportLayoutView = Utils.findRequiredView(source, R.id.support_layout_view, "field 'supportLayoutView'");
    target.telegramIconView = Utils.findRequiredViewAsType(source, R.id.telegram_icon, "field 'telegramIconView'", ImageView.class);
    target.emailIconView = Utils.findRequiredViewAsType(source, R.id.email_icon, "field 'emailIconView'", ImageView.class);
    target.supportIconView = Utils.findRequiredViewAsType(source, R.id.support_icon, "field 'supportIconView'", ImageView.class);
    target.expandableIconView = Utils.findRequiredViewAsType(source, R.id.expandable_icon, "field 'expandableIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the holder's fields are nulled, so this binding stops referencing the holder.
    this.target = null;

    target.itemView = null;
    target.llMain = null;
    target.supportLayoutView = null;
    target.telegramIconView = null;
    target.emailIconView = null;
    target.supportIconView = null;
    target.expandableIconView = null;
  }
}
