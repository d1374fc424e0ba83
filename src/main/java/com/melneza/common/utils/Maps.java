/*
 * Shorthand for a new, empty, modifiable HashMap with inferred types.
 */
package com.melneza.common.utils;

import java.util.HashMap;

public class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
