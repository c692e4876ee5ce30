// Stand-in for the Sinch analytics client library: the type that supplies device details (no members used).
package com.sinch.sanalytics.client;

public interface DeviceInfo {
}
