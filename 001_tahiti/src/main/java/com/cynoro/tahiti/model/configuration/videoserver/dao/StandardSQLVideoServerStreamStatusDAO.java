/*
 * Reads and clears the stream status rows that belong to one status row, selected by the
 * videoServerStatusId column. StandardSQLVideoServerStatusDAO calls deleteByVideoServerStatusId
 * before re-inserting streams on update, and calls findAllByVideoServerStatusId whenever it loads
 * statuses.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLVideoServerStreamStatusDAO extends IGSQLGenericDAO<Long, VideoServerStreamStatusTO>
		implements SQLVideoServerStreamStatusDAO {

	public StandardSQLVideoServerStreamStatusDAO() {
		
		super(VideoServerStreamStatusTO.class);
	}

	public void deleteByVideoServerStatusId(Connection connection, Long videoServerStatusId) 
																				throws InternalErrorException {
		
		QueryFilter queryFilter = new QueryFilterEq ("videoServerStatusId", videoServerStatusId);
		
		try {
			
			super.removeByFilter(connection, queryFilter);
		} catch (InstanceNotFoundException infe) { /* deleting zero rows is allowed */ }
		
	}
	
	/**
	 * Rows come back ordered by stream name, then by bit rate within one name. A stream listed at
	 * bit rates 500 and 300 thus returns the 300 entry first.
	 */
	public Collection<VideoServerStreamStatusTO> findAllByVideoServerStatusId(Connection connection, Long videoServerStatusId) 
																								throws InternalErrorException {
		
		QueryFilter queryFilter = new QueryFilterEq ("videoServerStatusId", videoServerStatusId);
		List<QuerySortBy> sortBy = new ArrayList<QuerySortBy>();
		sortBy.add(new QuerySortBy("streamName", QuerySortBy.ASC));
		sortBy.add(new QuerySortBy("bitRate", QuerySortBy.ASC));
		
		return super.findByCriteria(connection, new QueryCriteria(queryFilter, sortBy));
	}
}
