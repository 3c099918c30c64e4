/*
 * Loads every plug-in configuration through the SQL DAO from SQLFilePlugInConfigurationDAOFactory,
 * using the connection held by the caller's DataConnection.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLFilePlugInConfigurationDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllPlugInConfigurationsAction  
	implements NonTransactionalPlainAction {
	
    public Object execute(DataConnection dataConnection) 
    throws InternalErrorException {

    	SQLPlugInConfigurationDAO sqlPlugInConfigurationDAO =
    		SQLFilePlugInConfigurationDAOFactory.getSQLDAO();
    
    	// The collection from findAll is returned unchanged as an Object, so callers cast it to a
    	// collection of PlugInConfigurationTO.
    	return sqlPlugInConfigurationDAO.findAll(dataConnection.getConnection());
    }
}
