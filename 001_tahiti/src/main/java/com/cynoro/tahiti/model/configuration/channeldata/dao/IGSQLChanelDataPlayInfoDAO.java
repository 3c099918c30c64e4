/*
 * Inserts one ChannelDataPlayInfo row, then its child records on the same connection, and returns
 * a new transfer object carrying the generated id and the resolved position. create draws an id
 * from the shared identifier generator and binds twelve columns in the order of the INSERT column
 * list. When the caller passes -1 as the position, it asks lastPosition for the channel's highest
 * stored position. After the main row it writes video pids, audio pids, origin and edge server
 * group links and source URIs through their own DAOs, each tagged with the new id, so the main
 * insert must come first.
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
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Concrete DAO whose public override is create; lastPosition exists only to fill in an automatic
 * position for it.
 */
public class IGSQLChanelDataPlayInfoDAO extends AbstractSQLChannelDataPlayInfoDAO {

    /**
     * Only SQLException is caught and rethrown as InternalErrorException; the duplicate audio
     * language exception and anything else the child DAOs throw propagate as is. The input TO's
     * video pid, audio pid and source URI elements are changed in place, because each gets the new
     * id written into it before it is stored.
     */
    @Override
    public ChannelDataPlayInfoTO create(Connection connection, ChannelDataPlayInfoTO
            channelDataPlayInfoTO) throws InternalErrorException, DuplicateInstanceException, DuplicateChannelAudioLanguageInstanceException {
        PreparedStatement preparedStatement = null;
        Collection<ChannelVideoPidTO> createdChannelVideoPids = null;
        Collection<ChannelAudioPidTO> createdChannelAudioPids = null;
        Collection<VideoServerGroupTO> videoServerGroupOriginTOs = null;
        Collection<VideoServerGroupTO> videoServerGroupEdgeTOs = null;
        Collection<ChannelSourceURITO> createdChannelSourceURIs= null;

        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO ChannelDataPlayInfo ")
                .append("(channelDataPlayInfoId, vodkatvChannelId, deviceTypeId, position, channelUrl, aclChannelId, aclChannelProtocol, preBufferMillis, netPVRUrl, netPVRChannelId, preBufferNetPVRMillis, streamname) ")
                .append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

        EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
        // Drawn outside the try, so whatever the generator throws is not wrapped by the catch
        // below. The same value becomes the primary key, the foreign key of every child row, and
        // the id in the returned TO.
        Long channelDataPlayInfoId = entityIdentifierGenerator.nextIdentifier(connection, "ChannelDataPlayInfo");

        // Declared outside the try so the return after the finally block can use the resolved
        // position rather than the caller's -1.
        int position = 1;
        try {
            preparedStatement = connection.prepareStatement(query.toString());

            // i advances with each bind, so the bind order must match the INSERT column list
            // exactly; adding a column means adding a name, a placeholder and a bind in the
            // matching slot.
            int i = 1;
            preparedStatement.setLong(i++, channelDataPlayInfoId);
            preparedStatement.setString(i++, channelDataPlayInfoTO.getVodkatvChannelId());
            if (channelDataPlayInfoTO.getDeviceTypeId() != null) {
                preparedStatement.setLong(i++, channelDataPlayInfoTO.getDeviceTypeId());
            } else {
                preparedStatement.setNull(i++, Types.NULL);
            }

            // -1 asks for automatic placement. If the highest stored position for the channel is
            // 3, the new row gets 4; if the channel has no rows yet, lastPosition yields 0 and the
            // row gets 1. Any other value, including one already in use, is stored unchanged.
            position = channelDataPlayInfoTO.getPosition() != -1 ?
                    channelDataPlayInfoTO.getPosition() :
                    lastPosition(connection, channelDataPlayInfoTO.getVodkatvChannelId()) + 1;

            preparedStatement.setInt(i++, position);

            preparedStatement.setString(i++, channelDataPlayInfoTO.getChannelUrl());
            preparedStatement.setString(i++, channelDataPlayInfoTO.getAclChannelId());
            preparedStatement.setString(i++, channelDataPlayInfoTO.getAclChannelProtocol());
            if (channelDataPlayInfoTO.getPreBufferMillis() == null) {
                preparedStatement.setNull(i++, Types.NULL);
            } else {
                preparedStatement.setInt(i++, channelDataPlayInfoTO.getPreBufferMillis());
            }
            preparedStatement.setString(i++, channelDataPlayInfoTO.getNetPVRUrl());
            // The TO's NetPVR channel name is what fills the netPVRChannelId column.
            preparedStatement.setString(i++, channelDataPlayInfoTO.getNetPVRChannelName());
            if (channelDataPlayInfoTO.getPreBufferNetPVRMillis() == null) {
                preparedStatement.setNull(i++, Types.NULL);
            } else {
                preparedStatement.setInt(i++, channelDataPlayInfoTO.getPreBufferNetPVRMillis());
            }
            preparedStatement.setString(i++, channelDataPlayInfoTO.getStreamName());

            // executeUpdate returns the affected row count; anything other than exactly one row is
            // turned into an SQLException so the catch reports it as InternalErrorException.
            int insertedRows = preparedStatement.executeUpdate();

            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ChannelDataPlayInfo'");
            }

            if (insertedRows > 1) {
                StringBuffer message = new StringBuffer();
                message.append("Duplicate row for channelDataPlayInfoId = ")
                        .append(channelDataPlayInfoTO.getChannelDataPlayInfoId())
                        .append(" in table 'ChannelDataPlayInfo'");
                throw new SQLException(message.toString());
            }

            // store channelVideoPids
            Collection<ChannelVideoPidTO> channelVideoPids = channelDataPlayInfoTO.getChannelVideoPidTOs();
            // Created even when the TO has no video pids, so the returned TO gets an empty
            // collection instead of null; the audio pid and source URI lists follow the same rule.
            createdChannelVideoPids = new ArrayList<ChannelVideoPidTO>();
            if (channelVideoPids != null) {
                SQLChannelVideoPidDAO sqlChannelVideoPidDAO = SQLChannelVideoPidDAOFactory.getDAO();

                for (ChannelVideoPidTO channelVideoPid : channelVideoPids) {
                    // The DAO's return value, not the input element, goes into the created list,
                    // so the returned TO reflects whatever the child DAO produced.
                    channelVideoPid.setChannelDataPlayInfoId(channelDataPlayInfoId);
                    createdChannelVideoPids.add(sqlChannelVideoPidDAO.create
                            (connection, channelVideoPid));
                }
            }

            // store channelAudioPids
            Collection<ChannelAudioPidTO> channelAudioPids = channelDataPlayInfoTO.getChannelAudioPidTOs();
            createdChannelAudioPids = new ArrayList<ChannelAudioPidTO>();
            if (channelAudioPids != null) {
                SQLChannelAudioPidDAO sqlChannelAudioPidDAO = SQLChannelAudioPidDAOFactory.getDAO();

                /* The language attribute must be unique in the collection of channel audio pids.
                 * I'll keep in a map to check unique contraint.
                 */
                HashMap<String, Object> createdChannelAudioPidsMap = new HashMap<String, Object>();
                // The map works as a set of languages already stored. With languages A, B, A, the
                // first two are inserted and the third throws before it is written. A HashMap
                // accepts null as a key, so two entries with a null language also count as a
                // duplicate.
                for (ChannelAudioPidTO channelAudioPid : channelAudioPids) {
                    if (createdChannelAudioPidsMap.containsKey(channelAudioPid.getLanguage())) {
                        throw new DuplicateChannelAudioLanguageInstanceException(channelAudioPid.getLanguage());
                    }
                    channelAudioPid.setChannelDataPlayInfoId(channelDataPlayInfoId);
                    createdChannelAudioPids.add(sqlChannelAudioPidDAO.create
                            (connection, channelAudioPid));

                    createdChannelAudioPidsMap.put(channelAudioPid.getLanguage(), null);
                }
            }

            // store videoServerGroupOriginTOs
            videoServerGroupOriginTOs = channelDataPlayInfoTO.getVideoServerGroupsOrigin();
            if (videoServerGroupOriginTOs != null) {
                SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO =
                        SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();

                VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO;
                for (VideoServerGroupTO videoServerGroupTO : videoServerGroupOriginTOs) {
                    // The link row holds only the group id and the new play info id.
                    videoServerGroupChannelDataPlayInfoTO = new VideoServerGroupChannelDataPlayInfoTO
                            (videoServerGroupTO.getId(), channelDataPlayInfoId);
                    sqlVideoServerGroupChannelDataPlayInfoDAO.create(connection, videoServerGroupChannelDataPlayInfoTO);
                }
            }

            // store videoServerGroupEdgeTOs
            videoServerGroupEdgeTOs = channelDataPlayInfoTO.getVideoServerGroupsEdge();
            if (videoServerGroupEdgeTOs != null) {
                SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO =
                        SQLVideoServerGroupChannelDataPlayInfoDAOFactory.getDAO();

                VideoServerGroupChannelDataPlayInfoTO videoServerGroupChannelDataPlayInfoTO;
                for (VideoServerGroupTO videoServerGroupTO : videoServerGroupEdgeTOs) {
                    // Built the same way as in the origin loop, using the same link DAO and the
                    // same constructor arguments.
                    videoServerGroupChannelDataPlayInfoTO = new VideoServerGroupChannelDataPlayInfoTO
                            (videoServerGroupTO.getId(), channelDataPlayInfoId);
                    sqlVideoServerGroupChannelDataPlayInfoDAO.create(connection, videoServerGroupChannelDataPlayInfoTO);
                }
            }

            // store channelSourceURITOs
            Collection<ChannelSourceURITO> channelSourceURITOs = channelDataPlayInfoTO.getChannelSourceURIs();
            createdChannelSourceURIs = new ArrayList<ChannelSourceURITO>();
            if (channelSourceURITOs != null) {
                SQLChannelSourceURIDAO sqlChannelSourceURIDAO = SQLChannelSourceURIDAOFactory.getDAO();

                for (ChannelSourceURITO channelSourceURITO : channelSourceURITOs) {
                    // Each URI is tagged with the new id before insertion, and the DAO's result is
                    // collected for the returned TO.
                    channelSourceURITO.setChannelDataPlayInfoId(channelDataPlayInfoId);
                    createdChannelSourceURIs.add(sqlChannelSourceURIDAO.create
                            (connection, channelSourceURITO));
                }
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Closes only the main INSERT statement; lastPosition and the child DAOs handle their
            // own statements.
            GeneralOperations.closeStatement(preparedStatement);
        }

        // Combines the generated id, the resolved position and the created child lists with the
        // caller's scalar fields and server group collections.
        return new ChannelDataPlayInfoTO(channelDataPlayInfoId,
                channelDataPlayInfoTO.getVodkatvChannelId(),
                channelDataPlayInfoTO.getDeviceTypeId(),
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
        
    }

    /**
     * Returns MAX(position) among the channel's rows. When the channel has no rows, MAX is SQL
     * NULL and getInt reads it as 0, which create turns into position 1.
     */
    private int lastPosition(Connection connection, String vodkatvChannelId)
            throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String queryString;
        try {
            queryString  = "SELECT MAX(position) FROM ChannelDataPlayInfo WHERE vodkatvChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setString(i++, vodkatvChannelId);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return 1;
            }
            i = 1;
            int lastPosition = resultSet.getInt(i++);


            return lastPosition;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Only the statement is closed here, on both the normal and the exception path.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

}
