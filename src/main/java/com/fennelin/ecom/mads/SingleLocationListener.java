/*
 * Listener for the older-platform route. On the first fix it stops the repeating network updates,
 * forwards a non-null fix to the finder's outside listener, then hands the fix to
 * updateCacheLocation, which ignores null. If the network provider is disabled, the outstanding
 * request is stopped so registered returns to false.
 */
package com.fennelin.ecom.mads;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennelin.ecom.mads.util.LogUtils;

class SingleLocationListener implements LocationListener {

    final LocationFinder finder;

    SingleLocationListener(LocationFinder finder){
        this.finder = finder;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stopping first turns the repeating request into a single one.
        finder.stopSingleLocation();
        LogUtils.d("LocationFinder", "requestSingleListener onLocationChanged");
        if (finder.locationListener != null) {
            if (location != null) {
                finder.locationListener.onLocationChanged(location);
            }
        }
        finder.updateCacheLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            finder.stopSingleLocation();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
