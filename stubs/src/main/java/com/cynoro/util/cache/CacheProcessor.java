/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Reads a value through a MapCache: a valid entry is returned as it is; a missing or expired one
 * is produced again by the action and stored before it is returned.
 */
package com.cynoro.util.cache;

import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public class CacheProcessor {

    private CacheProcessor() {
    }

    /**
     * Returns the value cached under key, or runs the action and caches what it returns. When
     * the action throws CacheProcessorException, defaultValue is cached and returned instead, so
     * the action is not run again for that key until the entry expires or is removed. Any other
     * exception of the action passes out unchanged and caches nothing.
     */
    public static <T> T process(MapCache<T> cache, String key, CacheProcessorAction<T> action,
        T defaultValue) throws ModelException, InternalErrorException {

        try {
            return cache.get(key).getData();
        } catch (InstanceNotFoundException e) {
            // Not cached yet: produced below.
        } catch (ExpiredDataTimestampException e) {
            // Too old: produced again below.
        }

        T value;
        try {
            value = action.execute();
        } catch (CacheProcessorException e) {
            value = defaultValue;
        }
        cache.put(key, new DummyTimestampTO<T>(value));
        return value;
    }
}
