/*
 * Stores video server status rows, addressed by server id and application name, each with a list
 * of stream status rows held through SQLVideoServerStreamStatusDAOFactory. Create paths insert the
 * status row through the generic DAO and then insert every stream under the new status id. Reads
 * fetch status rows and attach their streams. updateByVideoServerIdAndAppName finds the row by
 * that pair, replaces its streams, then rewrites only the client count and timestamp. All work
 * uses the caller's connection.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLVideoServerStatusDAO extends IGSQLGenericDAO<Long, VideoServerStatusTO>
		implements SQLVideoServerStatusDAO {
	
	public StandardSQLVideoServerStatusDAO() {
		super(VideoServerStatusTO.class);
	}

	/**
	 * Streams are read from the input but written under result's id. The returned object carries
	 * the created stream objects, or null when the input had no stream list.
	 */
	public VideoServerStatusTO create(Connection connection, VideoServerStatusTO videoServerStatusTO)
																throws InternalErrorException {
		
		VideoServerStatusTO result = super.create(connection, videoServerStatusTO);
		
		Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = saveVideoServerStreamsStatus(
															connection, 
															videoServerStatusTO.getVideoServerStreamStatusTOs(), 
															result.getId());
		
		result.setVideoServerStreamStatusTOs(videoServerStreamStatusTOs);
		
		return result;
	}

	/**
	 * Same as create, but the base insert goes through the generic duplicate check, so any
	 * exception from it stops the method before a stream is written.
	 */
	public VideoServerStatusTO createCheckingDuplicates(Connection connection, VideoServerStatusTO videoServerStatusTO)
																			throws InternalErrorException, 
																						DuplicateInstanceException {
		
		VideoServerStatusTO result = super.createCheckingDuplicates(connection, videoServerStatusTO);
		
		Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = saveVideoServerStreamsStatus(
													connection, 
													videoServerStatusTO.getVideoServerStreamStatusTOs(), 
													result.getId());
		
		result.setVideoServerStreamStatusTOs(videoServerStreamStatusTOs);
		
		return result;
	}

	/**
	 * Returns all rows sorted by server id, then app name. Each status costs one more query for
	 * its streams, so 10 statuses mean 11 queries.
	 */
	public Collection<VideoServerStatusTO> findAll(Connection connection)
																	throws InternalErrorException {
		
		SQLVideoServerStreamStatusDAO serverStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory.getDAO();
		List<QuerySortBy> sortBy = new ArrayList<QuerySortBy>();
		sortBy.add(new QuerySortBy("videoServerId", QuerySortBy.ASC));
		sortBy.add(new QuerySortBy("appName", QuerySortBy.ASC));
		Collection<VideoServerStatusTO> result = super.findByCriteria(connection, new QueryCriteria(null, sortBy));
		for (VideoServerStatusTO videoServerStatusTO : result) {
			videoServerStatusTO.setVideoServerStreamStatusTOs(serverStreamStatusDAO.findAllByVideoServerStatusId(
																									connection, 
																									videoServerStatusTO.getId()));
		}
		return result;
	}

	/**
	 * Streams are attached in the order findAllByVideoServerStatusId returns them: by stream name,
	 * then bit rate.
	 */
	public VideoServerStatusTO findById(Connection connection, Long id)
																			throws InternalErrorException, InstanceNotFoundException {
		VideoServerStatusTO result = super.findById(connection, id);
		SQLVideoServerStreamStatusDAO serverStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory.getDAO();
		result.setVideoServerStreamStatusTOs(serverStreamStatusDAO.findAllByVideoServerStatusId(
																								connection, 
																								result.getId()));
		return result;
	}

	/**
	 * The row is located by the input's videoServerId and appName, and the input's own id is not
	 * used. Only the first matching row's id is used for the streams, while updateByFilter applies
	 * to every row the filter matches.
	 */
	public void updateByVideoServerIdAndAppName(Connection connection, VideoServerStatusTO videoServerStatusTO)
																		throws InstanceNotFoundException, InternalErrorException {
		QueryFilter queryFilter = new QueryFilterAnd(
			new QueryFilter [] { 
				new QueryFilterEq ("videoServerId", videoServerStatusTO.getVideoServerId()),
				new QueryFilterEq ("appName", videoServerStatusTO.getAppName())
			}
		);
		
		Collection<VideoServerStatusTO> videoServerStatusTOs = super.findByCriteria(connection,
																					new QueryCriteria(queryFilter));

		if (videoServerStatusTOs.size() == 0) {
			
			throw new InstanceNotFoundException(
					videoServerStatusTO.getVideoServerId() + " - " + videoServerStatusTO.getAppName(), 
					VideoServerStatusTO.class.getName());
		}
		
		VideoServerStatusTO serverStatusTO = videoServerStatusTOs.iterator().next();
		
		// attrNames and attrValues are parallel lists: position 0 pairs connectedClients with the
		// boxed client count, position 1 pairs lastUpdate with its value. Other columns keep their
		// stored values.
		List<String> attrNames = new ArrayList<String>();
		
		attrNames.add("connectedClients");
		attrNames.add("lastUpdate");
		
		List<Object> attrValues = new ArrayList<Object>();
		attrValues.add(new Integer(videoServerStatusTO.getConnectedClients()));
		attrValues.add(videoServerStatusTO.getLastUpdate());
		
		// Streams are replaced wholesale: every stream of the stored status is deleted, then the
		// input's list is inserted under that status id. A null list leaves the status with no
		// streams.
		SQLVideoServerStreamStatusDAO videoServerStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory.getDAO();
		videoServerStreamStatusDAO.deleteByVideoServerStatusId(connection, serverStatusTO.getId());
		saveVideoServerStreamsStatus(
					connection, videoServerStatusTO.getVideoServerStreamStatusTOs(), serverStatusTO.getId());
		
		super.updateByFilter(connection, attrNames, attrValues, queryFilter);
	}
	
	/**
	 * Each stream gets the given id as its videoServerStatusId before insert, changing the
	 * caller's objects, and the created objects are collected in input order. A null input returns
	 * null rather than an empty list.
	 */
	private Collection<VideoServerStreamStatusTO> saveVideoServerStreamsStatus(
								Connection connection, 
								Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs, 
								Long videoServerId) throws InternalErrorException {
		
		Collection<VideoServerStreamStatusTO> result = null;
		
		if (videoServerStreamStatusTOs != null) {

			result = new ArrayList<VideoServerStreamStatusTO>();
			
			SQLVideoServerStreamStatusDAO videoServerStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory.getDAO();
			
			for (VideoServerStreamStatusTO streamStatusTO : videoServerStreamStatusTOs) {
				
				streamStatusTO.setVideoServerStatusId(videoServerId);
				
				result.add(videoServerStreamStatusDAO.create(connection, streamStatusTO));
			}

			return result;
		}
		
		return result;
	}
}
