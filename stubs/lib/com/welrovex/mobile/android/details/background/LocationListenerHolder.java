// Stand-in for the device-details collector library: holds the LocationListener registered for updates.
package com.welrovex.mobile.android.details.background;

import android.location.LocationListener;

public class LocationListenerHolder {
    private final LocationListener locationListener;

    public LocationListenerHolder(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public static LocationListener getLocationListener(LocationListenerHolder holder) {
        return holder.locationListener;
    }
}
