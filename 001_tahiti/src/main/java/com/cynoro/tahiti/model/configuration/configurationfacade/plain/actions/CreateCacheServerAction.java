/*
 * Creates a cache server record as a transactional plain action. The TO given to the constructor
 * is passed to the factory's DAO, together with the JDBC connection unwrapped from the
 * DataConnection, and the TO the DAO returns is the result.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateCacheServerAction implements
		TransactionalPlainAction<CacheServerTO> {
	
	protected CacheServerTO cacheServerTO;
	
	public CreateCacheServerAction(CacheServerTO cacheServerTO) {
		this.cacheServerTO = cacheServerTO;
	}

	@Override
	public CacheServerTO execute(DataConnection connection)
			throws DuplicateInstanceException, InternalErrorException {
		
		// The DAO is fetched from the factory on each execute rather than stored in a field, so a
		// DAO that has been set into the factory takes effect here.
		SQLCacheServerDAO sqlCacheServerDAO =  SQLCacheServerDAOFactory.getDAO();
		
		// DuplicateInstanceException and InternalErrorException from the DAO pass through
		// unchanged to whatever runs this action.
		return sqlCacheServerDAO.create(connection.getConnection(), cacheServerTO);
		
	}

}
