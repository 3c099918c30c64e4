/*
 * Declares data access for the link records that join channel data play infos to video server
 * groups, keyed by Long ids. Every method takes an open JDBC Connection from the caller, so
 * connection and transaction handling stay outside the DAO, and failures surface as
 * InternalErrorException. Lookups run from play info ids to groups or links, optionally narrowed
 * by group type, or from group ids to links, and one call removes all links of a play info.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao;

import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLVideoServerGroupChannelDataPlayInfoDAO extends SQLGenericDAO<Long, VideoServerGroupChannelDataPlayInfoTO> {
	public Collection<VideoServerGroupTO> findVideoServerGroupsByChannelDataPlayInfoId (Connection connection, Long id) throws InternalErrorException;
	public Collection<VideoServerGroupTO> findVideoServerGroupsByChannelDataPlayInfoIdAndType (Connection connection, Long id, VideoServerGroupType videoServerGroupType) throws InternalErrorException;
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findByChannelDataPlayInfoIdsAndType (Connection connection, Collection<Long> channelDataPlayInfoIds, VideoServerGroupType videoServerGroupType) throws InternalErrorException;
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findByVideoServerGroupIds (Connection connection, Collection<Long> videoServerGroupIds) throws InternalErrorException;

	public void removeByChannelDataPlayInfoId(Connection conn, Long id) throws InternalErrorException;
}
