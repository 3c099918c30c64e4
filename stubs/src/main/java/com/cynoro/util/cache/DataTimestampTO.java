/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A value held in a MapCache together with the time it was made; MapCache measures an entry's
 * age from that time.
 */
package com.cynoro.util.cache;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class DataTimestampTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final T data;
    private final long timestamp;

    /**
     * @param data the value, null allowed (callers cache "nothing found" that way)
     * @param timestamp the time the value was made, in milliseconds since the epoch
     */
    protected DataTimestampTO(T data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("data", data).append("timestamp", timestamp)
            .toString();
    }
}
