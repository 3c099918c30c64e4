/*
 * Brings the database in line with the plug-in definitions read from files. Each file
 * configuration is updated if its id already exists or created otherwise, and its screens and
 * start entries are replaced with those from files. Any configuration present in the database but
 * absent from the files is deleted together with its starts and screens. Example: the database
 * holds A and B and the files hold B and C, so B is updated, C created and A removed.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.FilePlugInConfigurationDAO;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLFilePlugInConfigurationDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao.FilePlugInConfigurationStartDAO;
import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao.SQLFilePlugInConfigurationStartDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao.SQLPlugInConfigurationStartDAO;
import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.tahiti.model.plugin.pluginscreen.dao.FilePlugInScreenDAO;
import com.cynoro.tahiti.model.plugin.pluginscreen.dao.SQLPlugInScreenDAO;
import com.cynoro.tahiti.model.plugin.pluginscreen.dao.SQLPlugInScreenDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RegisterPlugInsAction implements TransactionalPlainAction {

	
	public RegisterPlugInsAction() {
	}

	public Object execute(DataConnection dataConnection) 
	throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException 
	{
    	SQLPlugInConfigurationDAO sqlPlugInConfigurationDAO =
    		SQLFilePlugInConfigurationDAOFactory.getSQLDAO();
    	SQLPlugInConfigurationStartDAO sqlPlugInConfigurationStartDAO =
    		SQLFilePlugInConfigurationStartDAOFactory.getSQLDAO();
    	SQLPlugInScreenDAO sqlPlugInScreenDAO =
    		SQLPlugInScreenDAOFactory.getSQLDAO();
    	
    	FilePlugInConfigurationDAO filePlugInConfigurationDAO =
    		SQLFilePlugInConfigurationDAOFactory.getFileDAO();
    	FilePlugInConfigurationStartDAO filePlugInConfigurationStartDAO =
    		SQLFilePlugInConfigurationStartDAOFactory.getFileDAO();
    	FilePlugInScreenDAO filePlugInScreenDAO =
    		SQLPlugInScreenDAOFactory.getFileDAO();

    	// Snapshot taken before any change, so the removal pass looks only at configurations that
    	// existed at the start and never at ones the loop creates.
    	Collection<PlugInConfigurationTO> insertedPlugInConfigurationTOs = 
    		sqlPlugInConfigurationDAO.findAll(dataConnection.getConnection());		
    	// Ids seen in the files. With no file configurations it stays empty, and every prior
    	// configuration is removed.
    	Map<String, PlugInConfigurationTO> foundPlugInConfigurationTOsMap = 
    		new HashMap<String, PlugInConfigurationTO>();

		Collection<PlugInConfigurationTO> plugInConfigurationTOs = 
			filePlugInConfigurationDAO.findAll();
		
		for(PlugInConfigurationTO plugInConfigurationTO : plugInConfigurationTOs) {
						
			Collection<PlugInScreenTO> plugInScreenTOs = 
				filePlugInScreenDAO.findByPlugInConfigurationId(
						plugInConfigurationTO.getPlugInConfigurationId());
			
			Collection<PlugInConfigurationStartTO> plugInConfigurationStartTOs = 
				filePlugInConfigurationStartDAO.findByPlugInConfigurationId(
						plugInConfigurationTO.getPlugInConfigurationId());
		
			// The row is first written with no screen id, so it never references a screen while
			// this configuration's screens are deleted and recreated. The saved id is restored
			// once the new screens exist.
			String plugInScreenId = plugInConfigurationTO.getPlugInScreenId();
			plugInConfigurationTO.setPlugInScreenId(null);

			// For an existing id, starts are removed, the row is updated with the null screen id,
			// and only then are the old screens deleted.
			if (sqlPlugInConfigurationDAO.exists(dataConnection.getConnection(), 
					plugInConfigurationTO.getPlugInConfigurationId())) {
				sqlPlugInConfigurationStartDAO.removeByPlugInConfigurationId(
						dataConnection.getConnection(), 
						plugInConfigurationTO.getPlugInConfigurationId());
				sqlPlugInConfigurationDAO.update(dataConnection.getConnection(), 
						plugInConfigurationTO);
				sqlPlugInScreenDAO.removeByPlugInConfigurationId(
						dataConnection.getConnection(), 
						plugInConfigurationTO.getPlugInConfigurationId());
			} else {
				sqlPlugInConfigurationDAO.create(dataConnection.getConnection(), 
						plugInConfigurationTO);
			}
			sqlPlugInScreenDAO.create(dataConnection.getConnection(),
					plugInScreenTOs);

			plugInConfigurationTO.setPlugInScreenId(plugInScreenId);
			sqlPlugInConfigurationDAO.update(dataConnection.getConnection(), 
					plugInConfigurationTO);
			
			for(PlugInConfigurationStartTO plugInConfigurationStartTO : 
					plugInConfigurationStartTOs) {
				sqlPlugInConfigurationStartDAO.create(dataConnection.getConnection(), 
						plugInConfigurationStartTO);
			}

			// A duplicate id among file configurations takes the update branch on its second pass,
			// so the later entry wins.
			foundPlugInConfigurationTOsMap.put(plugInConfigurationTO.getPlugInConfigurationId(),
					plugInConfigurationTO);
		}
		
		for(PlugInConfigurationTO plugInConfigurationTO : insertedPlugInConfigurationTOs) {
			
			// Removal keeps the update branch's order: starts, then clearing the screen id, then
			// screens, and last the configuration row.
			if (foundPlugInConfigurationTOsMap.get(plugInConfigurationTO.getPlugInConfigurationId()) == null) {

				sqlPlugInConfigurationStartDAO.removeByPlugInConfigurationId(
						dataConnection.getConnection(), 
						plugInConfigurationTO.getPlugInConfigurationId());
				plugInConfigurationTO.setPlugInScreenId(null);
				sqlPlugInConfigurationDAO.update(dataConnection.getConnection(), 
						plugInConfigurationTO);
				sqlPlugInScreenDAO.removeByPlugInConfigurationId(
						dataConnection.getConnection(), 
						plugInConfigurationTO.getPlugInConfigurationId());
				// A missing row is swallowed so the pass continues with the next configuration.
				try {
					sqlPlugInConfigurationDAO.remove(
							dataConnection.getConnection(), 
							plugInConfigurationTO.getPlugInConfigurationId());
				} catch (InstanceNotFoundException e) {
					// ignored: nothing left to remove
				}
				
			}
		}
		
		return null;
	}

}
