/*
 * Inserts one ChannelDataPlayInfo row on the caller's connection. On the same connection it then
 * creates the row's children: video pids, audio pids, links to origin and edge video server
 * groups, and source URIs, each tied to the row's database generated id. When the transfer
 * object's position is -1, lastPosition reads the highest position stored for the channel, and the
 * new row goes one past it. SQL failures come out as InternalErrorException. The result is a new
 * transfer object built from the stored id, the position actually used and the child objects the
 * child DAOs returned.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelSourceURITO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAO;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao.SQLVideoServerGroupChannelDataPlayInfoDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Creates a Channel Data Play Info using the database generated id and, when no position
 * is given, the next position after the last one stored for the channel.
 */
public class JDBC3CCSQLChannelDataPlayInfoDAO extends AbstractSQLChannelDataPlayInfoDAO {
	public JDBC3CCSQLChannelDataPlayInfoDAO() {
		super();
	}
	
	/**
	 * Every step runs on the given connection and nothing here commits or rolls back. If a later
	 * child insert fails, the main row and any children already created stay on the connection.
	 * Whoever owns the connection decides whether they are kept.
	 */
	@Override
	public ChannelDataPlayInfoTO create(Connection connection, ChannelDataPlayInfoTO channelDataPlayInfoTO)
														throws InternalErrorException, DuplicateInstanceException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// These start as empty lists even when the input has no children, so the returned object
		// holds empty collections rather than null for video pids, audio pids and source URIs.
		Collection<ChannelVideoPidTO> createdChannelVideoPids = null;
		Collection<ChannelAudioPidTO> createdChannelAudioPids = null;
		Collection<ChannelSourceURITO> createdChannelSourceURIs = null;


		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO ChannelDataPlayInfo ")
			 .append("(vodkatvChannelId, deviceTypeId, position, channelUrl, aclChannelId, aclChannelProtocol, preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, streamname) ")
			 .append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
		
		int position = 1;
		
