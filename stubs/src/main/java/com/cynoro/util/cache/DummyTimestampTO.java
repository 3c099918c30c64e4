/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A DataTimestampTO stamped with the moment it is built.
 */
package com.cynoro.util.cache;

public class DummyTimestampTO<T> extends DataTimestampTO<T> {

    private static final long serialVersionUID = 1L;

    public DummyTimestampTO(T data) {
        super(data, System.currentTimeMillis());
    }
}
