/*
 * Declares the SQL data access contract for cache servers, keyed by Long ids, with the generic
 * operations inherited.
 */
package com.cynoro.tahiti.model.configuration.cacheserver.dao;

import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLCacheServerDAO extends SQLGenericDAO<Long, CacheServerTO> {

}
