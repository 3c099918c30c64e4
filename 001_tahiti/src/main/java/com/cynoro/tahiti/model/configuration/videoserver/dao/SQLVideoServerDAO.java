/*
 * Adds a lookup by name to the generic Long-keyed DAO for VideoServerTO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLVideoServerDAO
	extends SQLGenericDAO<Long, VideoServerTO> {

	
	/**
	 * Unlike the generic methods, this also declares InstanceNotFoundException.
	 */
	public VideoServerTO findByName(final Connection connection, final String name)
			throws InstanceNotFoundException, InternalErrorException;
}
