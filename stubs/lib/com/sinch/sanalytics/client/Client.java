// Stand-in for the Sinch analytics client library: the analytics client type.
package com.sinch.sanalytics.client;

public interface Client {
    Logger logger();

    void flush();
}
