/*
 * Reads and deletes the device type rows of one video server, selected by the videoServerId
 * column, using the caller's connection. StandardSQLVideoServerDAO loads them in fillData and
 * clears them before re-inserting on update and before removing a server.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerDeviceTypeTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLVideoServerDeviceTypeDAO  
		extends IGSQLGenericDAO<Long, VideoServerDeviceTypeTO>
		implements SQLVideoServerDeviceTypeDAO {
	
	public StandardSQLVideoServerDeviceTypeDAO() {
		
		super(VideoServerDeviceTypeTO.class);
	}
	
	public Collection<VideoServerDeviceTypeTO> findByVideoServerId(Connection connection, Long videoServerId)
																			throws InternalErrorException {
		
		return super.findByAttrName(connection, "videoServerId", videoServerId);
	}

	public void removeByVideoServerId(Connection connection, Long videoServerId)
																			throws InternalErrorException {
		
		// If the filtered delete reports InstanceNotFoundException because no rows match, it is
		// swallowed, so clearing a server without device types succeeds.
		try {
			
			super.removeByFilter(connection, new QueryFilterEq("videoServerId", videoServerId));
		}
		catch (InstanceNotFoundException infe) {}
		
	}
}
