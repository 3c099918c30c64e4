/*
 * Keeps the Wowza-specific part of a video server, a ticket-server ip and port, in its own table
 * through a generic SQL DAO keyed by Long. Create, update and remove pass the caller's Connection
 * to the base unchanged. findByVideoServer merges the general record it is given with the Wowza
 * row stored under the same id. It fills the two Wowza fields with null when no such row exists.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerWowzaTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * The Long key is the general video server id, as used by findByVideoServer.
 */
public class StandardSQLVideoServerWowzaDAO extends IGSQLGenericDAO<Long, VideoServerWowzaTO> implements SQLVideoServerWowzaDAO {

    public StandardSQLVideoServerWowzaDAO()
    {
        super(VideoServerWowzaTO.class);
    }

    /**
     * Returns its argument once the base insert succeeds; on failure InternalErrorException
     * propagates and nothing is returned.
     */
    public VideoServerWowzaTO create(Connection connection, VideoServerWowzaTO videoServerTO) throws InternalErrorException
    {
        super.create(connection, videoServerTO);

        return videoServerTO;
    }

    /**
     * A missing Wowza row yields an object, not an exception.
     */
    public VideoServerWowzaTO findByVideoServer(Connection connection, VideoServerTO videoServerTO) throws InternalErrorException
    {
        VideoServerWowzaTO result;

        try
        {
            // Keyed on videoServerTO.getId(); a Wowza row saved under any other id is never found
            // here.
            result = super.findById(connection, videoServerTO.getId());

            // Only the ticket-server ip and port are taken from the stored row; the other fourteen
            // values mirror the argument, so the result reflects the caller's copy of the general
            // record.
            return new VideoServerWowzaTO(videoServerTO.getId(),
                                          videoServerTO.getName(),
                                          videoServerTO.getPublicIp(),
                                          videoServerTO.getPublicPort(),
                                          videoServerTO.getInternalIp(),
                                          videoServerTO.getInternalPort(),
                                          videoServerTO.getMaxRequests(),
                                          videoServerTO.getMaxInactivitySeconds(),
                                          videoServerTO.getVideoServerType(),
                                          videoServerTO.getProtocol(),
                                          videoServerTO.getNetworkAreaId(),
                                          videoServerTO.isActive(),
                                          videoServerTO.getVideoServerContentTOs(),
                                          videoServerTO.getVideoServerDeviceTypeTOs(),
                                          result.getTicketServerIp(),
                                          result.getTicketServerPort());
        }
        catch(InstanceNotFoundException infe)
        {
            // Same general values with a null ticket-server ip and port, marking a server with no
            // stored Wowza settings.
            return new VideoServerWowzaTO(videoServerTO.getId(),
                                          videoServerTO.getName(),
                                          videoServerTO.getPublicIp(),
                                          videoServerTO.getPublicPort(),
                                          videoServerTO.getInternalIp(),
                                          videoServerTO.getInternalPort(),
                                          videoServerTO.getMaxRequests(),
                                          videoServerTO.getMaxInactivitySeconds(),
                                          videoServerTO.getVideoServerType(),
                                          videoServerTO.getProtocol(),
                                          videoServerTO.getNetworkAreaId(),
                                          videoServerTO.isActive(),
                                          videoServerTO.getVideoServerContentTOs(),
                                          videoServerTO.getVideoServerDeviceTypeTOs(),
                                          null,
                                          null);
        }
    }

    public void update(Connection connection, VideoServerWowzaTO videoServerTO) throws InternalErrorException, InstanceNotFoundException
    {
        // Any InstanceNotFoundException declared by the base reaches the caller here.
        super.update(connection, videoServerTO);
    }

    public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException
    {
        super.remove(connection, id);
    }
}
