// Stand-in for the Sinch analytics client library: the native-side local log setting, kept in memory here.
package com.sinch.sanalytics.client;

public final class LocalLogging {
    private static volatile LogSeverity minimumSeverity;

    private LocalLogging() {
    }

    public static void setMinimumSeverity(LogSeverity severity) {
        minimumSeverity = severity;
    }
}
