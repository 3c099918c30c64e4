package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelSourceURITO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Generic Long-keyed DAO for ChannelSourceURITO. It adds lookups by the parent ChannelDataPlayInfo
 * id.
 */
public interface SQLChannelSourceURIDAO extends SQLGenericDAO<Long, ChannelSourceURITO>{
    
    /**
     * Search for several SQLChannelSourceURI objects by channelDataPlayInfoId
     * @param connection SQL connection
     * @param channelDataPlayInfoId PK of ChannelDataPlayInfo
     * @return list of SQLChannelSourceURI objects
     * @throws InternalErrorException 
     */
    public Collection<ChannelSourceURITO> findByChannelDataPlayInfoId(Connection connection, Long channelDataPlayInfoId) throws InternalErrorException;
    
    /**
     * Search for several SQLChannelSourceURI objects by an array of channelDataPlayInfoIds
     * @param connection SQL connection
     * @param channelDataPlayInfoIds Collection of ChannelDataPlayInfo ids
     * @return Collection of SQLChannelSourceURI objects
     * @throws InternalErrorException
     */
    public Collection<ChannelSourceURITO> findByChannelDataPlayInfoIds(Connection connection, Collection<Long> channelDataPlayInfoIds) throws InternalErrorException;

}
