/*
 * Binds DialogTransactionDetails's five TextViews and its handlers. The sender and recipient views
 * are both fields and click targets, so each is looked up once, cast to TextView, and given a
 * debouncing click listener plus a long-click listener. btnCancel gets only a click listener. The
 * three clickable views are kept in fields, so unbind can strip their listeners after nulling the
 * target's view fields. unbind throws if it is called again.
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

public class DialogTransactionDetails_ViewBinding implements Unbinder {
    public DialogTransactionDetails target;

    public View view7f0a047c;
    public View view7f0a047b;
    public View view7f0a0095;

    @UiThread
    public DialogTransactionDetails_ViewBinding(DialogTransactionDetails target) {
        // The lookups start at the decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogTransactionDetails_ViewBinding(final DialogTransactionDetails target, View source) {
        this.target = target;

        View view;
        target.transactionType = Utils.findRequiredViewAsType(source, R.id.transaction_type, "field 'transactionType'", TextView.class);
        target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'transactionAmount'", TextView.class);
        // One lookup serves the field and both handlers. The message lists all three, so a missing
        // id names every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.transaction_sender, "field 'transactionSender', method 'onTransactionSenderClicked', and method 'onTransactionSenderLongClicked'");
        // castView throws IllegalStateException, naming the field, when the found view is not a
        // TextView.
        target.transactionSender = Utils.castView(view, R.id.transaction_sender, "field 'transactionSender'", TextView.class);
        view7f0a047c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTransactionSenderClicked();
            }
        });
        // Long clicks are not debounced, so each long press calls the handler.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onTransactionSenderLongClicked();
                // Returning true consumes the long press, so the view does not also deliver a
                // click when the finger lifts.
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.transaction_recipient, "field 'transactionRecipient', method 'onTransactionRecipientClicked', and method 'onTransactionRecipientLongClicked'");
        target.transactionRecipient = Utils.castView(view, R.id.transaction_recipient, "field 'transactionRecipient'", TextView.class);
        view7f0a047b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTransactionRecipientClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onTransactionRecipientLongClicked();
                return true;
            }
        });
        target.transactionDate = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'transactionDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
        view7f0a0095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogTransactionDetails target = this.target;
        // target is null only after an earlier unbind, and that case is reported as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The target's view fields are nulled so the dialog no longer holds the old views.
        target.transactionType = null;
        target.transactionAmount = null;
        target.transactionSender = null;
        target.transactionRecipient = null;
        target.transactionDate = null;

        view7f0a047c.setOnClickListener(null);
        // The sender and recipient views each carry two listeners, so both are removed here.
        view7f0a047c.setOnLongClickListener(null);
        view7f0a047c = null;
        view7f0a047b.setOnClickListener(null);
        view7f0a047b.setOnLongClickListener(null);
        view7f0a047b = null;
        view7f0a0095.setOnClickListener(null);
        view7f0a0095 = null;
    }
}
