/*
 * Reads and deletes ChannelDataPlayInfo rows over a connection that the caller supplies, turning
 * each row into a ChannelDataPlayInfoTO. Each finder builds a SELECT, maps the columns by
 * position, and collects the distinct row ids. It then passes the rows and the ids to
 * fillChannelDataPlayInfoTOs. That method batch-loads video PIDs, audio PIDs, source URIs and
 * origin and edge video server groups for those ids through DAOs obtained from factories, and
 * attaches them to each TO. The methods here open no connection of their own and close only the
 * statements and result sets they create.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelSourceURITO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAO;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the shared query logic of SQLChannelDataPlayInfoDAO and declares no fields, so all
 * state lives in the connection and local variables of each call.
 */
public abstract class AbstractSQLChannelDataPlayInfoDAO implements SQLChannelDataPlayInfoDAO{

	@Override
	public Collection<ChannelDataPlayInfoTO> findAll(Connection connection) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		StringBuffer query = new StringBuffer();
		
		// The column order in this SELECT is the order the loop below reads by index, so adding or
		// moving a column means changing both places together.
		query	.append("SELECT channelDataPlayInfoId, vodkatvChannelId, ")
				.append("deviceTypeId, position, channelUrl, aclChannelId, aclChannelProtocol, ")
				.append("preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, ")
				.append("streamName ")
				.append("FROM ChannelDataPlayInfo ")
				.append("ORDER BY position, vodkatvChannelId");
		
		// Collects each row id once, in the order first seen, so the batch lookups in
		// fillChannelDataPlayInfoTOs query each id only one time.
		Collection<Long> channelDataPlayInfoIds = new ArrayList<Long>();
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			resultSet = preparedStatement.executeQuery();			
			
			while (resultSet.next()) 
			{
				// The column index restarts at 1 for every row and advances once per getter,
				// following the SELECT order.
				int i = 1;
				Long channelDataPlayInfoId 		= resultSet.getLong(i++);
				String vodkatvChanelId 			= resultSet.getString(i++);
				// getLong returns 0 for SQL NULL, so the wasNull check straight after restores
				// null. For example, a NULL deviceTypeId reads as 0, wasNull is true, and the
				// field becomes null. wasNull only reports on the last column read, so no other
				// getter may sit between the two.
				Long deviceTypeId				= new Long(resultSet.getLong(i++));
				
				if(resultSet.wasNull()){
					deviceTypeId = null;
				}
				
				int position					= resultSet.getInt(i++);
				String channelUrl				= resultSet.getString(i++);
				String aclChannelId				= resultSet.getString(i++);
				String aclChannelProtocol		= resultSet.getString(i++);
				// Same NULL handling as deviceTypeId: a NULL preBufferMillis would otherwise read
				// as 0.
				Integer preBufferMillis			= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferMillis = null;
				}
				
