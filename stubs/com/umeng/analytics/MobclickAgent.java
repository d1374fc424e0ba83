// Stand-in for umeng analytics. Plain: nothing is counted and no online parameter is set.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    /** Online parameters are not served: always null, which the app reads as "no change". */
    public static String getConfigParams(Context context, String key) {
        return null;
    }
}
