/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Thrown by a CacheProcessorAction that found nothing to hand back: CacheProcessor then caches
 * and returns the default value it was given instead.
 */
package com.cynoro.util.cache;

public class CacheProcessorException extends Exception {

    private static final long serialVersionUID = 1L;

    public CacheProcessorException(String message) {
        super(message);
    }
}
