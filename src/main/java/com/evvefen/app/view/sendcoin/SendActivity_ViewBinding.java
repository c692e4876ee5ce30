/*
 * Connects SendActivity to its layout. The constructor finds each annotated view by id under a
 * source view, casts it to the field's type and assigns it on the activity. It also wires imgBack
 * and btnNext to onViewClicked. unbind reverses this exactly once: it nulls the activity's view
 * fields and removes both click listeners. Build it on the UI thread after setContentView, and
 * unbind it at most once.
 */
package com.evvefen.app.view.sendcoin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class SendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. While it is non-null the bindings are live.
   */
  public SendActivity target;

  /**
   * imgBackView and btnNextView are kept only so that unbind can detach their click listeners.
   */
  public View imgBackView;

  public View btnNextView;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(final SendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The message names the field and method, so the
    // failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener passes one click and ignores further clicks until the main thread
    // has moved on, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
    target.sprAsent = Utils.findRequiredViewAsType(source, R.id.sprAsent, "field 'sprAsent'", Spinner.class);
    target.recyKubitcoin = Utils.findRequiredViewAsType(source, R.id.recyKubitcoin, "field 'recyKubitcoin'", RecyclerView.class);
    target.sprSend = Utils.findRequiredViewAsType(source, R.id.sprSend, "field 'sprSend'", Spinner.class);
    target.sprGet = Utils.findRequiredViewAsType(source, R.id.sprGet, "field 'sprGet'", Spinner.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtMemoId = Utils.findRequiredViewAsType(source, R.id.edtMemoId, "field 'edtMemoId'", EditText.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.txtQRCode = Utils.findRequiredViewAsType(source, R.id.txtQRCode, "field 'txtQRCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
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
    SendActivity target = this.target;
    // A second unbind call fails here, because the target is cleared on the next line before any
    // other work is done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.imgQrCode = null;
    target.rvToolbar = null;
    target.sprAsent = null;
    target.recyKubitcoin = null;
    target.sprSend = null;
    target.sprGet = null;
    target.edtEmail = null;
    target.edtMemoId = null;
    target.imgLike = null;
    target.txtQRCode = null;
    target.btnNext = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the views' references to those listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
