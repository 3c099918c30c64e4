/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Gives MemcachedClientManager what it builds the keys of typed values from: a prefix unique to
 * the installation and the current version of each type. Refreshing a type moves it to a new
 * version, so every value stored under the old one is no longer found.
 */
package com.cynoro.util.memcached;

import com.cynoro.util.exceptions.InternalErrorException;

public interface MemcachedVersionControl {

    /**
     * @return the prefix of every typed key
     */
    public String getKeyPrefix();

    /**
     * @return the current version of the type, or null when none can be had
     */
    public String getVersion(String type);

    /**
     * Moves the type to a new version.
     */
    public void refresh(String type) throws InternalErrorException;
}
