package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerDeviceTypeTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO for the device-type restrictions of a video server. Both extra operations select rows by
 * video server id, not by the restriction's own id.
 */
public interface SQLVideoServerDeviceTypeDAO
	extends SQLGenericDAO<Long, VideoServerDeviceTypeTO> {

    /**
     * Remove DeviceTypeRestricitons for the video server Id
     * 
     * @param connection
     * @param videoServerId
     * @throws InternalErrorException
     */
    public void removeByVideoServerId(
	    final Connection connection,
	    final Long videoServerId)
		    throws InternalErrorException;

    /**
     * Find by video server id.
     * @param connection
     * @param videoServerId
     * @return
     * @throws InternalErrorException
     */
    public Collection<VideoServerDeviceTypeTO> findByVideoServerId(Connection connection, Long videoServerId) throws InternalErrorException;


}
