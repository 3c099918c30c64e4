/*
 * Looks up one plug-in configuration by its own id through the SQL configuration DAO, on the
 * connection held by the given DataConnection, and returns the transfer object as an Object.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLFilePlugInConfigurationDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class FindPlugInConfigurationByPlugInConfigurationIdAction  
	implements TransactionalPlainAction {
	
	private String plugInConfigurationId;
	
    /**
     * The parameter differs from the field only in the case of one letter. The value is stored as
     * given, with no check for null or empty.
     */
    public FindPlugInConfigurationByPlugInConfigurationIdAction(
    		String plugInconfigurationId) {
		this.plugInConfigurationId = plugInconfigurationId;
	}

	public Object execute(DataConnection dataConnection) 
    throws InternalErrorException, InstanceNotFoundException {
    
    	SQLPlugInConfigurationDAO sqlPlugInConfigurationDAO =
    		SQLFilePlugInConfigurationDAOFactory.getSQLDAO();
		
    	// findById may throw InstanceNotFoundException, which propagates along with
    	// InternalErrorException because execute declares both.
    	return sqlPlugInConfigurationDAO.findById(
    			dataConnection.getConnection(), plugInConfigurationId);
    }
}
