/*
 * Declares the JDBC data-access operations for MappingScreenConfiguration rows keyed by a
 * vodkatvChannelId string: create, existence check, lookup by key, listing all, update and remove.
 * Every method takes a caller-supplied Connection, so connection and transaction lifetime stay
 * with the caller. findById, update and remove declare InstanceNotFoundException for an absent
 * key, and create declares DuplicateInstanceException for an existing one.
 */
package com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLMappingScreenConfigurationDAO {
    public void create(
 	Connection connection,
 	MappingScreenConfigurationTO mappingScreenConfigurationTO)
	throws InternalErrorException,
	       DuplicateInstanceException;
    
    public boolean exists(Connection connection, String vodkatvChannelId)
	throws InternalErrorException;
    
    public MappingScreenConfigurationTO findById (
 	Connection connection,
 	String vodkatvChannelId)
	throws InternalErrorException,
	       InstanceNotFoundException;
    
    public Collection<MappingScreenConfigurationTO> findAll 
	(Connection connection)
	throws InternalErrorException;
    
    public void update (
 	Connection connection, 
 	MappingScreenConfigurationTO mappingScreenConfigurationTO)
	throws InstanceNotFoundException,
	       InternalErrorException;
    
    public void remove (			
 	Connection connection, 
 	String vodkatvChannelId)
	throws InstanceNotFoundException,
	       InternalErrorException;

    
}
