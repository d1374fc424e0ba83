/*
 * Receives the broadcast sent by the one-shot network request on API 9 and up. It stops the
 * request, reads the fix from the "location" extra and stores it through updateCacheLocation, then
 * passes a non-null fix to the finder's outside listener.
 */
package com.fennelin.ecom.mads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.fennelin.ecom.mads.util.LogUtils;

class SingleLocationReceiver extends BroadcastReceiver {

    final LocationFinder finder;

    SingleLocationReceiver(LocationFinder finder){
        this.finder = finder;
    }

    @Override
    public void onReceive(android.content.Context context, Intent intent) {
        LogUtils.d("LocationFinder", "requestSingleReceiver onReceive");
        finder.stopSingleLocation();
        Bundle bundle = intent.getExtras();
        // A null fix is skipped by both the cache update and the forwarding.
        Location location = (Location) bundle.get("location");
        finder.updateCacheLocation(location);
        if (finder.locationListener != null) {
            if (location != null) {
                finder.locationListener.onLocationChanged(location);
            }
        }
    };

}
