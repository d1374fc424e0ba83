/*
 * Static helpers over system services. The package manager gives version and installed-package
 * checks, the audio manager gives volume steps, StatFs gives free space and the connectivity
 * service gives network state. The version getters take the context from ListenApplication; the
 * other helpers use the context the caller passes in.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.selsaria.listen.book.application.ListenApplication;

/**
 * Device and package information.
 */
public class NetworkUtil {

    /**
     * The versionCode of the installed package, 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = ListenApplication.getAppContext();
        try {
            // NameNotFoundException is a checked exception, so it must be caught even for the
            // app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The versionName of the installed package, null when it cannot be read.
     */
    public static String getVersionName() {
        Context context = ListenApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Raises or lowers the music volume one step (AudioManager.ADJUST_RAISE / ADJUST_LOWER), showing the volume bar. */
    public static void adjustVolume(Context context, int direction) {
        // direction is passed as is, so ADJUST_SAME just shows the bar.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Asks the package manager for packageName; NameNotFoundException means it is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The free space of the external storage in GB, with two decimals. */
    public static String getFreeSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes divided by 1024³. For example, 1610612736 bytes gives 1.5, and
        // CommonUtil.decimalFormat then formats it.
        return CommonUtil.decimalFormat.format(stat.getAvailableBytes() / (1024.0 * 1024 * 1024));
    }

    /**
     * True for any connected active network, whatever its type.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Mobile or ethernet connections give false, even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active or the service is missing; both callers read null as no
        // connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
