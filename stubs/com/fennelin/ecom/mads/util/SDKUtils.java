// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): device and app
// facts, read through AdTracker.context.
package com.fennelin.ecom.mads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fennelin.ecom.mads.AdTracker;

public class SDKUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AdTracker.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isOnline() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** ConnectivityManager's type of the active network, or -1 when there is none. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AdTracker.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The IMEI, or "" without the permission to read it. */
    public static String getDeviceId() {
        try {
            return telephony().getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The line number, or "" without the permission to read it. */
    public static String getMobileNumber() {
        try {
            return telephony().getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPackageName() {
        return AdTracker.context.getPackageName();
    }

    public static String getAppName() {
        return String.valueOf(AdTracker.context.getApplicationInfo().loadLabel(AdTracker.context.getPackageManager()));
    }

    public static String getAppVersion() {
        try {
            return AdTracker.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
