/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Says which changes of a MapCache are sent to the other nodes when CacheManager runs in
 * multicast replication mode. A node receiving a put drops its own entry for that key (its copy
 * may be older); a remove or a clear is done as it is.
 */
package com.cynoro.util.cache;

/**
 * @param <T> the type of the values of the MapCache it is given to
 */
public class ReplicationCache<T> {

    private final boolean replicatePuts;
    private final boolean replicateRemoves;
    private final boolean replicateClears;

    public ReplicationCache(boolean replicatePuts, boolean replicateRemoves,
        boolean replicateClears) {
        this.replicatePuts = replicatePuts;
        this.replicateRemoves = replicateRemoves;
        this.replicateClears = replicateClears;
    }

    public boolean isReplicatePuts() {
        return replicatePuts;
    }

    public boolean isReplicateRemoves() {
        return replicateRemoves;
    }

    public boolean isReplicateClears() {
        return replicateClears;
    }
}
