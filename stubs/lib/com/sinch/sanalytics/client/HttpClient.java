// Stand-in for the Sinch analytics client library: the type that supplies the HTTP transport (no members used).
package com.sinch.sanalytics.client;

public interface HttpClient {
}
