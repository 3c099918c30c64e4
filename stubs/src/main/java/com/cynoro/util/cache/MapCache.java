/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A named in-memory cache of DummyTimestampTOs by String key, holding at most a given number of
 * entries (the least recently used one makes room for a new key) and treating an entry older
 * than its timeout as expired. It keeps access statistics, registers with CacheManager, and, when
 * given a ReplicationCache, sends its changes to the other nodes through CacheManager.
 */
package com.cynoro.util.cache;

import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.ObjectUtils;

public class MapCache<T> {

    /**
     * Operations sent to the other nodes.
     */
    static final String PUT = "put";
    static final String REMOVE = "remove";
    static final String REMOVE_BY_REGEXP = "removeByRegExp";
    static final String CLEAR = "clear";

    private final String name;
    private final int size;
    private final long timeout;
    private final ReplicationCache<T> replicationCache;
    private final CacheVersionControl versionControl;
    private final String versionType;

    /**
     * Entries in access order, the least recently used first.
     */
    private final LinkedHashMap<String, Entry<T>> entries =
        new LinkedHashMap<String, Entry<T>>(16, 0.75f, true);

    private long accesses;
    private long successes;
    private long faults;
    private long expired;
    private long writes;
    private long normalWrites;
    private long overwrites;
    private long replacements;
    private long clears;
    private long removes;

    private Date lastGet;
    private Date lastSuccess;
    private Date lastFault;
    private Date lastExpired;
    private Date lastPut;
    private Date lastNormalWrite;
    private Date lastOverwrite;
    private Date lastReplacement;
    private Date lastClear;
    private Date lastRemove;

    /**
     * @param name the cache name, also the name its changes are replicated under
     * @param size the most entries held; 0 or less for no limit
     * @param timeout the age in milliseconds after which an entry is expired
     */
    public MapCache(String name, int size, long timeout) {
        this(name, size, timeout, null, null, null);
    }

    /**
     * @param replicationCache the changes to replicate; null for none
     */
    public MapCache(String name, int size, long timeout, ReplicationCache<T> replicationCache) {
        this(name, size, timeout, replicationCache, null, null);
    }

    /**
     * @param versionControl the version control of versionType; null for the one CacheManager
     *        was initialized with
     * @param versionType the type of data whose version the entries must match; null for no
     *        version check
     */
    public MapCache(String name, int size, long timeout, ReplicationCache<T> replicationCache,
        CacheVersionControl versionControl, String versionType) {

        this.name = name;
        this.size = size;
        this.timeout = timeout;
        this.replicationCache = replicationCache;
        this.versionControl = versionControl;
        this.versionType = versionType;
        CacheManager.getInstance().register(this);
    }

    /**
     * @return the entry stored under key
     * @throws InstanceNotFoundException if there is none (or it was stored under another
     *         version)
     * @throws ExpiredDataTimestampException if it is older than the timeout; it carries the entry
     */
    public DummyTimestampTO<T> get(String key) throws InstanceNotFoundException,
        ExpiredDataTimestampException {

        String version = getCurrentVersion();
        synchronized (this) {
            Date now = new Date();
            accesses++;
            lastGet = now;
            Entry<T> entry = entries.get(key);
            if ((entry != null) && !ObjectUtils.equals(entry.version, version)) {
                entries.remove(key);
                entry = null;
            }
            if (entry == null) {
                faults++;
                lastFault = now;
                throw new InstanceNotFoundException(key, name);
            }
            if (isExpired(entry, now.getTime())) {
                expired++;
                lastExpired = now;
                throw new ExpiredDataTimestampException(name, key, entry.data);
            }
            successes++;
            lastSuccess = now;
            return entry.data;
        }
    }

    /**
     * Stores the entry under key, replacing the one there or, when the cache is full, the least
     * recently used one.
     */
    public void put(String key, DummyTimestampTO<T> data) {
        String version = getCurrentVersion();
        synchronized (this) {
            Date now = new Date();
            writes++;
            lastPut = now;
            if (entries.containsKey(key)) {
                overwrites++;
                lastOverwrite = now;
            } else if ((size > 0) && (entries.size() >= size)) {
                Iterator<String> eldest = entries.keySet().iterator();
                eldest.next();
                eldest.remove();
                replacements++;
                lastReplacement = now;
            } else {
                normalWrites++;
                lastNormalWrite = now;
            }
            entries.put(key, new Entry<T>(data, version));
        }
        if ((replicationCache != null) && replicationCache.isReplicatePuts()) {
            CacheManager.getInstance().replicate(name, PUT, key);
        }
    }