				String netPVRUrl				= resultSet.getString(i++);
				String netPVRChannelId			= resultSet.getString(i++);
				// A NULL preBufferNetPVRMillis likewise stays null instead of becoming 0.
				Integer preBufferNetPVRMillis	= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferNetPVRMillis = null;
				}
				
				String streamName				= resultSet.getString(i++);

				// ArrayList.contains keeps the id list free of repeats even if the same id came
				// back more than once.
				if(!channelDataPlayInfoIds.contains(channelDataPlayInfoId)) {
					channelDataPlayInfoIds.add(channelDataPlayInfoId);
				}
				
				// The null arguments are left unset at this point. The related collections are
				// assigned afterwards through setters in fillChannelDataPlayInfoTOs.
				channelDataPlayInfoTOs.add(new ChannelDataPlayInfoTO(
						channelDataPlayInfoId, vodkatvChanelId, deviceTypeId, position,
						channelUrl, aclChannelId, aclChannelProtocol,
						preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, null, null, null,streamName, null, null));
			}
			
			// Fill channelDataPlayInfoTOs
			return fillChannelDataPlayInfoTOs(connection, channelDataPlayInfoTOs, channelDataPlayInfoIds);
		}
		catch (SQLException e) {
			// Any JDBC failure, including one raised inside fillChannelDataPlayInfoTOs, surfaces
			// to callers as InternalErrorException with the SQLException as its cause.
			throw new InternalErrorException(e);
		}
		finally {
			// Runs on both success and failure. The fill step is called inside the try, so this
			// result set and statement stay open until the related lookups have finished.
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	@Override
	public Collection<ChannelDataPlayInfoTO> findByVodkatvChannelId(Connection connection, String vodkatvChannelId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		StringBuffer query = new StringBuffer();
		
		query 	.append("SELECT channelDataPlayInfoId, vodkatvChannelId, deviceTypeId, position, channelUrl, aclChannelId, aclChannelProtocol, preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, streamName ")
				.append("FROM ChannelDataPlayInfo ")
				.append("WHERE vodkatvChannelId = ? ")
				.append("ORDER BY position");
		
		Collection<Long> channelDataPlayInfoIds = new ArrayList<Long>();
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			// Binds the single placeholder in the WHERE clause; i is reused below as the column
			// index.
			preparedStatement.setString(i++, vodkatvChannelId);
			resultSet = preparedStatement.executeQuery();			
			
			while (resultSet.next()) 
			{
				// Resets the index that was advanced by parameter binding, so column reads start
				// at the first selected column.
				i = 1;
				
				Long channelDataPlayInfoId 	= resultSet.getLong(i++);
				String vodkatvChanelId 		= resultSet.getString(i++);
				Long deviceTypeId			= new Long(resultSet.getLong(i++));
				
				if(resultSet.wasNull()){
					deviceTypeId = null;
				}
				
				int position				= resultSet.getInt(i++);
				String channelUrl			= resultSet.getString(i++);
				
				String aclChannelId				= resultSet.getString(i++);
				String aclChannelProtocol		= resultSet.getString(i++);
				
				Integer preBufferMillis		= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferMillis = null;
				}
				
				String netPVRUrl				= resultSet.getString(i++);
				String netPVRChannelId			= resultSet.getString(i++);
				Integer preBufferNetPVRMillis	= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferNetPVRMillis = null;
				}
				String streamName			= resultSet.getString(i++);

				if(!channelDataPlayInfoIds.contains(channelDataPlayInfoId)) {
					channelDataPlayInfoIds.add(channelDataPlayInfoId);
				}
				
				channelDataPlayInfoTOs.add(new ChannelDataPlayInfoTO(
						channelDataPlayInfoId, vodkatvChanelId, deviceTypeId, position,
						channelUrl, aclChannelId, aclChannelProtocol,
						preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, null, null, null, streamName, null, null));
			}
			
			// Fill channelDataPlayInfoTOs
			return fillChannelDataPlayInfoTOs(connection, channelDataPlayInfoTOs, channelDataPlayInfoIds);
		}
		catch (SQLException e) {
			throw new InternalErrorException(e);
		}
		finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	@Override
	public Collection<ChannelDataPlayInfoTO> findByVodkatvChannelIds(Connection connection, Collection<String> vodkatvChannelIds) throws InternalErrorException {
		// Returns early for a null or empty input, because an IN list with no values is not valid
		// SQL.
		if(vodkatvChannelIds == null || vodkatvChannelIds.size() == 0)
		{
			return new ArrayList<ChannelDataPlayInfoTO>();
		}
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		StringBuffer query = new StringBuffer();
		
		query 	.append("SELECT channelDataPlayInfoId, vodkatvChannelId, deviceTypeId, position, channelUrl, aclChannelId, aclChannelProtocol, preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, streamName ")
				.append("FROM ChannelDataPlayInfo ")
				.append("WHERE vodkatvChannelId ");
		
		// Emits one placeholder per id, separated by commas. For example, three ids give "IN (?,
		// ?, ?)".
		if (vodkatvChannelIds!= null && !vodkatvChannelIds.isEmpty()) 
		{
			query.append("IN (");
	
			Iterator<String> itVoDKATVChannelIds = vodkatvChannelIds.iterator();
			
			while(itVoDKATVChannelIds.hasNext()) 
			{
				itVoDKATVChannelIds.next();
				
				query.append("?");
				
				if (itVoDKATVChannelIds.hasNext())
					query.append(", ");
			}
			query.append(")");
		} 
		else 
		{
			query.append("IS NULL");
		}
		// Orders only by position, so rows of different channels interleave in the result when
		// they share positions.
		query
			.append(" ORDER BY position");
		
		Collection<Long> channelDataPlayInfoIds = new ArrayList<Long>();
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			
			// Binds ids in the same iteration order that produced the placeholders, so parameter i
			// matches the i-th id. A duplicate id only repeats a value inside the IN list.
			for (String vodkatvChannelId : vodkatvChannelIds) 
			{
				preparedStatement.setString(i++, vodkatvChannelId);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) 
			{
				// The index now switches from parameter binding to column reading and must restart
				// at 1.
				i = 1;
				
				Long channelDataPlayInfoId 	= resultSet.getLong(i++);
				String vodkatvChanelId 		= resultSet.getString(i++);
				Long deviceTypeId			= new Long(resultSet.getLong(i++));
				
				if(resultSet.wasNull()){
					deviceTypeId = null;
				}
				
				int position				= resultSet.getInt(i++);
				String channelUrl			= resultSet.getString(i++);
				
				String aclChannelId				= resultSet.getString(i++);
				String aclChannelProtocol		= resultSet.getString(i++);
				
				Integer preBufferMillis		= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferMillis = null;
				}
				
				String netPVRUrl				= resultSet.getString(i++);
				String netPVRChannelId			= resultSet.getString(i++);
				Integer preBufferNetPVRMillis	= new Integer(resultSet.getInt(i++));
				
				if(resultSet.wasNull()){
					preBufferNetPVRMillis = null;
				}
				String streamName			= resultSet.getString(i++);

				if(!channelDataPlayInfoIds.contains(channelDataPlayInfoId)) {
					channelDataPlayInfoIds.add(channelDataPlayInfoId);
				}
				
				channelDataPlayInfoTOs.add(new ChannelDataPlayInfoTO(
						channelDataPlayInfoId, vodkatvChanelId, deviceTypeId, position,
						channelUrl, aclChannelId, aclChannelProtocol,
						preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, null, null, null, streamName, null, null));
			}
			
			// Fill channelDataPlayInfoTOs
			return fillChannelDataPlayInfoTOs(connection, channelDataPlayInfoTOs, channelDataPlayInfoIds);
		}
		catch (SQLException e) {
			throw new InternalErrorException(e);
		}
		finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	@Override
	public void remove(Connection connection, String vodkatvChannelId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query	.append("DELETE ")
				.append("FROM ChannelDataPlayInfo ")
				.append("WHERE vodkatvChannelId = ?");
				
		
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			preparedStatement.setString(i++, vodkatvChannelId);	
			preparedStatement.executeUpdate();
		}
		catch (SQLException e) {
			throw new InternalErrorException(e);
		}
		finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	/**
	 * Auxiliary function for filling channelDataPlayInfoTOs elements with their video PIDs, audio PIDs,
	 * origin and edge VideoServerGroups and source URIs
	 * @param connection Connection
	 * @param channelDataPlayInfoTOs Input ChannelDataPlayInfoTOs 
	 * @param channelDataPlayInfoIds List of ChannelDataPlayInfo IDs
	 * @return Filled ChannelDataPlayInfoTOs
	 * @throws InternalErrorException
	 */
	private Collection<ChannelDataPlayInfoTO> fillChannelDataPlayInfoTOs(Connection connection, 
																		 Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs, 
																		 Collection<Long> channelDataPlayInfoIds) throws InternalErrorException{
		// Related DAOs are fetched from their factories on every call; all of them run on the same
		// connection passed in.
		SQLChannelVideoPidDAO sqlChannelVideoPidDAO = SQLChannelVideoPidDAOFactory.getDAO();
		SQLChannelAudioPidDAO sqlChannelAudioPidDAO = SQLChannelAudioPidDAOFactory.getDAO();
		SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO = SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO();
		SQLChannelSourceURIDAO sqlSourceURIDAO = SQLChannelSourceURIDAOFactory.getDAO();
		
		// Each kind of related data is loaded with one call for the whole id list rather than one
		// call per row.
		Collection<ChannelVideoPidTO> channelVideoPidTOs = sqlChannelVideoPidDAO.findByChannelDataPlayInfoIds(connection, channelDataPlayInfoIds);
		Collection<ChannelAudioPidTO> channelAudioPidTOs = sqlChannelAudioPidDAO.findByChannelDataPlayInfoIds(connection, channelDataPlayInfoIds);
		Collection<ChannelSourceURITO> channelSourceURITOs = sqlSourceURIDAO.findByChannelDataPlayInfoIds(connection, channelDataPlayInfoIds);
		
		// Origin and edge links come from the same DAO and are told apart only by the
		// VideoServerGroupType argument.
		Collection<VideoServerGroupChannelDataPlayInfoTO> videoServerGroupChannelDataPlayInfoOriginTOs = sqlVideoServerGroupChannelDataPlayInfoDAO.findByChannelDataPlayInfoIdsAndType(connection, channelDataPlayInfoIds, VideoServerGroupType.W_ORIGIN); 
		Collection<VideoServerGroupChannelDataPlayInfoTO> videoServerGroupChannelDataPlayInfoEdgeTOs = sqlVideoServerGroupChannelDataPlayInfoDAO.findByChannelDataPlayInfoIdsAndType(connection, channelDataPlayInfoIds, VideoServerGroupType.W_EDGE);
		
		// Associate Video PIDs to each Channel DataPlayInfo
		Map<Long, Collection<ChannelVideoPidTO>> channelVideoPidsByPlayInfoMap = new HashMap<Long, Collection<ChannelVideoPidTO>>();
		
		// Groups video PIDs by their play info id. For example, PIDs with ids 5, 5 and 7 produce
		// the map {5=[pid, pid], 7=[pid]}. A list is created the first time an id is seen.
		for (ChannelVideoPidTO channelVideoPidTO : channelVideoPidTOs) 
		{
			if(!channelVideoPidsByPlayInfoMap.containsKey(channelVideoPidTO.getChannelDataPlayInfoId()))
			{
				channelVideoPidsByPlayInfoMap.put(channelVideoPidTO.getChannelDataPlayInfoId(), 
						new ArrayList<ChannelVideoPidTO>());
			}
			
			channelVideoPidsByPlayInfoMap.get(channelVideoPidTO.getChannelDataPlayInfoId()).add(channelVideoPidTO);
		}
		 		
		// Associate Audio PIDs to each Channel DataPlayInfo
		Map<Long, Collection<ChannelAudioPidTO>> channelAudioPidsByPlayInfoMap = new HashMap<Long, Collection<ChannelAudioPidTO>>();
				
		// Groups audio PIDs by play info id in the same way as the video PIDs.
		for (ChannelAudioPidTO channelAudioPidTO : channelAudioPidTOs) 
		{
			if(!channelAudioPidsByPlayInfoMap.containsKey(channelAudioPidTO.getChannelDataPlayInfoId()))
			{
				channelAudioPidsByPlayInfoMap.put(channelAudioPidTO.getChannelDataPlayInfoId(), 
						new ArrayList<ChannelAudioPidTO>());
			}
			
			channelAudioPidsByPlayInfoMap.get(channelAudioPidTO.getChannelDataPlayInfoId()).add(channelAudioPidTO);
		}
		
		// Associate VideoServerGroups to each Channel DataPlayInfo
		Map<Long, Collection<VideoServerGroupTO>> videoServerGroupOriginByPlayInfoMap = new HashMap<Long, Collection<VideoServerGroupTO>>();
		
		// Each origin link costs one findById query for its group, so the number of queries grows
		// with the number of links.
		for (VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO : videoServerGroupChannelDataPlayInfoOriginTOs) 
		{
			if(!videoServerGroupOriginByPlayInfoMap.containsKey(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				videoServerGroupOriginByPlayInfoMap.put(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId(), 
						new ArrayList<VideoServerGroupTO>());
			}
			
			try {
				videoServerGroupOriginByPlayInfoMap.get(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId())
					.add(sqlVideoServerGroupDAO.findById(connection, videoServerGroupChannelDataPlayInfoTO.getVideoServerGroupId()));
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			}
		}
		
		Map<Long, Collection<VideoServerGroupTO>> videoServerGroupEdgeByPlayInfoMap = new HashMap<Long, Collection<VideoServerGroupTO>>();
		
		// Builds the edge groups exactly like the origin groups: one findById per link, and a
		// missing group becomes an InternalErrorException.
		for (VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO : videoServerGroupChannelDataPlayInfoEdgeTOs) 
		{
			if(!videoServerGroupEdgeByPlayInfoMap.containsKey(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				videoServerGroupEdgeByPlayInfoMap.put(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId(), 
						new ArrayList<VideoServerGroupTO>());
			}
			
			try {
				videoServerGroupEdgeByPlayInfoMap.get(videoServerGroupChannelDataPlayInfoTO.getChannelDataPlayInfoId())
					.add(sqlVideoServerGroupDAO.findById(connection, videoServerGroupChannelDataPlayInfoTO.getVideoServerGroupId()));
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			}
		}
		
		Map<Long, Collection<ChannelSourceURITO>> channelSourceURIMap = new HashMap<Long, Collection<ChannelSourceURITO>>();
		
		// Groups source URIs by play info id, in the order the DAO returned them.
		for (ChannelSourceURITO channelSourceURITO : channelSourceURITOs) 
		{
			if(!channelSourceURIMap.containsKey(channelSourceURITO.getChannelDataPlayInfoId()))
			{
				channelSourceURIMap.put(channelSourceURITO.getChannelDataPlayInfoId(), 
						new ArrayList<ChannelSourceURITO>());
			}
			
			channelSourceURIMap.get(channelSourceURITO.getChannelDataPlayInfoId()).add(channelSourceURITO);
		}

		// Every TO receives a non-null collection for each of the five relations, and an empty
		// list when it has no matching entries. Callers therefore need no null checks on these
		// collections.
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs) 
		{
			if(channelVideoPidsByPlayInfoMap.containsKey(channelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				channelDataPlayInfoTO.setChannelVideoPidTOs(channelVideoPidsByPlayInfoMap.get(channelDataPlayInfoTO.getChannelDataPlayInfoId()));
			}
			else
			{
				channelDataPlayInfoTO.setChannelVideoPidTOs(new ArrayList<ChannelVideoPidTO>());
			}
			
			if(channelAudioPidsByPlayInfoMap.containsKey(channelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				channelDataPlayInfoTO.setChannelAudioPidTOs(channelAudioPidsByPlayInfoMap.get(channelDataPlayInfoTO.getChannelDataPlayInfoId()));
			}
			else
			{
				channelDataPlayInfoTO.setChannelAudioPidTOs(new ArrayList<ChannelAudioPidTO>());
			}
			
			if(videoServerGroupOriginByPlayInfoMap.containsKey(channelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				channelDataPlayInfoTO.setVideoServerGroupsOrigin(videoServerGroupOriginByPlayInfoMap.get(channelDataPlayInfoTO.getChannelDataPlayInfoId()));
			}
			else
			{
				channelDataPlayInfoTO.setVideoServerGroupsOrigin(new ArrayList<VideoServerGroupTO>());
			}
			
			if(videoServerGroupEdgeByPlayInfoMap.containsKey(channelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				channelDataPlayInfoTO.setVideoServerGroupsEdge(videoServerGroupEdgeByPlayInfoMap.get(channelDataPlayInfoTO.getChannelDataPlayInfoId()));
			}
			else
			{
				channelDataPlayInfoTO.setVideoServerGroupsEdge(new ArrayList<VideoServerGroupTO>());
			}

			if(channelSourceURIMap.containsKey(channelDataPlayInfoTO.getChannelDataPlayInfoId()))
			{
				channelDataPlayInfoTO.setChannelSourceURIs(channelSourceURIMap.get(channelDataPlayInfoTO.getChannelDataPlayInfoId()));
			}
			else
			{
				channelDataPlayInfoTO.setChannelSourceURIs(new ArrayList<ChannelSourceURITO>());
			}
		}
		
		// Returns the same collection it received, with its elements changed in place; the
		// caller's reference and this result are the same object.
		return channelDataPlayInfoTOs;
	}

}
