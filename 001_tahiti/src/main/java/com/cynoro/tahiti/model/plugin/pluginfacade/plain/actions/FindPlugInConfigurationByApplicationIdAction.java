/*
 * Looks up one plug-in configuration by its application id, using the SQL DAO from
 * SQLFilePlugInConfigurationDAOFactory and the connection in the supplied DataConnection. Unlike
 * the find-all action, it is declared a TransactionalPlainAction.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLFilePlugInConfigurationDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class FindPlugInConfigurationByApplicationIdAction  
	implements TransactionalPlainAction {
	
	/**
	 * Set once by the constructor and read on each execute, so one instance can run repeatedly
	 * with the same key.
	 */
	private String applicationId;
	
    public FindPlugInConfigurationByApplicationIdAction(String applicationId) {
		this.applicationId = applicationId;
	}

	public Object execute(DataConnection dataConnection) 
    throws InternalErrorException, InstanceNotFoundException {

    	SQLPlugInConfigurationDAO sqlPlugInConfigurationDAO =
    		SQLFilePlugInConfigurationDAOFactory.getSQLDAO();
    
    	// Any InstanceNotFoundException from the DAO propagates to the caller unchanged.
    	return sqlPlugInConfigurationDAO.findByApplicationId(
    			dataConnection.getConnection(), applicationId);
    }
}
