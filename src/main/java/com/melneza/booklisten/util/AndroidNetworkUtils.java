/*
 * Reports whether the device has an active network that is available, by asking the system
 * ConnectivityManager.
 */
package com.melneza.booklisten.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidNetworkUtils {

    public static boolean check(Context context) {
        // Returns false for a null context, a missing connectivity service or no active network.
        // Only a non-null active NetworkInfo can give true, and then its isAvailable() result
        // decides.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                // 获取NetworkInfo对象
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    // 判断当前网络是否已经连接
                    return info.isAvailable();
                }
            }
        }
        return false;
    }
}
