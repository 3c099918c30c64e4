/*
 * Declares the photo persistence operations, each run on a connection supplied by the caller.
 * create returns a new PhotoTO carrying its id. Lookup, update and removal by id declare
 * InstanceNotFoundException for a missing row.
 */
package com.cynoro.tahiti.model.info.photo.dao;

import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLPhotoDAO {

	public PhotoTO create(Connection connection, PhotoTO photoTO)
			throws InternalErrorException;

	public PhotoTO findById(Connection connection, Long id)
			throws InstanceNotFoundException, InternalErrorException;

	public Collection<PhotoTO> findAll(Connection connection)
			throws InternalErrorException;

	public void update(Connection connection, PhotoTO photoTO)
			throws InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, Long id)
			throws InstanceNotFoundException, InternalErrorException;

}
