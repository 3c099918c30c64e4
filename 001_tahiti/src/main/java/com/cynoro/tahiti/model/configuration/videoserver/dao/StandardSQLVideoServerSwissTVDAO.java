/*
 * Reads and writes the SwissTV-specific settings of a video server through a generic SQL DAO, and
 * merges them with a general video server record on lookup. Every call takes a JDBC Connection
 * from the caller and hands it to the base class, so the caller keeps control of transactions and
 * closing. findByVideoServer is the only method with logic of its own. It takes the general fields
 * from its argument and the five extra settings from the stored row, and leaves those five null
 * when no row exists.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerSwissTVTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * Keys are Long, the same general video server id that findByVideoServer looks up.
 */
public class StandardSQLVideoServerSwissTVDAO extends IGSQLGenericDAO<Long, VideoServerSwissTVTO> implements SQLVideoServerSwissTVDAO {

    public StandardSQLVideoServerSwissTVDAO()
    {
        super(VideoServerSwissTVTO.class);
    }

    /**
     * Returns the very object passed in, not a copy read back, so any change the base makes to it
     * during the insert shows through that same reference.
     */
    public VideoServerSwissTVTO create(Connection connection, VideoServerSwissTVTO videoServerTO) throws InternalErrorException
    {
        super.create(connection, videoServerTO);

        return videoServerTO;
    }

    /**
     * A missing SwissTV row is not reported as an error; the caller gets an object back unless the
     * lookup itself fails.
     */
    public VideoServerSwissTVTO findByVideoServer(Connection connection, VideoServerTO videoServerTO) throws InternalErrorException
    {
        VideoServerSwissTVTO result;

        try
        {
            // The type-specific row is fetched under the general server's own id, so both records
            // must share that key for it to be found.
            result = super.findById(connection, videoServerTO.getId());

            // General fields come from the argument, not from the stored row: for server id 7 with
            // a stored row, name, addresses, limits and flags come from videoServerTO, while the
            // key, login, password, encoding type and prefix come from result.
            return new VideoServerSwissTVTO(videoServerTO.getId(),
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
                                            result.getApplicationKey(),
                                            result.getLogin(),
                                            result.getPassword(),
                                            result.getEncodingType(),
                                            result.getPrefix());
        }
        catch(InstanceNotFoundException infe)
        {
            // No SwissTV row for this id: the general fields are kept and the five SwissTV
            // settings are null, so callers must expect nulls there.
            return new VideoServerSwissTVTO(videoServerTO.getId(),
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
                                            null,
                                            null,
                                            null,
                                            null);
        }
    }

    public void update(Connection connection, VideoServerSwissTVTO videoServerTO) throws InternalErrorException, InstanceNotFoundException
    {
        // InstanceNotFoundException from the base reaches the caller unchanged, unlike in
        // findByVideoServer, which absorbs it.
        super.update(connection, videoServerTO);
    }

    public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException
    {
        super.remove(connection, id);
    }
}
