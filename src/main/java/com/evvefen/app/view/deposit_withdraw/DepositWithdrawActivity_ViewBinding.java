/*
 * Binds DepositWithdrawActivity's tab layout, pager, toolbar and title views, and sends clicks on
 * the back image and the menu action to the activity's handlers. The constructor fills the fields
 * and attaches the listeners, and unbind clears both; unbind may run only once per binding.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvefen.app.R;

public class DepositWithdrawActivity_ViewBinding implements Unbinder {
    public DepositWithdrawActivity target;

    public View view7f0a026f;

    public View view7f0a04c1;

    /**
     * With only the activity given, lookups start from the window's decor view, so any view in the
     * activity's layout can be found.
     */
    @UiThread
    public DepositWithdrawActivity_ViewBinding(DepositWithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepositWithdrawActivity_ViewBinding(final DepositWithdrawActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The back image is both a field and a click source, so a single lookup serves both uses,
        // and the description names both of them.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f0a026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClicked();
            }
        });
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtMenuAction, "field 'txtMenuAction' and method 'onActionMenuClicked'");
        target.txtMenuAction = Utils.castView(view, R.id.txtMenuAction, "field 'txtMenuAction'", TextView.class);
        view7f0a04c1 = view;
        // Debounced, so a quick repeat tap does not call onActionMenuClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onActionMenuClicked();
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepositWithdrawActivity target = this.target;
        // Fails on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.imgBack = null;
        target.txtActionbarTitle = null;
        target.txtMenuAction = null;
        target.rlToolbar = null;

        // Detaching keeps the views from holding listeners that reference the activity after
        // unbinding.
        view7f0a026f.setOnClickListener(null);
        view7f0a026f = null;
        view7f0a04c1.setOnClickListener(null);
        view7f0a04c1 = null;
    }
}
