// Stand-in for the device-details collector library: a collector that records device details into a sink.
package com.welrovex.mobile.android.details;

import android.content.Context;

public interface DetailsCollector {
    void collectStorageInfo(Context context, DetailsSink detailsSink);
}
