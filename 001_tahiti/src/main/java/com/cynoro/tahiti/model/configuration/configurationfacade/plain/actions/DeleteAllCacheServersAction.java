/*
 * Calls the cache server DAO's removeAll on the connection the transaction supplies and returns
 * nothing to the caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteAllCacheServersAction implements TransactionalPlainAction<Object> {

	/**
	 * Declared to return CacheServerTO, which the Object type parameter allows, yet the result is
	 * always null. InstanceNotFoundException can only come from the DAO.
	 */
	@Override
	public CacheServerTO execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {
		
		SQLCacheServerDAO sqlCacheServerDAO = SQLCacheServerDAOFactory.getDAO();
		sqlCacheServerDAO.removeAll(dataConnection.getConnection());
		
		return null;
	}
	

}
