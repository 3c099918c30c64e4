/*
 * Runs a value-producing action through the memcached cache when the facade delegate reports that
 * it is configured, and otherwise calls the action directly.
 */
package com.cynoro.tahiti.model.cache.processor;

import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sync.SynchronizedExecutor;

public class MemcachedProcessor {

    private MemcachedProcessor() {}
    
    /**
     * timeout is the lifetime, in milliseconds, of a stored entry; memcachedKeyTO supplies the
     * owner ids and cache type and must be non-null on the cached path.
     */
    public static final <T> T process(String key, CacheProcessorAction<T> action, T defaultValue, 
    		final MemcachedKeyTO memcachedKeyTO, long timeout)
    		throws ModelException, InternalErrorException {
		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		if(memcachedFacadeDelegate.isConfigured()) {
            MemcachedTask<T> task = new MemcachedTask<T>(key, action, defaultValue, memcachedKeyTO, timeout);
            // Cache lookup, action call and store all happen inside the MemcachedTask that
            // SynchronizedExecutor runs.
            return SynchronizedExecutor.exec(task);
		} else {
    		try {
    			// With no configured cache nothing is stored and the action runs on every call; a
    			// CacheProcessorException yields defaultValue.
    			return action.execute();
    		} catch (CacheProcessorException cpe) {
    			return defaultValue;
    		}
		}
    	
    }
}
