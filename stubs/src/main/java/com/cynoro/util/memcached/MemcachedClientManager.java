/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The process's one memcached client, handing on to spymemcached. It starts on the servers of
 * the setting "Memcached/servers" ("host:port host:port ..."; without it, it is not configured
 * until initMemcached is called). Values stored with a type go under a key built from the
 * MemcachedVersionControl's prefix and the type's current version, so refreshing a type drops
 * them all. A memcached failure reads as a miss.
 */
package com.cynoro.util.memcached;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemcachedClientManager {

    private static final String SERVERS_PARAMETER = "Memcached/servers";

    private static MemcachedClientManager instance;

    private final Logger logger = LoggerFactory.getLogger(MemcachedClientManager.class);

    private MemcachedClient client;

    private MemcachedVersionControl memcachedVersionControl;

    private MemcachedClientManager() {
        try {
            initMemcached(AddrUtil.getAddresses(
                ConfigurationParametersManager.getParameter(SERVERS_PARAMETER)));
        } catch (MissingConfigurationParameterException e) {
            logger.info("No {} setting: memcached not configured", SERVERS_PARAMETER);
        } catch (IOException e) {
            logger.error("Error configuring memcached: {}", e.getMessage());
        }
    }

    public static synchronized MemcachedClientManager getInstance() {
        if (instance == null) {
            instance = new MemcachedClientManager();
        }
        return instance;
    }

    /**
     * Connects to the servers, replacing the client connected before.
     */
    public synchronized void initMemcached(List<InetSocketAddress> servers) throws IOException {
        MemcachedClient newClient = new MemcachedClient(servers);
        stopMemcached();
        client = newClient;
    }

    /**
     * Disconnects; the manager is not configured after that.
     */
    public synchronized void stopMemcached() {
        if (client != null) {
            client.shutdown();
            client = null;
        }
    }

    public synchronized boolean isConfigured() {
        return client != null;
    }

    public synchronized void setMemcachedVersionControl(
        MemcachedVersionControl memcachedVersionControl) {
        this.memcachedVersionControl = memcachedVersionControl;
    }

    /**
     * @return the value stored under the key as given, or null
     */
    public Object get(String key) {
        MemcachedClient memcachedClient = getClient();
        if (memcachedClient == null) {
            return null;
        }
        try {
            return memcachedClient.get(key);
        } catch (RuntimeException e) {
            logger.warn("Memcached get of {} failed: {}", key, e.getMessage());
            return null;
        }
    }

    /**
     * @return the value stored with put(key, value, ms, type), or null
     */
    public Object get(String key, String type) {
        return get(getTypedKey(key, type));
    }

    /**
     * Stores the value under the key as given for ms milliseconds.
     */
    public void put(String key, Object value, long ms) {
        MemcachedClient memcachedClient = getClient();
        if (memcachedClient != null) {
            try {
                memcachedClient.set(key, toExpirationSeconds(ms), value);
            } catch (RuntimeException e) {
                logger.warn("Memcached set of {} failed: {}", key, e.getMessage());
            }
        }
    }

    /**
     * Stores the value for ms milliseconds under the key built from key and the type's current
     * version.
     *
     * @return the key it was stored under, or null if it was not stored (not configured, ms not
     *         positive, or memcached refused it)
     */
    public String put(String key, Object value, long ms, String type) {
        MemcachedClient memcachedClient = getClient();
        if ((memcachedClient == null) || (ms <= 0)) {
            return null;
        }
        String typedKey = getTypedKey(key, type);
        try {
            if (memcachedClient.set(typedKey, toExpirationSeconds(ms), value).get().booleanValue()) {
                return typedKey;
            }
        } catch (Exception e) {
            logger.warn("Memcached set of {} failed: {}", typedKey, e.getMessage());
        }
        return null;
    }

    /**
     * Deletes the value stored under the key as given.
     */
    public void delete(String key) {
        MemcachedClient memcachedClient = getClient();
        if (memcachedClient != null) {
            try {
                memcachedClient.delete(key);
            } catch (RuntimeException e) {
                logger.warn("Memcached delete of {} failed: {}", key, e.getMessage());
            }
        }
    }

    /**
     * Moves the type to a new version, so the values stored with it are no longer found.
     */
    public void refresh(String type) throws InternalErrorException {
        MemcachedVersionControl versionControl = getMemcachedVersionControl();
        if (versionControl != null) {
            versionControl.refresh(type);
        }
    }

    private synchronized MemcachedClient getClient() {
        return client;
    }

    private synchronized MemcachedVersionControl getMemcachedVersionControl() {
        return memcachedVersionControl;
    }

    /**
     * prefix/type/version/key, or type/key while no version control is set.
     */
    private String getTypedKey(String key, String type) {
        MemcachedVersionControl versionControl = getMemcachedVersionControl();
        if (versionControl == null) {
            return type + "/" + key;
        }
        return versionControl.getKeyPrefix() + "/" + type + "/"
            + versionControl.getVersion(type) + "/" + key;
    }

    /**
     * Memcached takes whole seconds; a part of a second counts as one.
     */
    private int toExpirationSeconds(long ms) {
        return (int) ((ms + 999) / 1000);
    }
}