		try {
			// RETURN_GENERATED_KEYS is required, or getGeneratedKeys below has no id to return and
			// the children cannot be linked.
			preparedStatement = 
				connection.prepareStatement(query.toString(), Statement.RETURN_GENERATED_KEYS);
			
			// Sets query parameters from transfer object attributes.
			int i = 1;
			preparedStatement.setString(i++, channelDataPlayInfoTO.getVodkatvChannelId());
			// A null device type is stored as SQL NULL. It is not unboxed, which would throw
			// NullPointerException.
			if (channelDataPlayInfoTO.getDeviceTypeId() != null) {
				preparedStatement.setLong(i++, channelDataPlayInfoTO.getDeviceTypeId());
			} else {
				preparedStatement.setNull(i++, Types.NULL);
			}

			// -1 means "append". For example, with positions 1, 2 and 3 already stored for the
			// channel, lastPosition returns 3 and the row gets 4. Any other value, 0 or a position
			// already used included, is stored as given.
			position = (channelDataPlayInfoTO.getPosition() != -1) 
						? channelDataPlayInfoTO.getPosition()
						: lastPosition(connection, channelDataPlayInfoTO.getVodkatvChannelId()) + 1;
			preparedStatement.setInt(i++, position);
			
			preparedStatement.setString(i++, channelDataPlayInfoTO.getChannelUrl());
			preparedStatement.setString(i++, channelDataPlayInfoTO.getAclChannelId());
			preparedStatement.setString(i++, channelDataPlayInfoTO.getAclChannelProtocol());
			// Both buffer times are nullable Integers. Null becomes SQL NULL and any other value
			// is unboxed.
			if (channelDataPlayInfoTO.getPreBufferMillis() == null) {
				preparedStatement.setNull(i++, Types.NULL);
			} else {
				preparedStatement.setInt(i++, channelDataPlayInfoTO.getPreBufferMillis());
			}
			
			preparedStatement.setString(i++, channelDataPlayInfoTO.getNetPVRUrl()); 
			// The netPVRChannelId column is filled from getNetPVRChannelName. The returned object
			// reads the same getter back.
			preparedStatement.setString(i++, channelDataPlayInfoTO.getNetPVRChannelName());
			if (channelDataPlayInfoTO.getPreBufferNetPVRMillis() == null) {
				preparedStatement.setNull(i++, Types.NULL);
			} else {
				preparedStatement.setInt(i++, channelDataPlayInfoTO.getPreBufferNetPVRMillis());
			}
			preparedStatement.setString(i++, channelDataPlayInfoTO.getStreamName());
			
			// Executes SQL 'INSERT' statement.
			int insertedRows=preparedStatement.executeUpdate();
			// The SQLExceptions thrown for zero rows or more than one row are caught below and
			// rethrown as InternalErrorException, not as DuplicateInstanceException.
			if (insertedRows==0){
				throw new SQLException("Can not add row to table 'ChannelDataPlayInfo'");
			} else
				if (insertedRows>1){
					StringBuffer message = new StringBuffer();
					message.append("Duplicate row in table 'ChannelDataPlayInfo'");
					throw new SQLException(message.toString());
				}

			// Get database generated id.
			resultSet = preparedStatement.getGeneratedKeys();
			// With no generated key row the children cannot be linked, so the method stops here.
			// The main row is already inserted at this point.
			if (!resultSet.next()) {
				throw new InternalErrorException(new SQLException("JDBC driver did not return generated key."));
			}
			Long channelDataPlayInfoId = new Long(resultSet.getLong(1));
			
			
			// The caller's video pid objects are changed in place: each gets the new id before its
			// DAO creates it. The DAO's returned object is collected, not the input.
			Collection<ChannelVideoPidTO> channelVideoPids = channelDataPlayInfoTO.getChannelVideoPidTOs(); 
			createdChannelVideoPids = new ArrayList<ChannelVideoPidTO>();
			if (channelVideoPids != null) {
				SQLChannelVideoPidDAO sqlChannelVideoPidDAO = SQLChannelVideoPidDAOFactory.getDAO();
				for (ChannelVideoPidTO channelVideoPid: channelVideoPids) {
					channelVideoPid.setChannelDataPlayInfoId(channelDataPlayInfoId);
					createdChannelVideoPids.add(sqlChannelVideoPidDAO.create(connection, channelVideoPid));
				}
			}
			
			Collection<ChannelAudioPidTO> channelAudioPids = channelDataPlayInfoTO.getChannelAudioPidTOs();
			createdChannelAudioPids = new ArrayList<ChannelAudioPidTO>();
			if (channelAudioPids != null) {
				SQLChannelAudioPidDAO sqlChannelAudioPidDAO = SQLChannelAudioPidDAOFactory.getDAO();
				// The map is used only as a set of languages already created in this call. A
				// HashMap accepts a null key, so two audio pids with null language also count as a
				// duplicate.
				HashMap<String, Object> createdChannelAudioPidsMap = new HashMap<String, Object>();
				// Check 'language' uniqueness constraint
				for (ChannelAudioPidTO channelAudioPid: channelAudioPids) {
					// The check runs inside the loop. Audio pids that come before the repeated
					// language have already been created when the exception is thrown.
					if (createdChannelAudioPidsMap.containsKey(channelAudioPid.getLanguage())) {
						throw new DuplicateChannelAudioLanguageInstanceException(channelAudioPid.getLanguage());						
					}
					channelAudioPid.setChannelDataPlayInfoId(channelDataPlayInfoId);
					createdChannelAudioPids.add(sqlChannelAudioPidDAO.create(connection, channelAudioPid));
					createdChannelAudioPidsMap.put(channelAudioPid.getLanguage(), null);
				}
			}
			
			// Each origin group is linked by its id alone. Null groups or a null collection are
			// passed back unchanged in the result.
			Collection<VideoServerGroupTO> videoServerGroupOriginTOs = channelDataPlayInfoTO.getVideoServerGroupsOrigin();
			if (videoServerGroupOriginTOs != null) {
				SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO = 
					SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();
				for (VideoServerGroupTO videoServerGroupTO : videoServerGroupOriginTOs) {
					VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO = 
						new VideoServerGroupChannelDataPlayInfoTO(videoServerGroupTO.getId(), channelDataPlayInfoId);
					sqlVideoServerGroupChannelDataPlayInfoDAO.create(connection, videoServerGroupChannelDataPlayInfoTO);
				}
			}
			
			// Edge groups are linked exactly like origin groups, with one link row per group id
			// built through the same DAO and the same transfer object shape.
			Collection<VideoServerGroupTO> videoServerGroupEdgeTOs = channelDataPlayInfoTO.getVideoServerGroupsEdge();
			if (videoServerGroupEdgeTOs != null) {
				SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO = 
					SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();
				for (VideoServerGroupTO videoServerGroupTO : videoServerGroupEdgeTOs) {
					VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO = 
						new VideoServerGroupChannelDataPlayInfoTO(videoServerGroupTO.getId(), channelDataPlayInfoId);
					sqlVideoServerGroupChannelDataPlayInfoDAO.create(connection, videoServerGroupChannelDataPlayInfoTO);
				}
			} 
			
			// Like the pids, each source URI object from the caller gets the new id set on it
			// before creation.
			Collection<ChannelSourceURITO> channelsourceURITOs = channelDataPlayInfoTO.getChannelSourceURIs(); 
			createdChannelSourceURIs = new ArrayList<ChannelSourceURITO>();
			if (channelsourceURITOs != null) {
				SQLChannelSourceURIDAO sqlChannelSourceURIDAO = SQLChannelSourceURIDAOFactory.getDAO();
				for (ChannelSourceURITO channelsourceURITO: channelsourceURITOs) {
					channelsourceURITO.setChannelDataPlayInfoId(channelDataPlayInfoId);
					createdChannelSourceURIs.add(sqlChannelSourceURIDAO.create(connection, channelsourceURITO));
				}
			}
			
			// The video pids, audio pids and source URIs are the ones the DAOs returned. The
			// server groups are the caller's collections, so they may be null.
			return new ChannelDataPlayInfoTO(
					channelDataPlayInfoId,
					channelDataPlayInfoTO.getVodkatvChannelId(), 
					channelDataPlayInfoTO.getDeviceTypeId(),
					// Returns the position actually stored, as computed above.
					position, 
					channelDataPlayInfoTO.getChannelUrl(),
					channelDataPlayInfoTO.getAclChannelId(),
					channelDataPlayInfoTO.getAclChannelProtocol(),
					channelDataPlayInfoTO.getPreBufferMillis(),
					channelDataPlayInfoTO.getNetPVRUrl(),
					channelDataPlayInfoTO.getNetPVRChannelName(),
					channelDataPlayInfoTO.getPreBufferNetPVRMillis(),
					createdChannelVideoPids,
					createdChannelAudioPids,
					createdChannelSourceURIs,
					channelDataPlayInfoTO.getStreamName(),
					videoServerGroupOriginTOs,
					videoServerGroupEdgeTOs);
			
		} catch (SQLException e) {
			// Only SQLException is wrapped here. Exceptions the child DAOs throw directly, such as
			// the duplicate language exception, pass through unchanged.
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}
	
	/**
	 * Returns the highest position stored for the channel. With no rows, MAX yields SQL NULL,
	 * getInt maps that to 0, and create then stores position 1.
	 */
	private int lastPosition(Connection connection, String vodkatvChannelId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT MAX(position) "
						   + "FROM ChannelDataPlayInfo WHERE vodkatvChannelId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, vodkatvChannelId);

			resultSet = preparedStatement.executeQuery();
			// An aggregate query without GROUP BY returns one row, so this branch is reached only
			// if that row is missing.
			if (!resultSet.next()) {
				return 1;
			} else {
				i = 1;
				return resultSet.getInt(i++);
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
