/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Thrown by MapCache.get for an entry older than the cache's timeout. It hands back the old
 * entry, so the caller can still use it while it fetches a fresh one.
 */
package com.cynoro.util.cache;

public class ExpiredDataTimestampException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DataTimestampTO<?> data;

    public ExpiredDataTimestampException(String cacheName, String key, DataTimestampTO<?> data) {
        super("Expired entry '" + key + "' in cache '" + cacheName + "'");
        this.data = data;
    }

    /**
     * @return the expired entry
     */
    public DataTimestampTO<?> getData() {
        return data;
    }
}
