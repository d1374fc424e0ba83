/*
 * Makes random identifiers; uuid drops the four dashes of the 36-character form.
 */
package com.melneza.common.utils;

import java.util.UUID;

public class IDUtils {

    private IDUtils() {
    }

    /**
     * A random UUID as 32 hex digits.
     */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
