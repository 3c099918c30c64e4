/*
 * Declares the SQL data access contract for links between video server groups and video servers.
 * It adds group-keyed and server-keyed lookups and a group-keyed delete to the generic Long-keyed
 * operations, and every method runs on a JDBC connection the caller supplies.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.to.VideoServerGroupVideoServerTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLVideoServerGroupVideoServerDAO extends
		SQLGenericDAO<Long, VideoServerGroupVideoServerTO> {

	/**
	 * Returns the linked video servers themselves, not the link records.
	 */
	public Collection<VideoServerTO> findByVideoServerGroupId(
			Connection connection, Long videoServerGroupId)
			throws InternalErrorException;

	public void removeByVideoServerGroupId(Connection conn,
			Long videoServerGroupId) throws InternalErrorException;

	public Collection<VideoServerGroupVideoServerTO> findByVideoServerId(
			Connection connection, Long videoServerId)
			throws InternalErrorException;

}
