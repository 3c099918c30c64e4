/*
 * Builds a filtered and sorted query for streaming server actions on top of the generic SQL DAO,
 * which does the actual row loading through findByCriteria. The factory hands out this class
 * unless setDAO has installed another implementation.
 */
package com.cynoro.tahiti.model.configuration.videoserveraction.dao;

import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of the SQL streaming server action DAO.
 */
public class StandardSQLVideoServerActionDAO extends IGSQLGenericDAO<Long, VideoServerActionTO> implements SQLVideoServerActionDAO {

	/**
	 * Default constructor for the class loading also by parent.
	 */
	public StandardSQLVideoServerActionDAO() {
		// Passes the transfer object class so the generic DAO knows which mapped type it works
		// with and returns.
		super(VideoServerActionTO.class);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.videoserveraction.dao.SQLVideoServerActionDAO.findByVideoServerIdAndAppNameSortByCreationDate(Connection, Long, String)
	 */
	@Override
	public List<VideoServerActionTO> findByVideoServerIdAndAppNameSortByCreationDate(Connection connection, Long videoServerId, String appName) throws InternalErrorException {
		// One ascending sort on creationDate, so the oldest action comes first in the result.
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("creationDate", QuerySortBy.ASC));
		// Both equality filters are joined with AND, so only rows matching the server id and the
		// application name come back; the generic result is copied into a new ArrayList to fit the
		// List return type.
		return new ArrayList<VideoServerActionTO>(super.findByCriteria(connection, new QueryCriteria(new QueryFilterAnd(new QueryFilter[]{
				new QueryFilterEq("videoServerId", videoServerId), new QueryFilterEq("appName", appName)}), querySortBy)));
	}
	
}
