/*
 * The contract for ChannelNumber persistence: one create, lookups by device or by account, and
 * deletes by row id, by owner, or by owner together with one or more vodkatv channel ids. Every
 * operation takes the caller's Connection. Only remove by id declares InstanceNotFoundException;
 * every other method reports failure only through InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.channelnumber.dao;

import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Set;

public interface SQLChannelNumberDAO {
    /**
     * Returns a new object that carries the generated id, and the argument is left as it was.
     */
    ChannelNumberTO create(Connection connection, ChannelNumberTO channelNumberTO)
            throws InternalErrorException;

    Collection<ChannelNumberTO> findByDeviceId(Connection connection, Long deviceId)
            throws InternalErrorException;

    Collection<ChannelNumberTO> findByAccountId(Connection connection, Long accountId)
            throws InternalErrorException;

    void remove(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException;

    void removeByDeviceId(Connection connection, Long deviceId) throws InternalErrorException;

    void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException;

    void removeByDeviceIdAndVodkatvChannelId(Connection connection, Long deviceId,
            String vodkatvChannelId) throws InternalErrorException;

    void removeByAccountIdAndVodkatvChannelId(Connection connection, Long accountId,
            String vodkatvChannelId) throws InternalErrorException;

    /**
     * The implementations shown do nothing when the set is null or empty.
     */
    void removeByDeviceIdAndVodkatvChannelIds(Connection connection, Long deviceId,
            Set<String> vodkatvChannelIds) throws InternalErrorException;

    void removeByAccountIdAndVodkatvChannelIds(Connection connection, Long accountId,
            Set<String> vodkatvChannelIds) throws InternalErrorException;
}
