/*
 * Keeps one process-wide cached device location with its address, refreshed from the platform's
 * last known fixes, one-shot network-provider requests and a reverse-geocoding call.
 * getSdkLocation is the entry point: it returns the cache while it is fresh, valid and has an
 * address, and otherwise runs fetchAndChoiceBestLocation. That method may update the cache, start
 * a single network fix, or start an AddressFetchTask. Fixes come back through
 * SingleLocationReceiver or SingleLocationListener, which stop the request and call
 * updateCacheLocation. The registered flag and startRequestTime track the one outstanding fix
 * request across calls, and saving always goes through a SaveCacheTask.
 */
package com.fennelin.ecom.mads;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.fennelin.ecom.mads.util.ExceptionTracker;
import com.fennelin.ecom.mads.util.LogUtils;
import com.fennelin.ecom.mads.util.SDKUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationFinder {

    private static final String    TAG                      = "LocationFinder";

    private static String          singleLocationAction     = "com.radioactiveyak.places.SINGLE_LOCATION_UPDATE_ACTION";

    private static LocationFinder  instance;

    /**
     * Package-private, so other classes in this package can read and write the cache preferences.
     */
    SharedPreferences              cachePrefs;
    private LocationManager        locationManager;
    /**
     * Null until a first fix is cached; AddressFetchTask writes its address and addressPending
     * from its background task.
     */
    CachedLocation                 cacheLocation;
    /**
     * Optional outside listener; both single-fix callbacks forward non-null fixes to it.
     */
    LocationListener               locationListener;
    private LocationListener       singleListener;

    /**
     * True while a single-fix request is outstanding; set by the request methods only when the
     * network provider is on, and cleared by stopSingleLocation.
     */
    private boolean                registered;
    /**
     * Cleared once a request has waited over ten minutes with no last known fix; nothing sets it
     * back, so later fix requests stop for this instance's lifetime.
     */
    private boolean                allowedRequest           = true;
    private volatile boolean       active                   = true;

    /**
     * elapsedRealtime when the outstanding request began, or 0 after it is stopped; measured on
     * the monotonic clock so wall-clock changes don't skew the wait.
     */
    private long                   startRequestTime;
    private PendingIntent          pendingIntent;
    private BroadcastReceiver      singleReceiver;
    /**
     * The running address task, or null; AddressFetchTask nulls it when it finishes.
     */
    AsyncTaskEx               addressTask;

    /**
     * AdTracker.context must already be set; the constructor also starts an InitTask through init.
     */
    private LocationFinder(){
        cachePrefs = AdTracker.context.getSharedPreferences("loaction_cache", Context.MODE_PRIVATE);
        locationManager = (LocationManager) AdTracker.context.getSystemService(Context.LOCATION_SERVICE);
        init();
    }

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls build only
     * one.
     */
    public static synchronized LocationFinder getInstance() {
        if (instance == null) {
            instance = new LocationFinder();
        }
        return instance;
    }


    /**
     * Straight-line distance in meters from a fix to the cached coordinates, taken from the first
     * element of the array Location.distanceBetween fills.
     */
    private double distanceMeters(Location location, CachedLocation sdkLocation) {
        float distance[] = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), sdkLocation.latitude, sdkLocation.longitude, distance);
        return distance[0];
    }

    /**
     * Scans every provider's last known fix. Fixes newer than an hour compete on accuracy, and the
     * smallest value wins. Older fixes are taken only while no recent one has been found, and
     * among them the newest wins. Example: a 3-hour-old fix followed by a 10-minute-old fix with
     * accuracy 50 yields the second. Once a recent fix is taken, minAccuracy is no longer
     * MAX_VALUE, so every later stale fix is skipped.
     */
    private Location getBestLastKnownLocation() {
        float minAccuracy = Float.MAX_VALUE;
        long minTime = System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS;
        Location bestResult = null;
        long bestTime = Long.MIN_VALUE;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();
                if (time > minTime && accuracy < minAccuracy) {
                    bestResult = location;
                    minAccuracy = accuracy;
                    bestTime = time;
                } else if (time < minTime && minAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestResult = location;
                    bestTime = time;
                }
            }
        }
        return bestResult;
    }

    /**
     * Reads the whole stream line by line, ending each line with a newline, and always closes it;
     * returns null if reading fails.
     */
    String readStream(InputStream is) {
        String ret = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            ret = sb.toString();
        } catch (IOException e) {
            ExceptionTracker.getInstance().report(e);
            LogUtils.e(TAG, "Caught IOException in convertStreamToString()", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                ExceptionTracker.getInstance().report(e);
                LogUtils.e(TAG, "Caught IOException in convertStreamToString()", e);
                // a failed close discards whatever was read
                return null;
            }
        }
        return ret;
    }

    /**
     * Builds "province,city,district" from a response whose status is 0, skipping absent parts.
     * For example, province P and district D alone give "P,D". Empty input, a missing or non-zero
     * status, a missing result or addressComponent, or any JSON error gives an empty string.
     */
    String parseAddress(String locationResult) {
        if (TextUtils.isEmpty(locationResult)) {
            LogUtils.w(TAG, "the location jsonString request from baidu is null or empty");
            return "";
        }
        LogUtils.d(TAG, "location jason form baidu = " + locationResult);
        JSONObject object;
        try {
            object = new JSONObject(locationResult);
            if (object.opt("status") != null && object.getInt("status") == 0) {
                JSONObject result = object.getJSONObject("result");
                if (result != null) {
                    JSONObject component = result.getJSONObject("addressComponent");
                    StringBuffer sb = new StringBuffer();
                    if (component.opt("province") != null) {
                        sb.append(component.get("province"));
                    }
                    if (component.opt("city") != null) {
                        sb.append(",").append(component.get("city"));
                    }
                    if (component.opt("district") != null) {
                        sb.append(",").append(component.get("district"));
                    }
                    return sb.toString();
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse loaction json string error ", e);
            return "";
        }
        return "";
    }

    /**
     * Broadcast route: the receiver and PendingIntent are built once and reused, the receiver is
     * registered on each request, and the network provider delivers one fix to it. When the
     * network provider is off it only logs, leaving registered false.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void requestSingleUpdateReceiver(Context context) {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (singleReceiver == null) {
                singleReceiver = new SingleLocationReceiver(this);
                Intent intent = new Intent(singleLocationAction);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            IntentFilter ifilter = new IntentFilter(singleLocationAction);
            context.registerReceiver(singleReceiver, ifilter);
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, pendingIntent);
            registered = true;
            startRequestTime = SystemClock.elapsedRealtime();
            LogUtils.d(TAG, "requestSingleReceiver");
        } else {
            LogUtils.d(TAG, "can't requestSingleReceiver NetProvider not enable");
        }
    }

    /**
     * Receives fixes from the single-fix callbacks and ignores null. It creates or updates the
     * cache, then may start an address lookup. Synchronized with getSdkLocation so the cache isn't
     * swapped mid-read.
     */
    synchronized void updateCacheLocation(Location location) {
        LogUtils.d(TAG, "resetLocation newLocation = " + (location == null));
        if (location != null) {
            if (cacheLocation == null) {
                LogUtils.d(TAG, "mCacheLocation = null than new SDKLocation");
                cacheLocation = new CachedLocation(location);
            } else {
                cacheLocation.update(location);
            }
            requestAddressIfNeeded();
        }
    }

    /**
     * Used only to format times in debug log lines.
     */
    static String formatTime(long localTime) {
        return new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss.SSS").format(new Date(localTime));
    }

    /**
     * Decides from the best last known fix and the cache whether to update the cache, ask for a
     * fresh network fix, or only fetch an address.
     */
    private void fetchAndChoiceBestLocation() {
        long currentMillis = System.currentTimeMillis();
        long minTime = currentMillis - DateUtils.HOUR_IN_MILLIS;
        Location bestLocation = getBestLastKnownLocation();
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "---- fetchAndChoiceBestLocation -----" + formatTime(System.currentTimeMillis()));
            LogUtils.d(TAG, "lastKnowLoaction = " + (bestLocation == null ? " null" : (" not null and time =  " + formatTime(bestLocation.getTime()))));
        }
        // With the network provider off no fix can be requested. The best last known fix replaces
        // the cache only if it is over an hour newer than the cache or more than 20 km away, and
        // an address may still be fetched.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "network provider Unavailable");
            }
            if (bestLocation != null) {
                if (cacheLocation == null) {
                    cacheLocation = new CachedLocation(bestLocation);
                } else {
                    long timeGap = bestLocation.getTime() - cacheLocation.lastUpdateTime;
                    double distance = distanceMeters(bestLocation, cacheLocation);
                    if (timeGap > DateUtils.HOUR_IN_MILLIS || distance > 20000) {
                        cacheLocation.update(bestLocation);
                    }
                }
            }
            requestAddressIfNeeded();
            return;
        }

        boolean isNeedRequestLocation = false;
        // No last known fix: request one only if there is no cache or it was last updated over an
        // hour ago.
        if (bestLocation == null) {
            if (cacheLocation != null && cacheLocation.lastUpdateTime >= minTime) {
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "don't need request location,because mCacheLocation  null not and mCacheLocation last update time less than min time (1 hour)");
                }
                isNeedRequestLocation = false;
            } else {
                isNeedRequestLocation = true;
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "CacheLocation is null or mCacheLocation last update time more than min time  (1 hour ) so need request location");
                }
            }
        } else if (cacheLocation == null) {
            // A first cached fix may be stale, so a fresher one is still requested.
            cacheLocation = new CachedLocation(bestLocation);
            isNeedRequestLocation = true;
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "CacheLocation is null so need request lcation ");
            }
        } else {
            // Example: a fix 5 minutes newer than the cache, 30 minutes old and 3 km away only
            // refreshes lastUpdateTime and saves, keeping the old coordinates. The same fix 25 km
            // away asks for a new fix instead. A fix at most 2 minutes newer, including an older
            // one with a negative gap, leads to a request only once the cache is over an hour old.
            long timeGap = bestLocation.getTime() - cacheLocation.lastUpdateTime;
            double distance = distanceMeters(bestLocation, cacheLocation);
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, " timeDelta = " + (timeGap / 1000) + " seconds distance = " + distance + " meter");
            }
            if (timeGap > 2 * 60 * 1000) {
                long newLocationTime = bestLocation.getTime();
                long currentTime = System.currentTimeMillis();
                long locationAge = currentTime - newLocationTime;
                if (locationAge < DateUtils.HOUR_IN_MILLIS && distance < 20000) {
                    if (LogUtils.isDebug()) {
                        LogUtils.d(TAG, "java update time ");
                    }
                    cacheLocation.lastUpdateTime = newLocationTime;
                    saveCacheLocation();
                } else {
                    isNeedRequestLocation = true;
                }
            } else {
                if (System.currentTimeMillis() - cacheLocation.lastUpdateTime > DateUtils.HOUR_IN_MILLIS) {
                    isNeedRequestLocation = true;
                }
            }
        }

        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, " now isNeedRequestLocation  = " + isNeedRequestLocation);
            LogUtils.d(TAG, " isRegisterLocationObserver = " + registered + " mStartRequestTime = " + startRequestTime + " isAllowedRequestLocation = " + allowedRequest);
        }
        // An outstanding request gets 2 minutes before anything happens. Between 2 and 10 minutes
        // only the address may be fetched. Past 10 minutes the request is stopped, further
        // requests are disabled if there was no last known fix, and the address may be fetched
        // from the existing cache.
        if (allowedRequest && isNeedRequestLocation) {
            if (registered) {
                long waitedTime = SystemClock.elapsedRealtime() - startRequestTime;
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "had waited time " + (waitedTime / 1000) + " seconds ");
                }
                if (waitedTime > 2 * 60 * 1000) {
                    if (waitedTime < 10 * 60 * 1000) {
                        requestAddressIfNeeded();
                    }
                    if (waitedTime > 10 * 60 * 1000) {
                        stopSingleLocation();
                        if (bestLocation == null) {
                            allowedRequest = false;
                        }
                        requestAddressIfNeeded();
                    }
                }
            } else {
                // registered stays false when the network provider is off, so the address is then
                // sought for the cache already held.
                requestSingleLocation();
                if (!registered) {
                    requestAddressIfNeeded();
                }
            }
        }
    }

    /**
     * Starts at most one address task at a time, and only when online with a cache that reports it
     * needs an address; a cancelled task counts as none.
     */
    private void requestAddressIfNeeded() {
        if (SDKUtils.isOnline() && cacheLocation != null && cacheLocation.needsAddress()) {
            if (addressTask == null || addressTask.isCancelled()) {
                requestAddressFromBaidu();
                LogUtils.d(TAG, "need get address from baidu");
                return;
            }
        }
        LogUtils.d(TAG, "not need get address from baidu");
    }

    /**
     * Builds the reverse-geocoding URL from the cached latitude and longitude, declared as WGS84,
     * asking for JSON output, and keeps the started task in addressTask.
     */
    private void requestAddressFromBaidu() {
        LogUtils.d(TAG, "getAddressFromBaidu");
        StringBuffer baiduUrl = new StringBuffer();
        baiduUrl.append("https://api.map.baidu.com/geocoder/v2/?").append("ak=").append("YOUR_BAIDU_AK&")
                .append("coordtype=").append("wgs84ll");
        baiduUrl.append("&location=").append(cacheLocation.latitude).append(",").append(cacheLocation.longitude)
                .append("&output=").append("json&pois=0");
        addressTask = new AddressFetchTask(this).execute(baiduUrl.toString());
    }

    /**
     * Picks the broadcast route from API 9 (Gingerbread) on, where
     * LocationManager.requestSingleUpdate exists, and a repeating listener on older versions.
     */
    private void requestSingleLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            requestSingleUpdateReceiver(AdTracker.context);
        } else {
            requestSingleListener();
        }
    }

    /**
     * Undoes whichever route requestSingleLocation chose and resets the outstanding-request state.
     * It is called from both callbacks, from the ten-minute timeout and from destroy.
     */
    final void stopSingleLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            AdTracker.context.unregisterReceiver(singleReceiver);
            locationManager.removeUpdates(pendingIntent);
            LogUtils.d(TAG, "unregisterReceiver");
        } else {
            locationManager.removeUpdates(singleListener);
            LogUtils.d(TAG, "mSingleLocationListener");
        }
        startRequestTime = 0;
        registered = false;
    }

    /**
     * Older-platform route: asks for network updates every second with no distance threshold; the
     * listener stops them after the first fix, which makes it a single request.
     */
    private void requestSingleListener() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (singleListener == null) {
                singleListener = new SingleLocationListener(this);
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, singleListener);
            registered = true;
            startRequestTime = SystemClock.elapsedRealtime();
            LogUtils.d(TAG, "requestSingleListener ");
        } else {
            LogUtils.d(TAG, "can't requestSingleListener NetProvider not enable");
        }
    }

    /**
     * Saves the cache on a SaveCacheTask; called after a time-only refresh and at the end of every
     * address fetch.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final synchronized void saveCacheLocation() {
        LogUtils.d(TAG, "saveSDKLocation ");
        new SaveCacheTask(this).execute("");
    }

    /**
     * Fast path: a cache under 20 minutes old (an hour divided by 3), valid and with a non-empty
     * address is returned as it is. Otherwise the refresh logic runs and the current cache is
     * returned, which may still be null or lack an address, because fixes and addresses arrive
     * later.
     */
    public synchronized CachedLocation getSdkLocation() {
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "*****************************");
            LogUtils.d(TAG, "*****************************");
            LogUtils.d(TAG, "*****************************");
            LogUtils.d(TAG, "getSdkLoaction --------------- " + formatTime(System.currentTimeMillis()));
            LogUtils.d(TAG, " CacheLocation = " + (cacheLocation == null ? " null " : ("not null and time = " + cacheLocation.toString())));
        }
        if (cacheLocation != null && System.currentTimeMillis() - cacheLocation.lastUpdateTime < DateUtils.HOUR_IN_MILLIS / 3
                && cacheLocation.isValid() && !TextUtils.isEmpty(cacheLocation.address)) {
            return cacheLocation;
        }
        fetchAndChoiceBestLocation();
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, " getSdkLoaction return = " + (cacheLocation == null ? "null" : cacheLocation.toString()));
        }
        return cacheLocation;
    }

    /**
     * Only cancels an outstanding fix request; a running address task is not touched.
     */
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        if (registered) {
            stopSingleLocation();
        }
    }

    /**
     * Starts an InitTask for this finder; the constructor calls this once.
     */
    public void init() {
        new InitTask(this).execute("");
    }
}
