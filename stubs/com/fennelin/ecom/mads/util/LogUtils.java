// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): logging. Debug
// output is on when the tag "mads" is loggable at DEBUG (adb shell setprop log.tag.mads DEBUG).
package com.fennelin.ecom.mads.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "mads";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
