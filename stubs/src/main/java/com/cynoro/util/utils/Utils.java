/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Null-safe object comparison.
 */
package com.cynoro.util.utils;

public class Utils {

    private Utils() {
    }

    /**
     * Whether both objects are equal by equals(), or both null.
     */
    public static boolean equalsOrNull(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
