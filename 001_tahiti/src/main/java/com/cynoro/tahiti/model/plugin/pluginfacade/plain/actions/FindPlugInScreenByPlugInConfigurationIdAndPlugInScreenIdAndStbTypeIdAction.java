/*
 * Fetches one plug-in screen identified jointly by configuration id, screen id and device class.
 * It delegates to the SQL screen DAO from SQLPlugInScreenDAOFactory on the caller's connection. As
 * a NonTransactionalPlainAction, it returns the DAO result as an Object.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginscreen.dao.SQLPlugInScreenDAO;
import com.cynoro.tahiti.model.plugin.pluginscreen.dao.SQLPlugInScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction  
implements NonTransactionalPlainAction {
	
	private String plugInConfigurationId;
	private String plugInScreenId;
	/**
	 * Kept as a DeviceClass value and handed to the DAO unchanged.
	 */
	private DeviceClass stbTypeId;
	
    public FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction(
    		String plugInConfigurationId, 
			String plugInScreenId,
			DeviceClass stbTypeId) {
		this.plugInConfigurationId = plugInConfigurationId;
		this.plugInScreenId = plugInScreenId;
		this.stbTypeId = stbTypeId;
	}
    
    public Object execute(DataConnection dataConnection) 
    throws InternalErrorException, InstanceNotFoundException {
         	
    	SQLPlugInScreenDAO sqlPlugInScreenDAO =
    		SQLPlugInScreenDAOFactory.getSQLDAO();
    	
		// The three keys go to the DAO in the order configuration, screen, device class, and any
		// exception it raises propagates.
		return sqlPlugInScreenDAO.
			findByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(
					dataConnection.getConnection(), 
					plugInConfigurationId, plugInScreenId, stbTypeId);
	}
}
