/*
 * Advances the stored version of one cache type by one inside a transactional action, creating the
 * row on first use.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions;

import com.cynoro.tahiti.model.cache.cacheversion.dao.SQLCacheVersionDAO;
import com.cynoro.tahiti.model.cache.cacheversion.dao.SQLCacheVersionDAOFactory;
import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class IncrementCacheVersionAction implements
		TransactionalPlainAction<Object> {

	private String type;

	public IncrementCacheVersionAction(String type) {

		this.type = type;
	}

	@Override
	public Object execute(DataConnection dc) throws InternalErrorException {

		SQLCacheVersionDAO sqlCacheVersionDAO = SQLCacheVersionDAOFactory
				.getDAO();

		CacheVersionTO cacheVersionTO = null;

		try {
			// For a type with no row the count starts from INITIAL_VERSION, so the first increment
			// stores INITIAL_VERSION + 1.
			cacheVersionTO = sqlCacheVersionDAO.findById(
					dc.getConnection(), type);
		} catch (InstanceNotFoundException ex) {
			cacheVersionTO = new CacheVersionTO(type,
					CacheVersionTO.INITIAL_VERSION);
		}

		if (cacheVersionTO != null) {
			// For example, a stored version equal to MAX_VERSION gives MAX_VERSION + 1, which the
			// check below resets to 0 rather than to INITIAL_VERSION.
			int newVersion = cacheVersionTO.getVersion() + 1;

			// Wrap around once the maximum version is exceeded
			if (newVersion > CacheVersionTO.MAX_VERSION) {
				newVersion = 0;
			}

			cacheVersionTO.setVersion(newVersion);
			
			try {
				// The update is tried first. It throws InstanceNotFoundException when no row
				// exists for this type, the case that follows the fallback above, and the same TO
				// is then inserted instead.
				sqlCacheVersionDAO.update(dc.getConnection(), cacheVersionTO);
			} catch (InstanceNotFoundException infe) {
				// Not stored yet: create it
				sqlCacheVersionDAO.create(dc.getConnection(), cacheVersionTO);			
			}
		}

		return null;
	}

}
