// Stand-in for the Baidu AppUnion SDK's entry point. Plain: the app wall shows nothing; the
// location is the last one the network provider knows.
package com.baidu.ops.appunion.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AppUnionSDK {

    private static AppUnionSDK instance;
    private final Context context;

    private AppUnionSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppUnionSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AppUnionSDK(context);
        }
        return instance;
    }

    public void showAppList() {
    }

    /** "latitude,longitude", or "" when no location is known or may be read. */
    public String getLocationString() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        } catch (SecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
