/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A task that SynchronizedExecutor runs at most once at a time per key: first the cheap
 * execBeforeSynchronized() with no lock; only when its result is not valid, exec() while holding
 * the key's lock.
 */
package com.cynoro.util.sync;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public abstract class SynchronizedTask<T> {

    private final String key;

    public SynchronizedTask(String key) {
        this.key = key;
    }

    /**
     * The key whose lock exec() holds.
     */
    String getKey() {
        return key;
    }

    /**
     * Tried first, with no lock (e.g. a cache look-up).
     */
    public abstract T execBeforeSynchronized() throws ModelException, InternalErrorException;

    /**
     * Tells whether a result of execBeforeSynchronized() can be returned as it is.
     */
    public abstract boolean isValidResult(T result);

    /**
     * Run under the key's lock when execBeforeSynchronized() gave no valid result.
     */
    public abstract T exec() throws ModelException, InternalErrorException;
}
