package com.fennelin.ecom.mads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.fennelin.ecom.mads.util.LogUtils;

class SingleLocationReceiver extends BroadcastReceiver {

    final LocationFinder outer;

    SingleLocationReceiver(LocationFinder outer){
        this.outer = outer;
    }

    @Override
    public void onReceive(android.content.Context context, Intent intent) {
        LogUtils.d("LocationFinder", "requestSingleReceiver onReceive");
        outer.stopSingleLocation();
        Bundle bundle = intent.getExtras();
        Location location = (Location) bundle.get("location");
        outer.updateCacheLocation(location);
        if (outer.locationListener != null) {
            if (location != null) {
                outer.locationListener.onLocationChanged(location);
            }
        }
    };

}
