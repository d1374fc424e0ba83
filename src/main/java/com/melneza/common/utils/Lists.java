/*
 * Collection helpers that return fresh, modifiable lists, plus an emptiness check that accepts
 * null.
 */
package com.melneza.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Lists {

    private Lists() {
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * A new, modifiable empty list.
     */
    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... elements) {
        // Copies the varargs into a new ArrayList, so unlike Arrays.asList the result can grow.
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> LinkedList<T> newLinkedList() {
        return new LinkedList<>();
    }
}
