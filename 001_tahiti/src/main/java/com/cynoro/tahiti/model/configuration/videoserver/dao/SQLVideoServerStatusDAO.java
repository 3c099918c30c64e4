package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * DAO for the per-application status of a video server. Besides updates by id, a row can be
 * matched by video server id plus app name.
 */
public interface SQLVideoServerStatusDAO
	extends SQLGenericDAO<Long, VideoServerStatusTO> {
	
	/**
	 * Updates the row matching the VideoServerId and AppName of the given status.
	 * @param connection
	 * @param statusTOToUpdate
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public void updateByVideoServerIdAndAppName(
			final Connection connection,
			final VideoServerStatusTO statusTOToUpdate) 
			throws InstanceNotFoundException, InternalErrorException;

}
