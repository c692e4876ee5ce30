package com.evvefen.app.utils;

import android.util.Log;

/**
 * Logging helpers used across the app; messages go to the Android log.
 */
public class Debug {

    public static final String TAG = "KBXWallet";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
