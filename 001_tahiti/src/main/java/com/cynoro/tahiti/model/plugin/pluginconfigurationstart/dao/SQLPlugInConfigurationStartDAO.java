package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Persistence operations for PlugInConfigurationStart rows. Every method works on the caller's
 * connection, so the caller owns the transaction and closes the connection. Only the single-row
 * lookup, update and remove declare InstanceNotFoundException; the collection finders and
 * removeByPlugInConfigurationId do not declare it.
 */
public interface SQLPlugInConfigurationStartDAO {

    /**
     * Creates a plugInConfigurationStart entity and returns it with its generated identifier.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationStart: PlugIn Configuration Start Value Object.
     */
    PlugInConfigurationStartTO create(Connection connection,
            PlugInConfigurationStartTO plugInConfigurationStart) throws InternalErrorException;

    /**
     * Retrieves a plugInConfigurationStart by plugInConfigurationStartId.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationStartId PlugIn Configuration Start Id.
     */
    PlugInConfigurationStartTO findById(Connection connection, Long plugInConfigurationStartId)
            throws InternalErrorException, InstanceNotFoundException;

    /**
     * Retrieves all the plugInConfigurationStart by plugInConfigurationId.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationId The plug In Configuration Identifier.
     */
    Collection<PlugInConfigurationStartTO> findByPlugInConfigurationId(Connection connection,
            String plugInConfigurationId) throws InternalErrorException;

    /**
     * Retrieves all the plugInConfigurationStart by plugInConfigurationId and stbTypeId.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationId The plug In Configuration Identifier.
     * @param stbTypeId The STB model identifier.
     */
    Collection<PlugInConfigurationStartTO> findByPlugInConfigurationIdAndStbTypeId(
            Connection connection, String plugInConfigurationId, DeviceClass stbTypeId)
            throws InternalErrorException;

    /**
     * Retrieves all the plugInConfigurationStart.
     *
     * @param connection The connection provided by the Transaction Control.
     */
    Collection<PlugInConfigurationStartTO> findAll(Connection connection)
            throws InternalErrorException;

    /**
     * Updates the given plugInConfigurationStart object.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationStart PlugIn Configuration Start Object.
     */
    void update(Connection connection, PlugInConfigurationStartTO plugInConfigurationStart)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes a plugInConfigurationStart by plugInConfigurationStartId.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationStartId plugInConfigurationStartId.
     */
    void remove(Connection connection, Long plugInConfigurationStartId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes all the plugInConfigurationStart, for a specific configurationId.
     *
     * @param connection The connection provided by the Transaction Control.
     * @param plugInConfigurationId The plug In Configuration Identifier.
     */
    void removeByPlugInConfigurationId(Connection connection, String plugInConfigurationId)
            throws InternalErrorException;

}
