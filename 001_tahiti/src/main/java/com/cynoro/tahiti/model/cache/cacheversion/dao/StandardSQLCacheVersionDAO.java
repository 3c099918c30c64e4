/*
 * Standard cache-version DAO that passes CacheVersionTO to the generic base, which supplies all of
 * its operations.
 */
package com.cynoro.tahiti.model.cache.cacheversion.dao;

import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLCacheVersionDAO extends IGSQLGenericDAO<String, CacheVersionTO> implements SQLCacheVersionDAO {

	public StandardSQLCacheVersionDAO() {
		super(CacheVersionTO.class);
	}

}
