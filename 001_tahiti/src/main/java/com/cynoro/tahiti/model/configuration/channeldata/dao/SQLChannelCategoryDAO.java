/*
 * Declares the persistence operations for links between a channel, keyed by its vodkatv channel id
 * string, and a category, keyed by a Long id. Each operation runs on a JDBC Connection the caller
 * passes in. Callers get an instance through SQLChannelCategoryDAOFactory, so they depend on this
 * interface rather than on a concrete class.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLChannelCategoryDAO {

    ChannelCategoryTO create(Connection connection, ChannelCategoryTO channelCategoryTO)
            throws InternalErrorException, DuplicateInstanceException;

    /**
     * Takes both keys of a link, so it answers for one channel-category pair rather than for
     * either key alone.
     */
    boolean exists(Connection connection, String vodkatvChannelId, Long categoryId)
            throws InternalErrorException;

    Collection<ChannelCategoryTO> findByVodkatvChannelId(Connection connection, String vodkatvChannelId)
            throws InternalErrorException;

    Collection<ChannelCategoryTO> findByVodkatvChannelIds(Connection connection, Collection<String> vodkatvChannelIds)
            throws InternalErrorException;

    Collection<ChannelCategoryTO> findByCategoryId(Connection connection, Long categoryId)
            throws InternalErrorException;

    ChannelCategoryTO findById(Connection connection, Long channelCatId)
            throws InternalErrorException, InstanceNotFoundException;

    void update(Connection connection, ChannelCategoryTO channelCategoryTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

    void removeByVodkatvChannelId(Connection connection, String vodkatvChannelId)
            throws InternalErrorException;

    void removeAll(Connection connection)
            throws InternalErrorException;
}
