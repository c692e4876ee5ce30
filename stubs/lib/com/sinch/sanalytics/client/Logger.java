// Stand-in for the Sinch analytics client library: the analytics logger type.
package com.sinch.sanalytics.client;

import java.util.Map;

public interface Logger {
    void log(LogSeverity severity, String message);

    void log(LogSeverity severity, String name, Map attributes);

    void log(LogSeverity severity, Map attributes);
}
