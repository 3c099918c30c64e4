/*
 * Concrete cache-server DAO that passes the CacheServerTO class to the generic SQL base class for
 * its operations.
 */
package com.cynoro.tahiti.model.configuration.cacheserver.dao;

import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLCacheServerDAO extends IGSQLGenericDAO<Long, CacheServerTO> implements SQLCacheServerDAO {

	public StandardSQLCacheServerDAO() {
		super(CacheServerTO.class);
	}
}
