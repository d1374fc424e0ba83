/*
 * Null-safe equality; when a is not null, its own equals decides.
 */
package com.melneza.common.utils;

public class Objects {

    private Objects() {
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
