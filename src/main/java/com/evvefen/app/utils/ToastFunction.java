/*
 * Shows messages as long-duration toasts; a null context, including a missing application instance
 * in the one-argument form, shows nothing.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.evvefen.app.KBXWalletApplication;

/**
 * Plain Android toasts; the one-argument form uses the application context.
 */
public class ToastFunction {

    public static void customToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void customToast(String message) {
        // Lets code without a Context show a toast.
        customToast(KBXWalletApplication.getInstance(), message);
    }
}
