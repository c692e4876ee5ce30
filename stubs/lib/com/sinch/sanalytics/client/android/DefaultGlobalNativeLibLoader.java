// Stand-in for the Sinch analytics client library: the native library loader; no native library exists here.
package com.sinch.sanalytics.client.android;

public final class DefaultGlobalNativeLibLoader {
    private DefaultGlobalNativeLibLoader() {
    }

    public static boolean isNativeLibraryIsLoaded() {
        return false;
    }
}
