/*
 * Connects `WithdrawalRequestsActivity`'s view fields to views looked up by ID in a root view. By
 * default that root is the window's decor view. The back image gets a debouncing click listener
 * that calls `onBackClicked`. `unbind` reverses all of this and may run only once.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class WithdrawalRequestsActivity_ViewBinding implements Unbinder {

    public WithdrawalRequestsActivity target;

    public View imgBackView;

    @UiThread
    public WithdrawalRequestsActivity_ViewBinding(WithdrawalRequestsActivity target) {
        // Uses the whole window as the lookup root, so the layout must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalRequestsActivity_ViewBinding(final WithdrawalRequestsActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` fails when the ID is absent. The description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        // Kept so `unbind` can detach the click listener after the target's own field is cleared.
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
        target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.rvToolbar, "field 'rvToolbar'", RelativeLayout.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rvWithdrawalRequests = Utils.findRequiredViewAsType(source, R.id.rvWithdrawalRequests, "field 'rvWithdrawalRequests'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawalRequestsActivity target = this.target;
        // A second `unbind` call throws because `target` was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtActionbarTitle = null;
        target.rvToolbar = null;
        target.rlToolbar = null;
        target.rvWithdrawalRequests = null;
        target.swipeRefreshLayout = null;

        // Removing the listener stops the view from holding onto the activity through the
        // anonymous click class.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
