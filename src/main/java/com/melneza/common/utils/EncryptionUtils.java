/*
 * Encodes text as standard Base64 with Android's encoder; NO_WRAP drops the line breaks it would
 * otherwise add.
 */
package com.melneza.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptionUtils {

    private EncryptionUtils() {
    }

    /**
     * Base64 of the UTF-8 bytes, on one line, as it goes into URLs.
     */
    public static String base64Encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
