/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Null-safe string checks.
 */
package com.cynoro.util.utils;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Whether the text is null or has no characters ("" only: blanks count as text).
     */
    public static boolean emptyOrNull(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Whether both texts are equal, two nulls included.
     */
    public static boolean assertEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
