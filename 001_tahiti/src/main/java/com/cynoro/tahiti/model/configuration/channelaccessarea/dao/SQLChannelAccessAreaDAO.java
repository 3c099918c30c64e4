package com.cynoro.tahiti.model.configuration.channelaccessarea.dao;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

/**
 * SQL channel Access Area DAO
 */
public interface SQLChannelAccessAreaDAO extends SQLGenericDAO<Long, ChannelAccessAreaTO> {

    /**
     * Find all the channels access areas by the channelId
     * @param connection - connection
     * @param vodkatvChannelId - channel id
     * @return - collection of channel access areas
     * @throws InternalErrorException - In case of error, execption will be thrown
     */
    Collection<ChannelAccessAreaTO> findByVodkatvChannelId (Connection connection, String vodkatvChannelId) throws InternalErrorException;


    /**
     * Remove all the channel access areas by tag tree node id
     * @param connection - connection
     * @param tagTreeNodeId - tage tree node id
     * @throws InternalErrorException - InternalErrorException
     */
    void removeByTagNodeId(Connection connection, Long tagTreeNodeId) throws InternalErrorException;


    /**
     * Remove all the channel access areas by network access id
     * @param connection - connection
     * @param networkAccessId
     * @throws InternalErrorException - InternalErrorException
     */
    void removeByNetworkAreaId(Connection connection, Long networkAccessId) throws InternalErrorException;

    /**
     * Find all the channel access areas by the tag tree node id
     * @param connection - connection
     * @param tagTreeNodeId - tag tree node id
     * @return - list of channel access areas
     * @throws InstanceNotFoundException - InstanceNotFoundException
     * @throws InternalErrorException - InternalErrorException
     */
    List<ChannelAccessAreaTO> findByTagTreeNodeId(Connection connection, Long tagTreeNodeId) throws InstanceNotFoundException, InternalErrorException;


}
