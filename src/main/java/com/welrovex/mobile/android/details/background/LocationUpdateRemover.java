/*
 * Runnable that, when run, stops the given LocationManager from sending updates to the listener
 * obtained from the holder.
 */
package com.welrovex.mobile.android.details.background;

import android.location.LocationManager;

public class LocationUpdateRemover implements Runnable
{
    public final LocationListenerHolder listener;
    public final LocationManager locationManager;

    public LocationUpdateRemover(LocationListenerHolder holder, LocationManager manager)
    {
        listener = holder;
        locationManager = manager;
    }

    @Override
    public void run()
    {
        // The listener is fetched through the holder's static accessor at run time, not stored
        // here.
        locationManager.removeUpdates(LocationListenerHolder.getLocationListener(listener));
    }
}
