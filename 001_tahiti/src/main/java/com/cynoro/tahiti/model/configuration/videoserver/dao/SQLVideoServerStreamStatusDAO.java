package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO for the stream entries under a video server status. The parameter named videoServerId holds
 * a status id, which is how the tests call it. A status with no streams yields an empty
 * collection, not null.
 */
public interface SQLVideoServerStreamStatusDAO 
	extends SQLGenericDAO<Long, VideoServerStreamStatusTO> {

    /**
     * Deletes the streams of a given video server status.
     * @param connection
     * @param videoServerId Id of the video server status.
     * @throws InternalErrorException
     */
    public void deleteByVideoServerStatusId(final Connection connection, final Long videoServerId) throws InternalErrorException;
    /**
     * Find all streams by video server status id
     * @param connection
     * @param videoServerId
     * @return
     * @throws InternalErrorException
     */
    public Collection<VideoServerStreamStatusTO> findAllByVideoServerStatusId(final Connection connection, final Long videoServerId) throws InternalErrorException;
    /**
     * @param connection
     * @param videoServerId
     * @return
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    @Deprecated
    public VideoServerStreamStatusTO findById(final Connection connection, final Long videoServerId) 
	    throws InternalErrorException, InstanceNotFoundException;
    
}
