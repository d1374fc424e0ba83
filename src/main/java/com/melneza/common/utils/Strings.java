/*
 * String helpers: emptiness checks, null-to-empty conversion, concatenation of mixed values and
 * capitalising the first character.
 */
package com.melneza.common.utils;

public class Strings {

    public static final String EMPTY = "";

    private Strings() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? EMPTY : s;
    }

    /**
     * Joins the parts as string concatenation does; a null part gives "null".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) writes null as "null", e.g. concat("a", null, 1) gives
            // "anull1".
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * "xiaomi" gives "Xiaomi"; null and "" are returned as they are.
     */
    public static String firstWordUpperCase(String s) {
        // Only the first char changes, so "iPhone" gives "IPhone".
        return isNullOrEmpty(s) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
