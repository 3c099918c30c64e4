package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO for the contents of a video server, keyed by a Long id. Besides the generic operations, it
 * can look up and bulk-remove rows by the owning video server id.
 */
public interface SQLVideoServerContentDAO
	extends SQLGenericDAO<Long, VideoServerContentTO> {

    /**
     * Removes the contents of a video server.
     * 
     * @param connection
     *            Connection
     * @param videoServerReference
     * 			  Id of the video server
     * @throws InternalErrorException
     */
    public void removeByVideoServerId(Connection connection,
			Long videoServerReference)
	    throws InternalErrorException;
    /**
     * Find By Video Server Id
     * @param connection
     * @param videoServerReference
     * @return
     * @throws InternalErrorException
     */
    public Collection<VideoServerContentTO> findByVideoServerId(Connection connection, Long videoServerReference) throws InternalErrorException;


}
