/*
 * Implements the link-record DAO on the generic SQL DAO base, querying link rows by their
 * channelDataPlayInfoId and videoServerGroupId attributes. Group lookups first load the matching
 * link rows. They then load video server groups through the DAO from the group factory and index
 * them by id in a HashMap. Only links whose group id appears in that map are kept. The
 * type-filtered lookups index only groups of the given type, so links to groups of other types
 * drop out. The caller's Connection is passed unchanged to every query.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StandardSQLVideoServerGroupChannelDataPlayInfoDAO extends IGSQLGenericDAO<Long, VideoServerGroupChannelDataPlayInfoTO> implements SQLVideoServerGroupChannelDataPlayInfoDAO {
	
	public StandardSQLVideoServerGroupChannelDataPlayInfoDAO() {
		super(VideoServerGroupChannelDataPlayInfoTO.class);
	}

	@Override
	public Collection<VideoServerGroupTO> findVideoServerGroupsByChannelDataPlayInfoId(Connection conn, Long id) throws InternalErrorException {
		Collection<VideoServerGroupChannelDataPlayInfoTO> videoServerGroupChannelDataPlayInfoTOs = super.findByAttrName(conn, "channelDataPlayInfoId", id);
		Collection<VideoServerGroupTO> result = new ArrayList<VideoServerGroupTO> ();
		if (result != null) {
			// Loads every group, not just the ones referenced, so the cost grows with the total
			// number of groups. A link whose group id is absent from the map is skipped without
			// error.
			Map<Long, VideoServerGroupTO> videoServerGroups = getVideoServerGroups (conn);
			for (VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO : videoServerGroupChannelDataPlayInfoTOs) {
				Long videoServerGroupId = videoServerGroupChannelDataPlayInfoTO.getVideoServerGroupId();
				// For example, links to groups 3, 5 and 3 yield group 3 twice and group 5 once, in
				// link order, because the result is a list with no duplicate check. A link to an
				// absent group 9 adds nothing.
				if (videoServerGroups.containsKey (videoServerGroupId)) {
					result.add (videoServerGroups.get (videoServerGroupId));
				}
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public Collection<VideoServerGroupTO> findVideoServerGroupsByChannelDataPlayInfoIdAndType(
			Connection conn, Long id, VideoServerGroupType videoServerGroupType)
			throws InternalErrorException {
		Collection<VideoServerGroupChannelDataPlayInfoTO> videoServerGroupChannelDataPlayInfoTOs = super.findByAttrName(conn, "channelDataPlayInfoId", id);
		Collection<VideoServerGroupTO> result = new ArrayList<VideoServerGroupTO> ();
		if (result != null) {
			// Only groups of the requested type are indexed, so a link to a group of another type
			// fails the containsKey test below and is dropped.
			Map<Long, VideoServerGroupTO> videoServerGroups = getVideoServerGroups (conn, videoServerGroupType);
			for (VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO : videoServerGroupChannelDataPlayInfoTOs) {
				Long videoServerGroupId = videoServerGroupChannelDataPlayInfoTO.getVideoServerGroupId();
				if (videoServerGroups.containsKey (videoServerGroupId)) {
					result.add (videoServerGroups.get (videoServerGroupId));
				}
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findByChannelDataPlayInfoIdsAndType(
			Connection conn, Collection<Long> channelDataPlayInfoIds,
			VideoServerGroupType videoServerGroupType)
			throws InternalErrorException {
		// The copy is needed because a Collection<Long> cannot be passed where a
		// Collection<Object> is expected. A null ids argument throws here, before any query runs.
		Collection<Object> paramValue = new ArrayList<Object> (channelDataPlayInfoIds);
		Collection<VideoServerGroupChannelDataPlayInfoTO> videoServerGroupChannelDataPlayInfoTOs = super.findByCriteria(conn, new QueryCriteria (new QueryFilterIn ("channelDataPlayInfoId", paramValue)));
		Collection<VideoServerGroupChannelDataPlayInfoTO> result = new ArrayList<VideoServerGroupChannelDataPlayInfoTO> ();
		if (result != null) {
			Map<Long, VideoServerGroupTO> videoServerGroups = getVideoServerGroups (conn, videoServerGroupType);
			for (VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO : videoServerGroupChannelDataPlayInfoTOs) {
				Long videoServerGroupId = videoServerGroupChannelDataPlayInfoTO.getVideoServerGroupId();
				if (videoServerGroups.containsKey (videoServerGroupId)) {
					// Unlike the two methods above, this keeps the link rows themselves rather
					// than the groups, one entry per matching link.
					result.add (videoServerGroupChannelDataPlayInfoTO);
				}
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public Collection<VideoServerGroupChannelDataPlayInfoTO> findByVideoServerGroupIds(
			Connection conn, Collection<Long> videoServerGroupIds)
			throws InternalErrorException {
		// No type filter is applied here, so links to groups of every type are returned.
		Collection<Object> paramValue = new ArrayList<Object> (videoServerGroupIds);
		return super.findByCriteria(conn, new QueryCriteria (new QueryFilterIn ("videoServerGroupId", paramValue)));
	}

	@Override
	public void removeByChannelDataPlayInfoId(Connection conn, Long id)
			throws InternalErrorException {
		try {
			// Deletes every link row whose channelDataPlayInfoId equals id. A play info with no
			// links returns normally, while other InternalErrorExceptions still propagate to the
			// caller.
			super.removeByFilter(conn, new QueryFilterEq ("channelDataPlayInfoId", id));
		} catch (InstanceNotFoundException e) {
			// Note: do not throw this error.
			// It just means that there was no instance to remove.
		}
	}

	/**
	 * Builds an id-to-group lookup from every group. If two groups shared an id, the later one
	 * would overwrite the earlier in the map.
	 */
	private Map<Long, VideoServerGroupTO> getVideoServerGroups (Connection conn) throws InternalErrorException {
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO ();
		Collection<VideoServerGroupTO> videoServerGroupTOs = sqlVideoServerGroupDAO.findAll (conn);
		Map<Long, VideoServerGroupTO> result = new HashMap<Long,VideoServerGroupTO>();
		for (VideoServerGroupTO videoServerGroupTO : videoServerGroupTOs) {
			result.put (videoServerGroupTO.getId(), videoServerGroupTO);
		}
		return result;
	}
	
	/**
	 * Same lookup as above, limited to the groups that the group DAO's findByType returns for the
	 * given type.
	 */
	private Map<Long, VideoServerGroupTO> getVideoServerGroups (Connection conn, VideoServerGroupType videoServerGroupType) throws InternalErrorException {
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO ();
		Collection<VideoServerGroupTO> videoServerGroupTOs = sqlVideoServerGroupDAO.findByType (conn, videoServerGroupType);
		Map<Long, VideoServerGroupTO> result = new HashMap<Long,VideoServerGroupTO>();
		for (VideoServerGroupTO videoServerGroupTO : videoServerGroupTOs) {
			result.put (videoServerGroupTO.getId(), videoServerGroupTO);
		}
		return result;
	}
}
