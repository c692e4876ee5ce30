/*
 * Connects SendRequestActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id under the given root, casts it, stores it in the
 * target's public field, and attaches click listeners that forward to onViewClicked. unbind
 * reverses all of this exactly once. The two clickable views are also kept here so their listeners
 * can be detached later.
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

public class SendRequestActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
     */
    public SendRequestActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    public View imgBackView;
    public View btnNextView;
    @UiThread
    public SendRequestActivity_ViewBinding(SendRequestActivity target) {

        // With no root given, the window's whole decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendRequestActivity_ViewBinding(SendRequestActivity target, View source) {
        this.target = target;

        View view;

        // The description string is used in the error raised when the id is missing from the
        // layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap is handled
        // once, and both clicks reach the same onViewClicked switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step, and nothing else about
        // them is kept here.
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
        target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
        target.txtKbxBalance = Utils.findRequiredViewAsType(source, R.id.txtKbxBalance, "field 'txtKbxBalance'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
        target.txtMemoId = Utils.findRequiredViewAsType(source, R.id.txtMemoId, "field 'txtMemoId'", TextView.class);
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

    @CallSuper
    @Override
    public void unbind() {
        SendRequestActivity target = this.target;
        // A second call fails loudly rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so the guard above trips on any later call,
        // even if this one stops partway.
        this.target = null;

        target.imgBack = null;
        target.txtActionbarTitle = null;
        target.imgQrCode = null;
        target.rvToolbar = null;
        target.txtKbxBalance = null;
        target.txtPrice = null;
        target.txtEmail = null;
        target.txtMemoId = null;
        target.txtQRCode = null;
        target.btnNext = null;

        // Removing the listeners drops their references to the activity along with the stored
        // views.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
