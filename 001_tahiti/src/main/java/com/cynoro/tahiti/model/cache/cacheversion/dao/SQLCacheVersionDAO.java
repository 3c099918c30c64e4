/*
 * Generic SQL access for cache version rows keyed by a String, with no extra queries.
 */
package com.cynoro.tahiti.model.cache.cacheversion.dao;

import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLCacheVersionDAO extends SQLGenericDAO<String, CacheVersionTO> {

}
