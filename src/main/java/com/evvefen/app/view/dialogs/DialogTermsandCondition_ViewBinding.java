/*
 * Connects DialogTermsandCondition's two buttons to its handlers through debouncing click
 * listeners: txtCancel goes to onBtnCancelClicked and btnAggree to onBtnConfirmClicked. No view
 * fields are injected into the dialog, so the constructor only keeps the two views for later
 * cleanup. unbind works once, clearing the target and detaching both listeners; a repeat call
 * throws IllegalStateException.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogTermsandCondition_ViewBinding implements Unbinder {
    public DialogTermsandCondition target;

    public View view7f0a04aa;
    public View view7f0a0092;

    @UiThread
    public DialogTermsandCondition_ViewBinding(DialogTermsandCondition target) {
        // The lookups search from the decor view, which holds the content set in the dialog's
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogTermsandCondition_ViewBinding(final DialogTermsandCondition target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if txtCancel is missing from the layout, and the quoted text
        // names the method whose binding failed.
        view = Utils.findRequiredView(source, R.id.txtCancel, "method 'onBtnCancelClicked'");
        view7f0a04aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAggree, "method 'onBtnConfirmClicked'");
        view7f0a0092 = view;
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
        DialogTermsandCondition target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the listeners are removed, so a repeated unbind is caught by
        // the null check above.
        this.target = null;

        view7f0a04aa.setOnClickListener(null);
        view7f0a04aa = null;
        view7f0a0092.setOnClickListener(null);
        view7f0a0092 = null;
    }
}
