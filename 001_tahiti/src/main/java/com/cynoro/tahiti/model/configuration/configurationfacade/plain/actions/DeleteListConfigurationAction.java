/*
 * Deletes one list configuration by its id within a transaction, passing the id and the
 * transaction's connection to the list configuration DAO.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that delete the list configuration instance
 * into TAHITi given its ID.
 */
public class DeleteListConfigurationAction
						implements TransactionalPlainAction<Object> {

	/**
	 * Set once by the constructor and passed unchanged to the DAO each time execute runs.
	 */
	private Long listConfigurationId;
	
	public DeleteListConfigurationAction (Long listConfigurationId) {
		this.listConfigurationId = listConfigurationId;
	}

	/**
	 * Nothing is checked before the removal; InstanceNotFoundException can only come from the
	 * DAO's remove, and the method always returns null.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
						throws InstanceNotFoundException, InternalErrorException {
		
		SQLListConfigurationDAO sqlListConfigurationDAO = SQLListConfigurationDAOFactory.getDAO();
		sqlListConfigurationDAO.remove (dataConnection.getConnection(), 
													listConfigurationId);	
		return null;
	}
	
	
}
