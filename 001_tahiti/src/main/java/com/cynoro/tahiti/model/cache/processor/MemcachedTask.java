/*
 * Wraps one cacheable action so that a stored result is reused and, on a miss, a fresh one is
 * computed and stored. The constructor turns the caller's key into a UUID string that also encodes
 * a caller's class and method. execBeforeSynchronized and exec both read that key through the
 * facade delegate, treating null or a ClassCastException as a miss. On a miss, exec runs the
 * action and writes the result back with an expiry timeout milliseconds ahead.
 */
package com.cynoro.tahiti.model.cache.processor;

import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sync.SynchronizedTask;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemcachedTask<T> extends SynchronizedTask<T> {

	private final Logger logger = LoggerFactory.getLogger(getClass());

    private String cacheKey;
    private CacheProcessorAction<T> action;
    private T defaultValue;
    private MemcachedKeyTO memcachedKeyTO;
    private long timeout;
    
    public MemcachedTask(String key, CacheProcessorAction<T> action, T defaultValue, MemcachedKeyTO memcachedKeyTO, long timeout) {
		super(key);
		
		// The base class gets the raw key, while cache reads and writes use the derived UUID
		// string.
		this.cacheKey = this.getCacheKeyInternal(key);
		this.action = action;
		this.defaultValue = defaultValue;
		this.memcachedKeyTO = memcachedKeyTO;
		this.timeout = timeout;
	}

	@Override
	public T execBeforeSynchronized() throws InternalErrorException {
		try {
			return getValueFromCache(memcachedKeyTO);
		} catch (MemcachedNotFoundException mnfe) {
			// A miss becomes null, which isValidResult reports as not valid.
			return null;
        } catch (ClassCastException cce) {
            logger.error("Error getting data from cache: {}", cce.getMessage());
            return null;
		}
	}

	@Override
	public boolean isValidResult(T result) {
		if (result != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public T exec() throws ModelException, InternalErrorException {
		try {
			// Checks the cache again before computing; a hit here skips the action entirely.
			return getValueFromCache(memcachedKeyTO);
		} catch (MemcachedNotFoundException mnfe) {
			// Nothing to do
        } catch (ClassCastException cce) {
            logger.error("Error getting data from cache: {}", cce.getMessage());
		}
		
		T result = null; 
		try {
			result = action.execute();
		} catch (CacheProcessorException cpe) {
			result = defaultValue;
		}
		// The result is passed to updateCache whether it came from the action or from
		// defaultValue.
		this.updateCache(this.cacheKey, memcachedKeyTO, result, timeout);
		return result;
	}
		

	private final String getCacheKeyInternal(String baseKey) {
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		// Index 5 counts from getStackTrace (0), this method (1) and the constructor (2), so
		// adding or removing a wrapper between the caller and the constructor changes the derived
		// key.
		String key = new StringBuilder(traces[5].getClassName())
               .append("/")
               .append(traces[5].getMethodName())
               .append("/")
               .append(baseKey)
               .toString();
		// nameUUIDFromBytes is name-based, so the same class, method and baseKey always give the
		// same 36-character string.
		return UUID.nameUUIDFromBytes(key.getBytes()).toString();
	}

	public final T getValueFromCache(MemcachedKeyTO memcachedKeyTO)
			throws MemcachedNotFoundException, InternalErrorException {
		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		Object value = memcachedFacadeDelegate.getValue(cacheKey, memcachedKeyTO.getCacheType());
		if(value != null) {
			return (T) value;
		} else {
			throw new MemcachedNotFoundException(cacheKey, Object.class.getName());
		}
	}

	public final void updateCache(String cacheKey, MemcachedKeyTO memcachedKeyTO, T value, long timeout)
			throws InternalErrorException {
		MemcachedFacadeDelegate memcachedFacadeDelegate = MemcachedFacadeDelegateFactory.getDelegate();
		Calendar now = CalendarUtils.getCalendar();
		Calendar validUntil = CalendarUtils.getCalendar();
		// timeout is cast to int, so it must fit in an int; for example, 60000 puts validUntil one
		// minute after now.
		validUntil.add(Calendar.MILLISECOND, (int)timeout);
		// The new record takes owner ids and type from the template but its own key, creation time
		// and expiry, with a null id.
		MemcachedKeyTO createdMemcachedKeyTO = new MemcachedKeyTO(null, cacheKey, 
				memcachedKeyTO.getAccountId(), memcachedKeyTO.getSessionAccountingId(), 
				memcachedKeyTO.getDeviceId(), now, validUntil, memcachedKeyTO.getCacheType());
		memcachedFacadeDelegate.createKey(createdMemcachedKeyTO, value);
	}

}
