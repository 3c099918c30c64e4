/*
 * Generic CRUD contract for a subtype T of VideoServerTO; SQLVideoServerSpecificDAOFactory chooses
 * the implementation from the server's type.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLVideoServerSpecificDAO<T extends VideoServerTO> {

	public T create (
			final Connection connection,
			final T videoServerSpecific)
					throws InternalErrorException;

	/**
	 * Looks up by the general VideoServerTO rather than by id and returns the matching subtype T.
	 */
	public T findByVideoServer (
			final Connection connection,
			final VideoServerTO videoServer)
					throws InternalErrorException;


	public void update (
			final Connection connection,
			final T videoServer)
					throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * Removal takes a Long id, not a T.
	 */
	public void remove (
			final Connection connection,
			final Long videoServerSpecificId)
					throws InternalErrorException, InstanceNotFoundException;
}
