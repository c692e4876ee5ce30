package com.sinch.sanalytics.client.android;

import android.util.Log;

/**
 * Internal helper for logging warnings and errors.
 */
public class InternalLog {
    public static final String TAG = "sanalytics";

    // Debug output is disabled.
    public static void d(String msg) {
    }

    /**
     * Warnings go to the platform log under TAG, so filtering logcat by that tag shows every
     * message from this helper.
     */
    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }
}
