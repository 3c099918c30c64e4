/*
 * Declares the data-access contract for MemcachedKeyTO records, identified by Long ids, on top of
 * the operations inherited from SQLGenericDAO. Each method runs on the JDBC Connection the caller
 * passes in, and each reports failures as InternalErrorException. Records can be found or deleted
 * by account id, session accounting id, device id or cache type, by one of these ids paired with a
 * cache type, or by a validity time. The exists method tests a single cache key within a type.
 */
package com.cynoro.tahiti.model.cache.memcachedkey.dao;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLMemcachedKeyDAO 
	extends SQLGenericDAO<Long, MemcachedKeyTO>{
	
	/**
	 * True when any record pairs this cache key with this cache type; it does not say how many
	 * such records there are.
	 */
	public boolean exists(Connection connection, String cacheKey, CacheType cacheType)
				throws InternalErrorException;

	public Collection<MemcachedKeyTO> findByAccountId(Connection connection, Long accountTOId)
            throws InternalErrorException;

    public Collection<MemcachedKeyTO> findBySessionAccountingId(Connection connection, String sessionAccountingId)
            throws InternalErrorException;

	public Collection<MemcachedKeyTO> findBySessionAccountingIdAndType(
			Connection connection, String sessionAccountingId, CacheType cacheType)
	        throws InternalErrorException;

	public Collection<MemcachedKeyTO> findByDeviceId(Connection connection, Long macDeviceTOId)
            throws InternalErrorException;

	public Collection<MemcachedKeyTO> findByDeviceIdAndType(Connection connection, Long macDeviceTOId, CacheType cacheType)
            throws InternalErrorException;

	public Collection<MemcachedKeyTO> findByType(Connection connection, CacheType cacheType)
            throws InternalErrorException;
	
	/**
	 * The time acts as a cut-off rather than an exact match; the standard implementation applies a
	 * less-than filter to validUntil.
	 */
	public Collection<MemcachedKeyTO> findByValidUntil(Connection connection, Calendar validUntil)
            throws InternalErrorException;

	public void removeByAccountId(Connection connection, Long accountTOId)
            throws InternalErrorException;

	public void removeBySessionAccountingId(Connection connection, String sessionAccountingId)
            throws InternalErrorException;
	
	public void removeBySessionAccountingIdAndType(Connection connection, String sessionAccountingId, CacheType cacheType)
        	throws InternalErrorException;

	public void removeByDeviceId(Connection connection, Long macDeviceTOId)
            throws InternalErrorException;

	public void removeByDeviceIdAndType(Connection connection, Long macDeviceTOId, CacheType cacheType)
        	throws InternalErrorException;

	public void removeByType(Connection connection, CacheType cacheType)
            throws InternalErrorException;

	public void removeByCacheKeyAndType(Connection connection, String cacheKey, CacheType cacheType)
            throws InternalErrorException;
	
	/**
	 * In the standard implementation this uses the same cut-off filter as findByValidUntil, so
	 * both select the same records for one time.
	 */
	public void removeByValidUntil(Connection connection, Calendar validUntil)
            throws InternalErrorException;
			
}
