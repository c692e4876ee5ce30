package com.sinch.sanalytics.client.android;

import com.sinch.sanalytics.client.LogSeverity;

/**
 * Android-specific api for controlling and querying the state of local logs
 * within the Sanalytics Client.
 */
public final class LocalLogging {

   /**
    * Sets the minimum severity for which the Sanalytics client should log locally
    *
    * @param minimumSeverity minimum severity level to be logged
    */
   public static void setMinimumSeverity(LogSeverity minimumSeverity) {
      // The static setter crosses into native code, so it runs only once the library is loaded;
      // otherwise the request is dropped with a warning instead of failing.
      if (DefaultGlobalNativeLibLoader.isNativeLibraryIsLoaded()) {
         com.sinch.sanalytics.client.LocalLogging.setMinimumSeverity(minimumSeverity);
      } else {
         InternalLog.w("Attempted to call setMinimumSeverity but native sanalytics library is not loaded");
      }
   }
}
