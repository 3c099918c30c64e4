package com.cynoro.tahiti.model.plugin.pluginconfiguration.dao;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/** 
 * Interface for the PlugIn configuration Data Access Object. The DAO encapsulates the data access
 * operations of a PlugIn configuration stored in a relational database. This
 * DAO aggregates all data access operations related to PlugInConfiguration.
 * 
 */
public interface SQLPlugInConfigurationDAO {

    /**
     * Creates a new PlugIn configuration for the specified PlugInConfiguration.
     * 
     * @param pluginConfiguration:
     *                A PlugInConfiguration that specifies the PlugIn configuration to be created.
     * @throws InternalErrorException: Internal Error occurred.
     * @throws DuplicateInstanceException:
     *                 A PlugInConfiguration for a the specified PlugInConfiguration id, already exists in the database.
     */
    void create(Connection conn, PlugInConfigurationTO pluginConfiguration) throws InternalErrorException, DuplicateInstanceException;

    /**
     * Checks if a PlugInConfiguration exists for the specified PlugInConfiguration id.
     * 
     * @param plugInConfigurationId:
     *                The id of the PlugInConfiguration.
     * @return A boolean indicating if the PlugInConfiguration exists.
     * @throws InternalErrorException: Internal Error occurred.
     */
    boolean exists(Connection conn, String plugInConfigurationId) throws InternalErrorException;

    /**
     * Reads a PlugInConfiguration from the data source.
     * 
     * @param plugInConfigurationId:
     *                The id of the PlugInConfiguration to read.
     * @return A PluginConfigurationTO
     * @throws InternalErrorException: Internal Error occurred.
     * @throws InstanceNotFoundException
     *                 A PlugInConfiguration with the specified Id does not exist.
     */
    PlugInConfigurationTO findById(Connection conn, String plugInConfigurationId) throws InternalErrorException, InstanceNotFoundException;
	
    /**
     * Reads all the PlugIn configurations.
     * 
     * @return A collection of PlugInConfiguration. The collection is empty if no PlugInConfigurations can be found.
     */
	Collection<PlugInConfigurationTO> findAll(Connection conn) throws InternalErrorException;

    /**
     * Updates a PlugInConfiguration.
     * 
     * @param pluginConfiguration:
     *                A PlugInConfigurationTO with the modified PlugInConfiguration information.
     * @throws InternalErrorException: Internal Error occurred.
     * @throws InstanceNotFoundException:
     *                 The PlugInConfiguration to update does not exist.
     */
    void update(Connection conn, PlugInConfigurationTO pluginConfiguration) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes a PlugInConfiguration with the specified plugInConfigurationId.
     * 
     * @param plugInConfigurationId:
     *                 Id of the PlugInConfiguration to remove.
     * @throws InternalErrorException: Internal Error occurred.
     * @throws InstanceNotFoundException:
     *                 The PlugInConfiguration does not exist.
     */
    void remove(Connection conn, String plugInConfigurationId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Reads a PlugInConfiguration from the data source by its applicationId.
     * 
     * @param applicationId:
     *                 The applicationId of the PlugInConfiguration to read.
     * @return A PluginConfigurationTO
     * @throws InternalErrorException: Internal Error occurred.
     * @throws InstanceNotFoundException
     *                 A PlugInConfiguration with the specified applicationId does not exist.
     */
    PlugInConfigurationTO findByApplicationId(Connection conn, String applicationId) throws InternalErrorException, InstanceNotFoundException;
    
}
