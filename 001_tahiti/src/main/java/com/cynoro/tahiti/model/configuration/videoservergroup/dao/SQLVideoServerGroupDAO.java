/*
 * Declares the storage operations for video server groups, each run on a JDBC connection the
 * caller supplies and each keyed by a Long id. Besides the generic create, read, update and
 * remove, it adds lookups by group type, by member video server and by a set of ids, so callers
 * can reach groups from either side of their membership.
 */
package com.cynoro.tahiti.model.configuration.videoservergroup.dao;

import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

public interface SQLVideoServerGroupDAO extends SQLGenericDAO<Long, VideoServerGroupTO>
{

    VideoServerGroupTO create(Connection connection, VideoServerGroupTO videoServerGroupTO) throws InternalErrorException;

    VideoServerGroupTO findById(Connection connection, Long videoServerGroupId) throws InstanceNotFoundException,
    InternalErrorException;

    Collection<VideoServerGroupTO> findAll(Connection connection) throws InternalErrorException;

    void update(Connection connection, VideoServerGroupTO videoServerGroupTO) throws InstanceNotFoundException,
    InternalErrorException;

    void remove(Connection connection, Long videoServerGroupId) throws InstanceNotFoundException,
    InternalErrorException;

    /**
     * Returns every group whose type equals the given value, each with its member servers filled
     * in.
     */
    Collection<VideoServerGroupTO> findByType(Connection connection, VideoServerGroupType videoServerGroupsType)
            throws InternalErrorException;

    /**
     * Returns a List rather than a Collection, built from the groups that link to the given video
     * server.
     */
    List<VideoServerGroupTO> findByVideoServer(Connection connection, Long videoServerId)
            throws InternalErrorException;

    /**
     * The implementing class narrows the return type to List.
     */
    Collection<VideoServerGroupTO> findByIds(Connection connection, Collection<Long> videoServersGroupIds)
            throws InstanceNotFoundException, InternalErrorException;

}
