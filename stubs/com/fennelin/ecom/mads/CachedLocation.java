// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): the location that
// LocationFinder keeps, with the address fetched for it.
package com.fennelin.ecom.mads;

import android.location.Location;
import android.text.TextUtils;

public class CachedLocation {

    double latitude;
    double longitude;
    long lastUpdateTime;
    String address;
    /** Set when the position moved since the address was fetched. */
    boolean addressPending;

    CachedLocation(Location location) {
        update(location);
    }

    void update(Location location) {
        if (location.getLatitude() != latitude || location.getLongitude() != longitude) {
            addressPending = true;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        lastUpdateTime = location.getTime();
    }

    boolean needsAddress() {
        return addressPending || TextUtils.isEmpty(address);
    }

    boolean isValid() {
        return lastUpdateTime > 0 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180
                && (latitude != 0 || longitude != 0);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + " " + LocationFinder.formatTime(lastUpdateTime) + " " + address;
    }
}
