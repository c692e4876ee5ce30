/*
 * Wires DialogUpdateChecker's views. btn_upgrade and btn_dismiss are stored in the target's button
 * fields and get debouncing click listeners that call onUpgradeButtonClicked and
 * onDismissButtonClicked. content_view fills contentView. The two button views are also kept here,
 * so unbind can detach their listeners after clearing the target's three fields. A second unbind
 * throws IllegalStateException.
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

public class DialogUpdateChecker_ViewBinding implements Unbinder {
    public DialogUpdateChecker target;

    public View view7f0a00be;
    public View view7f0a00b8;

    @UiThread
    public DialogUpdateChecker_ViewBinding(DialogUpdateChecker target) {
        // The search starts at the decor view, which holds the layout set in the dialog's
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogUpdateChecker_ViewBinding(final DialogUpdateChecker target, View source) {
        this.target = target;

        View view;
        // One lookup both fills upgradeButton and attaches the handler. A missing id throws with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'upgradeButton' and method 'onUpgradeButtonClicked'");
        target.upgradeButton = Utils.castView(view, R.id.btn_upgrade, "field 'upgradeButton'", TextView.class);
        view7f0a00be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpgradeButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'dismissButton' and method 'onDismissButtonClicked'");
        target.dismissButton = Utils.castView(view, R.id.btn_dismiss, "field 'dismissButton'", TextView.class);
        view7f0a00b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismissButtonClicked();
            }
        });
        // contentView has no handler, so it is found and cast in a single call.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogUpdateChecker target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views are touched, so a repeat call fails at the null
        // check above.
        this.target = null;

        target.upgradeButton = null;
        target.dismissButton = null;
        target.contentView = null;

        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;
        view7f0a00b8.setOnClickListener(null);
        view7f0a00b8 = null;
    }
}
