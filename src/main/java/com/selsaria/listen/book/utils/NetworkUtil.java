package com.selsaria.listen.book.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
