package com.fennelin.ecom.mads;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennelin.ecom.mads.util.LogUtils;

class SingleLocationListener implements LocationListener {

    final LocationFinder outer;

    SingleLocationListener(LocationFinder outer){
        this.outer = outer;
    }

    @Override
    public void onLocationChanged(Location location) {
        outer.stopSingleLocation();
        LogUtils.d("LocationFinder", "requestSingleListener onLocationChanged");
        if (outer.locationListener != null) {
            if (location != null) {
                outer.locationListener.onLocationChanged(location);
            }
        }
        outer.updateCacheLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            outer.stopSingleLocation();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
