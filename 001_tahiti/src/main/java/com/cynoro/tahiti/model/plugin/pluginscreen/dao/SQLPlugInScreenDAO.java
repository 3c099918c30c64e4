/*
 * Defines the database operations on plug-in screens, each run on a Connection the caller supplies
 * and owns. Rows are addressed by generated id in update and remove, and by configuration id,
 * screen id and device class in exists and the single find. Creation reports a key that is already
 * taken with DuplicateInstanceException. A lookup or change of a missing row uses
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLPlugInScreenDAO {

    public PlugInScreenTO create(Connection connection, PlugInScreenTO plugInScreenTO)
		    throws InternalErrorException, DuplicateInstanceException;

    public Collection<PlugInScreenTO> create(Connection connection, Collection<PlugInScreenTO> plugInScreenTOs)
		    throws InternalErrorException, DuplicateInstanceException;

    public boolean exists(Connection connection, String plugInConfigurationId, String plugInScreenId,
		    DeviceClass stbTypeId) throws InternalErrorException;

    /**
     * In AbstractSQLPlugInScreenDAO this is true only when the count of matching rows equals the
     * collection size.
     */
    public boolean exists(Connection connection, Collection<PlugInScreenTO> plugInScreenTOs)
		    throws InternalErrorException;

    public PlugInScreenTO findByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(Connection connection,
		    String plugInConfigurationId, String plugInScreenId, DeviceClass stbTypeId)
		    throws InternalErrorException, InstanceNotFoundException;

    public Collection<PlugInScreenTO> findByPlugInConfigurationId(Connection connection,
		    String plugInConfigurationId) throws InternalErrorException;

    public Collection<PlugInScreenTO> findAll(Connection connection) throws InternalErrorException;

    public void update(Connection connection, PlugInScreenTO plugInScreenTO) throws InstanceNotFoundException,
		    InternalErrorException;

    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;

    public void removeByPlugInConfigurationId(Connection connection, String plugInConfigurationId)
		    throws InternalErrorException;
}
