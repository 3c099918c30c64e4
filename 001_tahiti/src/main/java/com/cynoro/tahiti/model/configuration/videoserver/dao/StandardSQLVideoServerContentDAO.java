/*
 * Reads and deletes the content rows of one video server, selected by the videoServerId column,
 * using the caller's connection. StandardSQLVideoServerDAO loads them when reading a server and
 * clears them before re-inserting or removing it.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLVideoServerContentDAO  
		extends IGSQLGenericDAO<Long, VideoServerContentTO>
		implements SQLVideoServerContentDAO {
	
	public StandardSQLVideoServerContentDAO() {
		
		super(VideoServerContentTO.class);
	}
	
	public Collection<VideoServerContentTO> findByVideoServerId(Connection connection, Long videoServerId)
																			throws InternalErrorException {
		
		return super.findByAttrName(connection, "videoServerId", videoServerId);
	}

	public void removeByVideoServerId(Connection connection, Long videoServerId)
																			throws InternalErrorException {
		
		// If the filtered delete reports InstanceNotFoundException because no rows match, it is
		// swallowed, so clearing a server that has no contents still succeeds.
		try {
			
			super.removeByFilter(connection, new QueryFilterEq("videoServerId", videoServerId));
		}
		catch (InstanceNotFoundException infe) {}
		
	}
}
