// Stand-in for the device-details collector library: receives recorded key/value details.
package com.welrovex.mobile.android.details;

public interface DetailsSink {
    void record(String key, String value);
}
