/*
 * Declares the PlayListMappingScreen data operations, each run on a Connection supplied and
 * managed by the caller; AbstractSQLPlayListMappingScreenDAO implements the lookups, update and
 * remove, and IGSQLPlayListMappingScreenDAO adds create.
 */
package com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLPlayListMappingScreenDAO {

	/**
	 * The implementation returns a new TO holding the stored id rather than filling in the one
	 * passed.
	 */
	public PlayListMappingScreenTO create(Connection connection, PlayListMappingScreenTO playListMappingScreenTO) 	throws InternalErrorException;
	
	public PlayListMappingScreenTO findByRoomId(Connection connection, String roomId) throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<PlayListMappingScreenTO> findAll(Connection connection) throws InternalErrorException;
	
	public void update(Connection connection, PlayListMappingScreenTO playListMappingScreenTO) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Throws InstanceNotFoundException when no row has the given id.
	 */
	public void remove(Connection connection, Long playListMappingScreenId) throws InstanceNotFoundException, InternalErrorException;
}
