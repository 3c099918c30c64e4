/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Null-safe collection checks.
 */
package com.cynoro.util.utils;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Whether the collection is null or has no elements.
     */
    public static boolean emptyOrNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