    public void remove(String key) {
        removeLocal(key);
        if ((replicationCache != null) && replicationCache.isReplicateRemoves()) {
            CacheManager.getInstance().replicate(name, REMOVE, key);
        }
    }

    /**
     * Removes every entry whose key contains a match of the regular expression (so "42" removes
     * "42", "142" and "42|7").
     */
    public void removeByRegExp(String regExp) {
        removeLocalByRegExp(regExp);
        if ((replicationCache != null) && replicationCache.isReplicateRemoves()) {
            CacheManager.getInstance().replicate(name, REMOVE_BY_REGEXP, regExp);
        }
    }

    public void clear() {
        clearLocal();
        if ((replicationCache != null) && replicationCache.isReplicateClears()) {
            CacheManager.getInstance().replicate(name, CLEAR, null);
        }
    }

    /**
     * Applies a change received from another node, without sending it on.
     */
    void applyReplicated(String operation, String key) {
        if (CLEAR.equals(operation)) {
            clearLocal();
        } else if (REMOVE_BY_REGEXP.equals(operation)) {
            removeLocalByRegExp(key);
        } else {
            removeLocal(key);
        }
    }

    private synchronized void removeLocal(String key) {
        entries.remove(key);
        removes++;
        lastRemove = new Date();
    }

    private synchronized void removeLocalByRegExp(String regExp) {
        Pattern pattern = Pattern.compile(regExp);
        for (Iterator<String> keys = entries.keySet().iterator(); keys.hasNext();) {
            if (pattern.matcher(keys.next()).find()) {
                keys.remove();
            }
        }
        removes++;
        lastRemove = new Date();
    }

    private synchronized void clearLocal() {
        entries.clear();
        clears++;
        lastClear = new Date();
    }

    private boolean isExpired(Entry<T> entry, long now) {
        return now - entry.data.getTimestamp() > timeout;
    }

    private String getCurrentVersion() {
        if (versionType == null) {
            return null;
        }
        CacheVersionControl control = (versionControl != null) ? versionControl
            : CacheManager.getInstance().getVersionControl();
        return (control != null) ? control.getVersion(versionType) : null;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the number of entries held, expired ones included
     */
    public synchronized int getSize() {
        return entries.size();
    }

    /**
     * @return the number of entries held that are not expired
     */
    public synchronized int getCurrentSize() {
        long now = System.currentTimeMillis();
        int current = 0;
        for (Entry<T> entry : entries.values()) {
            if (!isExpired(entry, now)) {
                current++;
            }
        }
        return current;
    }

    /**
     * @return the most entries held (0 or less: no limit)
     */
    public int getTotalSize() {
        return size;
    }

    public synchronized long getAccesses() {
        return accesses;
    }

    public synchronized long getSuccesses() {
        return successes;
    }

    public synchronized long getFaults() {
        return faults;
    }

    public synchronized long getExpired() {
        return expired;
    }

    public synchronized long getWrites() {
        return writes;
    }

    public synchronized long getNormalWrites() {
        return normalWrites;
    }

    public synchronized long getOverwrites() {
        return overwrites;
    }

    public synchronized long getReplacements() {
        return replacements;
    }

    public synchronized long getClears() {
        return clears;
    }

    public synchronized long getRemoves() {
        return removes;
    }

    public synchronized Date getLastGet() {
        return lastGet;
    }

    public synchronized Date getLastSuccess() {
        return lastSuccess;
    }

    public synchronized Date getLastFault() {
        return lastFault;
    }

    public synchronized Date getLastExpired() {
        return lastExpired;
    }

    public synchronized Date getLastPut() {
        return lastPut;
    }

    public synchronized Date getLastNormalWrite() {
        return lastNormalWrite;
    }

    public synchronized Date getLastOverwrite() {
        return lastOverwrite;
    }

    public synchronized Date getLastReplacement() {
        return lastReplacement;
    }

    public synchronized Date getLastClear() {
        return lastClear;
    }

    public synchronized Date getLastRemove() {
        return lastRemove;
    }

    /**
     * An entry and the version of the cache's data type it was stored under.
     */
    private static class Entry<T> {

        private final DummyTimestampTO<T> data;
        private final String version;

        Entry(DummyTimestampTO<T> data, String version) {
            this.data = data;
            this.version = version;
        }
    }
}
