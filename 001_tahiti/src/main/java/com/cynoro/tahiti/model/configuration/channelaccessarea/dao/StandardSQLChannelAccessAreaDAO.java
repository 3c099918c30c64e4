package com.cynoro.tahiti.model.configuration.channelaccessarea.dao;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

/**
 * Standard Channel Access Area DAO
 */
public class StandardSQLChannelAccessAreaDAO extends IGSQLGenericDAO<Long, ChannelAccessAreaTO>
        implements SQLChannelAccessAreaDAO {

    /**
     * Constructor
     */
    public StandardSQLChannelAccessAreaDAO(){
        // The generic DAO works on ChannelAccessAreaTO, whose annotations name the
        // ChannelAccessArea table and its id, networkAreaId, tagNodeId and vodkatvChannelId
        // columns.
        super(ChannelAccessAreaTO.class);
    }

    /**
     * Find all the channel access Area by vodkatvChannelId
     * @param connection - connection
     * @param vodkatvChannelId - Channel Id
     * @throws InternalErrorException - InternalErrorException
     */
    @Override
    public Collection<ChannelAccessAreaTO> findByVodkatvChannelId(Connection connection, String vodkatvChannelId) throws InternalErrorException {
        // The filter name must match the name declared on ChannelAccessAreaTO. If nothing matches,
        // the result comes from findByCriteria.
        return super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("vodkatvChannelId", vodkatvChannelId)));
    }

    /**
     * Remove all the channels access areas by tag node id
     * @param connection - connection
     * @param tagNodeId - tag node id
     * @throws InternalErrorException - InternalErrorException
     */
    @Override
    public void removeByTagNodeId(Connection connection, Long tagNodeId) throws InternalErrorException {
        // Having no rows to delete is not an error here. InstanceNotFoundException is swallowed,
        // so removing an empty set returns normally.
        try{
            super.removeByFilter(connection, new QueryFilterEq("tagNodeId", tagNodeId));
        } catch (InstanceNotFoundException e) {
            // No need to get to error
        }
    }

    /**
     * Remove all the channels access areas by network access id
     * @param connection - connection
     * @param networkAccessId - neworkAccessId
     * @throws InternalErrorException - InternalErrorException
     */
    @Override
    public void removeByNetworkAreaId(Connection connection, Long networkAccessId) throws InternalErrorException {
        // This works like removeByTagNodeId: nothing to delete is not a failure. The
        // networkAccessId argument filters the networkAreaId column.
        try{
            super.removeByFilter(connection, new QueryFilterEq("networkAreaId", networkAccessId));
        } catch (InstanceNotFoundException e) {
            // No need to get to error
        }
    }

    /**
     * Find all the channel access areas by tag tree node id
     * @param connection - connection
     * @param tagTreeNodeId - tag tree node id
     * @return - list of channel access areas
     * @throws InstanceNotFoundException - InstanceNotFoundException
     * @throws InternalErrorException - InternalErrorException
     */
    @Override
    public List<ChannelAccessAreaTO> findByTagTreeNodeId(Connection connection, Long tagTreeNodeId) throws InstanceNotFoundException, InternalErrorException {
        // This uses the same tagNodeId column as removeByTagNodeId. Unlike the removes, it passes
        // InstanceNotFoundException to the caller. The cast throws ClassCastException if
        // findByCriteria returns a Collection that is not a List.
        return (List<ChannelAccessAreaTO>) super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("tagNodeId", tagTreeNodeId)));
    }
}
