// Stand-in for the Sinch analytics client library: completion of an HTTP request made for the client.
package com.sinch.sanalytics.client;

import java.util.Map;

public interface HttpRequestCallback {
    void complete(int status, Map headers, byte[] data);

    void completeExceptionally(Exception e);
}
