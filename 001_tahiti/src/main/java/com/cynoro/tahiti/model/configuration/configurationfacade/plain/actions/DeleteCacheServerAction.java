/*
 * Deletes one cache server, identified by the id given at construction, through the cache server
 * DAO on the transaction's connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteCacheServerAction implements TransactionalPlainAction<Object> {

	/**
	 * Final, so an instance always deletes the same id however often it is executed.
	 */
	private final Long cacheServerId;
	
	public DeleteCacheServerAction(Long cacheServerId) {
		this.cacheServerId = cacheServerId;
	}
	
	/**
	 * InstanceNotFoundException can only come from the DAO's remove, since nothing else here
	 * throws it. The return type is narrowed to CacheServerTO, but the value is always null.
	 */
	@Override
	public CacheServerTO execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {
		
		SQLCacheServerDAO sqlCacheServerDAO = SQLCacheServerDAOFactory.getDAO();
		sqlCacheServerDAO.remove(dataConnection.getConnection(), cacheServerId);
		
		return null;
	}
	

}
