// Stand-in for the Baidu common uid helper: a device id made from the Android id and the IMEI.
package com.baidu.common.device.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UidUtil {

    /** The MD5 (upper-case hex) of the Android id followed by the IMEI. */
    public static String generateUid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return md5Hex((androidId + DeviceInfoUtil.getImei(context)).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    public static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
