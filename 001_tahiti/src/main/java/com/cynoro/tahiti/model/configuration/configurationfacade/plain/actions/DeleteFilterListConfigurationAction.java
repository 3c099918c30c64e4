/*
 * Deletes one filter list configuration by its id within a transaction by handing the id and the
 * transaction's connection to the filter list configuration DAO.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Represents an action that delete the filter list configuration instance
 * into TAHITi given its ID.
 */
public class DeleteFilterListConfigurationAction
						implements TransactionalPlainAction<Object> {

	/**
	 * Set once by the constructor and passed unchanged to the DAO on every execution.
	 */
	private Long filterListConfigurationId;
	
	public DeleteFilterListConfigurationAction (Long filterListConfigurationId) {
		this.filterListConfigurationId = filterListConfigurationId;
	}

	/**
	 * No existence check precedes the removal, so a not-found result can only reach the caller as
	 * InstanceNotFoundException from the DAO's remove. The method always returns null.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
						throws InstanceNotFoundException, InternalErrorException {
		
		SQLFilterListConfigurationDAO sqlFilterListConfigurationDAO = SQLFilterListConfigurationDAOFactory.getDAO();
		sqlFilterListConfigurationDAO.remove (dataConnection.getConnection(), 
													filterListConfigurationId);	
		return null;
	}
	
	
}
