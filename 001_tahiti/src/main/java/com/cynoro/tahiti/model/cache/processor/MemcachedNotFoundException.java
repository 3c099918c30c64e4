/*
 * Thrown by MemcachedTask when the cache delegate returns null for a key; MemcachedTask catches it
 * itself.
 */
package com.cynoro.tahiti.model.cache.processor;

import com.cynoro.util.exceptions.InstanceException;

public class MemcachedNotFoundException extends InstanceException {
    private static final long serialVersionUID = 1L;

    public MemcachedNotFoundException(Object key, String className) {
        super("Memcached not found", key, className, null);
    }
}
