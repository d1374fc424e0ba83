/*
 * Static accessors for app identity: the version code as text through NetworkUtil, a fixed version
 * name, a user-agent format string and the application context.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;

import com.selsaria.listen.book.application.ListenApplication;

public class AppInfo {

    public static String getVersionCodeString() {
        return String.valueOf(NetworkUtil.getVersionCode());
    }

    public static String getUserAgentFormat() {
        // Has three %s placeholders for String.format to fill.
        return "Android%s/yyting/%s/%s/ch_qq_appcenter/106/AndroidHD";
    }

    public static String getVersionName() {
        return "5.3.4";
    }

    public static Context getContext() {
        return ListenApplication.getAppContext();
    }
}
