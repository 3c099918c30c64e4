/*
 * Implements memcached-key data access on IGSQLGenericDAO by turning each lookup or delete into
 * attribute-name or QueryFilter criteria over MemcachedKeyTO columns. Cache types are always
 * matched through their toString() form, so a null CacheType argument throws NullPointerException
 * before any query is built. Every remove method swallows InstanceNotFoundException from
 * removeByFilter, so the only checked exception callers see from deletes is
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.cache.memcachedkey.dao;

import com.cynoro.tahiti.model.cache.cachetype.CacheType;
import com.cynoro.tahiti.model.cache.memcachedkey.to.MemcachedKeyTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public class StandardSQLMemcachedKeyDAO
		extends IGSQLGenericDAO<Long, MemcachedKeyTO>
		implements SQLMemcachedKeyDAO {
	
	public StandardSQLMemcachedKeyDAO() {
		// Binds the base DAO to MemcachedKeyTO; the attribute names used below, such as "cacheKey"
		// and "validUntil", match that class's @Column names.
		super(MemcachedKeyTO.class);
	}
	
	public boolean exists(Connection connection, String cacheKey, CacheType cacheType)
			throws InternalErrorException {
		// QueryFilterAnd requires both conditions, so the same cacheKey stored under another type
		// does not count.
		Collection<MemcachedKeyTO> memcachedRegisterSet = super.findByCriteria(connection, 
				new QueryCriteria(
					new QueryFilterAnd(
						new QueryFilter[] {
								new QueryFilterEq("cacheKey", cacheKey),
								new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				)
		);
		
		// Any positive size gives true; two matching rows still give true, and an empty result
		// gives false.
		if(memcachedRegisterSet.size() > 0) return true;
		return false;
	}
	
	public Collection<MemcachedKeyTO> findByAccountId(Connection connection, Long accountTOId)
            throws InternalErrorException {

        // Single-attribute lookups go through findByAttrName with the column name and the value as
        // given.
        return super.findByAttrName(connection, "accountId", accountTOId);
    }

    public Collection<MemcachedKeyTO> findBySessionAccountingId(Connection connection, String sessionAccountingId)
            throws InternalErrorException {

        return super.findByAttrName(connection, "sessionAccountingId", sessionAccountingId);
    }

	public Collection<MemcachedKeyTO> findBySessionAccountingIdAndType(
			Connection connection, String sessionAccountingId,
			CacheType cacheType) throws InternalErrorException {
		// Same AND of id and type string as in exists, but it returns the matching records instead
		// of a boolean.
		return super.findByCriteria(connection, 
				new QueryCriteria(
					new QueryFilterAnd(
						new QueryFilter[] {
							new QueryFilterEq("sessionAccountingId", sessionAccountingId),
							new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				)
			);
	}

	public Collection<MemcachedKeyTO> findByDeviceId(Connection connection, Long macDeviceTOId)
            throws InternalErrorException {

        return super.findByAttrName(connection, "deviceId", macDeviceTOId);
    }

	public Collection<MemcachedKeyTO> findByDeviceIdAndType(Connection connection,
			Long macDeviceTOId, CacheType cacheType) throws InternalErrorException {
		return super.findByCriteria(connection, 
				new QueryCriteria(
					new QueryFilterAnd(
						new QueryFilter[] {
							new QueryFilterEq("deviceId", macDeviceTOId),
							new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				)
			);
	}

	public Collection<MemcachedKeyTO> findByType(Connection connection, CacheType cacheType)
            throws InternalErrorException {

        // The type is passed as cacheType.toString(), the form every other type filter in this
        // class uses.
        return super.findByAttrName(connection, "cacheType", cacheType.toString());
    }
	
	public Collection<MemcachedKeyTO> findByValidUntil(Connection connection, Calendar validUntil)
            throws InternalErrorException {

        // A single QueryFilterLt on validUntil needs no AND wrapper, and it makes the time a
        // cut-off rather than an exact match.
        return super.findByCriteria(connection, 
				new QueryCriteria(
					new QueryFilterLt("validUntil", validUntil)
				)
			);
    }
	
	public void removeByAccountId(Connection connection, Long accountTOId)
            throws InternalErrorException {
		// Whenever removeByFilter raises InstanceNotFoundException it is caught and ignored, and
		// this method returns normally; every remove method below repeats this pattern.
		try {
			super.removeByFilter(connection, new QueryFilterEq("accountId", accountTOId));
		} catch(InstanceNotFoundException infe) {}
	}
	
	public void removeBySessionAccountingId(Connection connection, String sessionAccountingId)
		throws InternalErrorException {
		try {
			super.removeByFilter(connection, new QueryFilterEq("sessionAccountingId", sessionAccountingId));
		} catch(InstanceNotFoundException infe) {}
	}
	
	public void removeBySessionAccountingIdAndType(Connection connection, String sessionAccountingId, CacheType cacheType)
    	throws InternalErrorException {
		try {
			// Deletes only rows matching both the session accounting id and the type, so that
			// session's entries of other types stay in place.
			super.removeByFilter(connection, 
					new QueryFilterAnd(
						new QueryFilter[] {
							new QueryFilterEq("sessionAccountingId", sessionAccountingId),
							new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				);
		} catch(InstanceNotFoundException infe) {}
	}

	public void removeByDeviceId(Connection connection, Long macDeviceTOId)
            throws InternalErrorException {
		try {
			super.removeByFilter(connection, new QueryFilterEq("deviceId", macDeviceTOId));
		} catch(InstanceNotFoundException infe) {}
	}

	public void removeByDeviceIdAndType(Connection connection, Long macDeviceTOId, CacheType cacheType)
    	throws InternalErrorException {
		try {
			// Narrower than removeByDeviceId: the device's entries under other cache types remain.
			super.removeByFilter(connection, 
					new QueryFilterAnd(
						new QueryFilter[] {
							new QueryFilterEq("deviceId", macDeviceTOId),
							new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				);
		} catch(InstanceNotFoundException infe) {}
	}

	public void removeByType(Connection connection, CacheType cacheType)
            throws InternalErrorException {
		try {
			super.removeByFilter(connection, new QueryFilterEq("cacheType", cacheType.toString()));
		} catch(InstanceNotFoundException infe) {}
	}

	public void removeByCacheKeyAndType(Connection connection, String cacheKey, CacheType cacheType)
            throws InternalErrorException {
		try {
			// Uses the same two filters as exists, so it targets exactly the records exists would
			// count for this key and type.
			super.removeByFilter(connection, 
					new QueryFilterAnd(
						new QueryFilter[] {
							new QueryFilterEq("cacheKey", cacheKey),
							new QueryFilterEq("cacheType", cacheType.toString())
						}
					)
				);
		} catch(InstanceNotFoundException infe) {}
	}

	@Override
	public void removeByValidUntil(Connection connection, Calendar validUntil)
			throws InternalErrorException {
		try {
			// Same cut-off filter as findByValidUntil, so a find and a remove with the same
			// Calendar select the same rows.
			super.removeByFilter(connection, new QueryFilterLt("validUntil", validUntil));
		} catch(InstanceNotFoundException infe) {}
	}
	
}
