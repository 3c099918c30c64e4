package com.cynoro.tahiti.model.plugin.pluginconfiguration.dao;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Interface for the File PlugIn configuration Data Access Object. The DAO encapsulates the data access operations of a PlugIn configuration
 * stored in a file. This DAO aggregates all data access operations related to PlugInConfiguration.
 * 
 */
public interface FilePlugInConfigurationDAO {

    /**
     * Reads all the PlugIn configurations.
     * 
     * @return A collection of PlugInConfiguration. The collection is empty if no PlugInConfigurations can be found.
     */
	Collection<PlugInConfigurationTO> findAll() throws InternalErrorException;	
	
}
