/*
 * Attaches debouncing click listeners to DialogWithdrawalSuceesfully's imgClose and btnMyhistory
 * views, calling onBtnCancelClicked and onBtnConfirmClicked. Both views are kept so unbind can
 * remove the listeners. No fields of the dialog are injected. unbind clears the target first and
 * throws IllegalStateException if it was already cleared.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogWithdrawalSuceesfully_ViewBinding implements Unbinder {
    public DialogWithdrawalSuceesfully target;

    public View view7f0a0272;
    public View view7f0a00a5;

    @UiThread
    public DialogWithdrawalSuceesfully_ViewBinding(DialogWithdrawalSuceesfully target) {
        // The decor view is the search root, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogWithdrawalSuceesfully_ViewBinding(final DialogWithdrawalSuceesfully target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if imgClose is absent, naming onBtnCancelClicked in the message.
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
        view7f0a0272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMyhistory, "method 'onBtnConfirmClicked'");
        view7f0a00a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConfirmClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogWithdrawalSuceesfully target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Detaching the listeners drops the references to the dialog held by the anonymous
        // listener classes.
        view7f0a0272.setOnClickListener(null);
        view7f0a0272 = null;
        view7f0a00a5.setOnClickListener(null);
        view7f0a00a5 = null;
    }
}
