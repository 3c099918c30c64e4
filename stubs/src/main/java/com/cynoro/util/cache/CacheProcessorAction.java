/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Produces the value CacheProcessor caches when the cache has no valid entry for a key.
 */
package com.cynoro.util.cache;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public interface CacheProcessorAction<T> {

    /**
     * @return the value to cache
     * @throws CacheProcessorException when there is no value: the caller then uses its default
     */
    public T execute() throws ModelException, InternalErrorException, CacheProcessorException;
}
