/*
 * Wires DialogSwapSuccess's summary view and click handlers by looking views up in the dialog's
 * window, and undoes that wiring on unbind. The constructor stores the target, finds
 * swapSummaryView by id, and attaches a debouncing click listener to imgClose, btnClose and
 * btnHistory. Each of those three views is kept in a field so unbind can later detach its
 * listener. unbind works once: it clears the target first, then nulls the bound field and removes
 * every listener.
 */
package com.evvefen.app.view.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class DialogSwapSuccess_ViewBinding implements Unbinder {
    public DialogSwapSuccess target;

    public View view7f0a0272;
    public View view7f0a0099;
    public View view7f0a00a2;

    @UiThread
    public DialogSwapSuccess_ViewBinding(DialogSwapSuccess target) {
        // The search starts at the window's decor view, so the dialog's content must already be
        // set; onCreate calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSwapSuccess_ViewBinding(final DialogSwapSuccess target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
        // quoted text names the field in that error.
        target.swapSummaryView = Utils.findRequiredViewAsType(source, R.id.swap_summary_view, "field 'swapSummaryView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onBtnCancelClicked'");
        view7f0a0272 = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable is posted to the
        // main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onBtnCloseClicked'");
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHistory, "method 'onBtnConfirmClicked'");
        view7f0a00a2 = view;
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
        DialogSwapSuccess target = this.target;
        // A second unbind finds target already null and throws, so clearing the bindings twice
        // fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swapSummaryView = null;

        // Removing each listener stops the kept view from holding the anonymous listener and,
        // through it, the dialog.
        view7f0a0272.setOnClickListener(null);
        view7f0a0272 = null;
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
        view7f0a00a2.setOnClickListener(null);
        view7f0a00a2 = null;
    }
}
