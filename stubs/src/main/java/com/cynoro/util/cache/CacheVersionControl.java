/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Gives the current version of a type of cached data. An entry of a MapCache that checks
 * versions is valid only while the version it was stored under is still the current one.
 */
package com.cynoro.util.cache;

public interface CacheVersionControl {

    /**
     * @return the current version of the type, or null when none can be had
     */
    public String getVersion(String type);

    /**
     * Forgets any copy of the type's version held on this node, so the next getVersion reads it
     * again.
     */
    public void resetVersion(String type);
}
