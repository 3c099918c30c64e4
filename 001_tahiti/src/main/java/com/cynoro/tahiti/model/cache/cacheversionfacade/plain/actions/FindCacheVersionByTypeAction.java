/*
 * Reads the stored version for one cache type through the SQL DAO without a transaction, falling
 * back to the initial version when none exists.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions;

import com.cynoro.tahiti.model.cache.cacheversion.dao.SQLCacheVersionDAO;
import com.cynoro.tahiti.model.cache.cacheversion.dao.SQLCacheVersionDAOFactory;
import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCacheVersionByTypeAction implements
		NonTransactionalPlainAction<CacheVersionTO> {

	private String type;

	public FindCacheVersionByTypeAction(String type) {

		this.type = type;
	}

	@Override
	public CacheVersionTO execute(DataConnection dc)
			throws InternalErrorException {

		SQLCacheVersionDAO sqlCacheVersionDAO = SQLCacheVersionDAOFactory
				.getDAO();

		try {
			// A missing row is not an error. The caller gets a fresh CacheVersionTO holding
			// INITIAL_VERSION and nothing is written, so repeated lookups keep returning it until
			// an increment stores a row.
			return sqlCacheVersionDAO
					.findById(dc.getConnection(), type);
		} catch (InstanceNotFoundException ex) {
			// No stored version yet: report the initial one
			return new CacheVersionTO(type, CacheVersionTO.INITIAL_VERSION);
		}
	}

}
