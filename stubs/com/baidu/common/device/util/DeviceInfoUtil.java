// Stand-in for the Baidu common device helper: the IMEI, or "" when it may not be read.
package com.baidu.common.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoUtil {

    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = manager.getDeviceId();
            return TextUtils.isEmpty(imei) ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
