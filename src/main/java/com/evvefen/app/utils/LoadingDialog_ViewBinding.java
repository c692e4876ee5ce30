/*
 * A binder that finds the quote TextView inside the dialog, assigns it to
 * LoadingDialog.catchyQuoteView, and clears it again on unbind.
 */
package com.evvefen.app.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvefen.app.R;

public class LoadingDialog_ViewBinding implements Unbinder
{
    public LoadingDialog target;

    @UiThread
    public LoadingDialog_ViewBinding(LoadingDialog target)
    {
        // With one argument, the source view is the dialog window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadingDialog_ViewBinding(LoadingDialog target, View source)
    {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a TextView.
        target.catchyQuoteView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.catchy_quote_view, "field 'catchyQuoteView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LoadingDialog target = this.target;
        // A second unbind fails, because the first one set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.catchyQuoteView = null;
    }
}
