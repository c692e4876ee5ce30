// Stand-in for the Sinch analytics client library: log severities.
package com.sinch.sanalytics.client;

public enum LogSeverity {
    DEBUG, INFO, WARNING, ERROR
}
