/*
 * Deletes one network area by its id within a transaction, handing the id and the transaction's
 * connection to the network area DAO.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAO;
import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that delete the network area.
 */
public class DeleteNetworkAreaAction implements TransactionalPlainAction<Object> {
	/**
	 * Set once by the constructor; every execution removes this same id.
	 */
	private Long networkAreaId;
	
	public DeleteNetworkAreaAction(Long networkAreaId) {
		this.networkAreaId = networkAreaId;
	}
	
	/**
	 * Removes the network area with the given id
	 */
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, InstanceNotFoundException {
		// The DAO is taken from its factory on each call. Any InstanceNotFoundException comes from
		// its remove, and null is always returned.
		SQLNetworkAreaDAO sqlNetworkAreaDAO = SQLNetworkAreaDAOFactory.getDAO();
		
		sqlNetworkAreaDAO.remove(dataConnection.getConnection(), networkAreaId);
		
		return null;
	}
}
