// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): loads the location
// that SaveCacheTask stored in LocationFinder's preferences.
package com.fennelin.ecom.mads;

import android.content.SharedPreferences;
import android.location.Location;

class InitTask extends AsyncTaskEx {

    private final LocationFinder finder;

    InitTask(LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        SharedPreferences prefs = finder.cachePrefs;
        if (!prefs.contains(SaveCacheTask.TIME)) {
            return null;
        }
        Location location = new Location("cache");
        location.setLatitude(Double.parseDouble(prefs.getString(SaveCacheTask.LATITUDE, "0")));
        location.setLongitude(Double.parseDouble(prefs.getString(SaveCacheTask.LONGITUDE, "0")));
        location.setTime(prefs.getLong(SaveCacheTask.TIME, 0));
        CachedLocation cached = new CachedLocation(location);
        cached.address = prefs.getString(SaveCacheTask.ADDRESS, null);
        cached.addressPending = false;
        synchronized (finder) {
            if (finder.cacheLocation == null) {
                finder.cacheLocation = cached;
            }
        }
        return null;
    }
}
