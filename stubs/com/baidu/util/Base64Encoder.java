// Stand-in for the Baidu Base64 helper: standard Base64 in one line.
package com.baidu.util;

import android.util.Base64;

public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
