/*
 * Holds process-wide mutable settings as static fields, given their starting values in the static
 * block and read directly by other classes.
 */
package com.selsaria.listen.book.utils;

public class AppConfig {

    public static boolean debugEnabled;
    public static int defaultOpenAdTime;
    public static int defaultAdCount;
    public static int displayMode;
    public static int updateFlag;

    public static String APP_NOVELS_SITE_URL = "http://www.config.example/configs/app_novels_site.txt";


    static {
        debugEnabled = false;
        // AppPreferences.getOpenAdTime falls back to this when no stored value exists.
        defaultOpenAdTime = 5;
        defaultAdCount = 4;
        displayMode = 0;
        updateFlag = 0;
    }

}
