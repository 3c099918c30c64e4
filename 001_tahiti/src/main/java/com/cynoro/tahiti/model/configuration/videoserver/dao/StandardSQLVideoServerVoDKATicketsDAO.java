/*
 * Stores the ticket-server address and port that extend a general video server record, using a
 * generic SQL DAO keyed by Long. Create, update and remove pass the caller's Connection straight
 * to the base. findByVideoServer builds the combined object. It takes the general fields from the
 * record it is given and the ticket-server fields from the row stored under the same id, or sets
 * them to null when there is none.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerVoDKATicketsTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * Works on VideoServerVoDKATicketsTO rows whose id is the general video server id.
 */
public class StandardSQLVideoServerVoDKATicketsDAO extends IGSQLGenericDAO<Long, VideoServerVoDKATicketsTO> implements SQLVideoServerVoDKATicketsDAO {

    public StandardSQLVideoServerVoDKATicketsDAO()
    {
        super(VideoServerVoDKATicketsTO.class);
    }

    /**
     * Hands back the argument itself after the base insert, not a re-read copy.
     */
    public VideoServerVoDKATicketsTO create(Connection connection, VideoServerVoDKATicketsTO videoServerTO) throws InternalErrorException
    {
        super.create(connection, videoServerTO);

        return videoServerTO;
    }

    /**
     * Turns a missing row into an object with null ticket-server fields; only a failure of the
     * lookup itself escapes, as InternalErrorException.
     */
    public VideoServerVoDKATicketsTO findByVideoServer(Connection connection, VideoServerTO videoServerTO) throws InternalErrorException
    {
        VideoServerVoDKATicketsTO result;

        try
        {
            // Looks up by the general server's id, so the ticket row must have been created with
            // that same id to be found.
            result = super.findById(connection, videoServerTO.getId());

            // Example: for server id 3 with a stored row, the fourteen general values come from
            // videoServerTO and only the ticket-server ip and port come from result.
            return new VideoServerVoDKATicketsTO(videoServerTO.getId(),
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
            // Fallback when no ticket row exists: the fourteen general values are kept and the ip
            // and port are null.
            return new VideoServerVoDKATicketsTO(videoServerTO.getId(),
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

    public void update(Connection connection, VideoServerVoDKATicketsTO videoServerTO) throws InternalErrorException, InstanceNotFoundException
    {
        // Here an InstanceNotFoundException from the base is passed on to the caller, not
        // absorbed.
        super.update(connection, videoServerTO);
    }

    public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException
    {
        super.remove(connection, id);
    }
}
