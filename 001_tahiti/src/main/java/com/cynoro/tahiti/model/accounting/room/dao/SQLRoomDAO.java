/*
 * Declares the JDBC-level operations on rooms; each takes a Connection from the caller and keys
 * rooms by a String id. The paged reads (find, search and their tag-filtered forms) take a start
 * index, a count, a sort field and a sort direction, and return a ChunkTO. The search forms add
 * SearchOptions, and the tag forms add a Long record id. A missing room surfaces as
 * InstanceNotFoundException in findById, update and remove, while exists reports it as false.
 */
package com.cynoro.tahiti.model.accounting.room.dao;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRoomDAO {
	
	/**
	 * Declares DuplicateInstanceException for a room that cannot be stored as new.
	 */
	public void create(Connection connection, RoomTO roomTO) throws DuplicateInstanceException, InternalErrorException;
	
	public boolean exists(Connection connection, String roomId) throws InternalErrorException;
	
	public RoomTO findById(Connection connection, String roomId) throws InstanceNotFoundException, InternalErrorException;
	
	public Collection<RoomTO> findAll(Connection connection) throws InternalErrorException;
	
	public ChunkTO<RoomTO> find(Connection connection, int startIndex, int count, String sortField, String sortDirection) throws InternalErrorException;

	public ChunkTO<RoomTO> search(Connection connection, int startIndex, int count, SearchOptions searchOptions, String sortField, String sortDirection) throws InternalErrorException;

	public void update(Connection connection, RoomTO roomTO) throws InstanceNotFoundException, InternalErrorException;
	
	public void remove(Connection connection, String roomId) throws InstanceNotFoundException, InternalErrorException;
	
	public ChunkTO<RoomTO> findByTagId(Connection connection, Long recordId, int startIndex, int count, String sortField, String sortDirection) throws InternalErrorException;
	
	public ChunkTO<RoomTO> searchByTagId(Connection connection, Long recordId, int startIndex, int count, SearchOptions searchOptions, String sortField, String sortDirection) throws InternalErrorException;

}
