/*
 * Declares the persistence operations for ItemMappingScreen rows, each run on a JDBC Connection
 * the caller passes in. create returns the stored TO with its assigned id. Lookup, update and
 * removal by id report a missing row with InstanceNotFoundException. Failures of the database call
 * surface as InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLItemMappingScreenDAO {

    public ItemMappingScreenTO create(Connection connection, ItemMappingScreenTO itemMappingScreenTO)
        throws InternalErrorException;

    public ItemMappingScreenTO findById(Connection connection, Long itemMappingScreenId)
        throws InstanceNotFoundException, InternalErrorException;

    public Collection<ItemMappingScreenTO> findByPlayListMappingScreenId(Connection connection,
        Long playListMappingScreenId) throws InternalErrorException;

    public void update(Connection connection, ItemMappingScreenTO itemMappingScreenTO)
            throws InstanceNotFoundException, InternalErrorException;

    public void remove(Connection connection, Long itemMappingScreenId)
            throws InstanceNotFoundException, InternalErrorException;
            
}
