/*
 * Stores video server groups through the generic DAO and keeps each group's member servers in a
 * separate link table handled by the group-to-server link DAO. Writes touch the group row and its
 * link rows in a set order, and reads fill each returned group's server collection from the links.
 * All work runs on the caller's connection, so the caller decides the transaction that binds the
 * group row and its links together.
 */
package com.cynoro.tahiti.model.configuration.videoservergroup.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao.SQLVideoServerGroupVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao.SQLVideoServerGroupVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.to.VideoServerGroupVideoServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CollectionUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLVideoServerGroupDAO extends IGSQLGenericDAO<Long, VideoServerGroupTO> implements
        SQLVideoServerGroupDAO
{

    public StandardSQLVideoServerGroupDAO()
    {

        super(VideoServerGroupTO.class);
    }

    @Override
    public VideoServerGroupTO create(Connection connection, VideoServerGroupTO videoServerGroupTO)
            throws InternalErrorException
    {

        // The group row is written first because the link rows below need result.getId().
        VideoServerGroupTO result = super.create(connection, videoServerGroupTO);

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();

        // The enhanced for loop throws NullPointerException if the server collection is null, so
        // callers must pass an empty collection for a group without servers.
        for (VideoServerTO videoServerTO : videoServerGroupTO.getVideoServerTOs())
        {
            VideoServerGroupVideoServerTO videoServerGroupVideoServerTO = new VideoServerGroupVideoServerTO(
                    result.getId(), videoServerTO.getId());
            sqlVideoServerGroupVideoServerDAO.create(connection, videoServerGroupVideoServerTO);
        }

        // The members are read back from the link table instead of reusing the input, so the
        // returned object shows what was actually stored.
        Collection<VideoServerTO> videoServerTOs = new ArrayList<VideoServerTO>();
        videoServerTOs.addAll(sqlVideoServerGroupVideoServerDAO.findByVideoServerGroupId(connection, result.getId()));
        result.setVideoServerTOs(videoServerTOs);
        return result;
    }

    @Override
    public VideoServerGroupTO findById(Connection connection, Long videoServerGroupId)
            throws InstanceNotFoundException, InternalErrorException
    {

        // If the base lookup throws, no link query is made.
        VideoServerGroupTO result = super.findById(connection, videoServerGroupId);

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();
        Collection<VideoServerTO> videoServerTOs = new ArrayList<VideoServerTO>();
        videoServerTOs.addAll(sqlVideoServerGroupVideoServerDAO.findByVideoServerGroupId(connection, videoServerGroupId));
        result.setVideoServerTOs(videoServerTOs);
        return result;
    }

    @Override
    public Collection<VideoServerGroupTO> findAll(Connection connection) throws InternalErrorException
    {

        Collection<VideoServerGroupTO> result = super.findAll(connection);

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();
        Collection<VideoServerGroupTO> filledVideoServerGroupTOs = new ArrayList<VideoServerGroupTO>();
        // A null or empty base result gives a new empty list, so findAll never returns null.
        if (!CollectionUtils.emptyOrNull(result))
        {
            // Each group costs one extra link query, so N groups take N+1 queries in all.
            for (VideoServerGroupTO videoServerGroupTO : result)
            {
                Collection<VideoServerTO> videoServerTOs = new ArrayList<VideoServerTO>();
                videoServerTOs.addAll(sqlVideoServerGroupVideoServerDAO.findByVideoServerGroupId(connection,
                        videoServerGroupTO.getId()));
                videoServerGroupTO.setVideoServerTOs(videoServerTOs);
                filledVideoServerGroupTOs.add(videoServerGroupTO);
            }
        }
        return filledVideoServerGroupTOs;
    }

    @Override
    public void update(Connection connection, VideoServerGroupTO videoServerGroupTO) throws InstanceNotFoundException,
            InternalErrorException
    {

        // Membership is replaced as a whole: for example, a group linked to servers 1 and 2 and
        // updated with servers 2 and 3 ends up linked to 2 and 3 only, and an empty collection
        // removes every link.
        super.update(connection, videoServerGroupTO);

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();
        sqlVideoServerGroupVideoServerDAO.removeByVideoServerGroupId(connection, videoServerGroupTO.getId());
        for (VideoServerTO videoServerTO : videoServerGroupTO.getVideoServerTOs())
        {
            VideoServerGroupVideoServerTO videoServerGroupVideoServerTO = new VideoServerGroupVideoServerTO(
                    videoServerGroupTO.getId(), videoServerTO.getId());
            sqlVideoServerGroupVideoServerDAO.create(connection, videoServerGroupVideoServerTO);
        }
    }

    /**
     * Link rows are deleted before the group row, so no link rows are left holding the id of a
     * removed group.
     */
    @Override
    public void remove(Connection connection, Long videoServerGroupId) throws InstanceNotFoundException,
            InternalErrorException
    {

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();
        sqlVideoServerGroupVideoServerDAO.removeByVideoServerGroupId(connection, videoServerGroupId);
        super.remove(connection, videoServerGroupId);
    }

    @Override
    public Collection<VideoServerGroupTO> findByType(Connection connection, VideoServerGroupType videoServerGroupsType)
            throws InternalErrorException
    {

        // "type" is the attribute name matched against the enum, the field that VideoServerGroupTO
        // maps to its type column.
        Collection<VideoServerGroupTO> result = super.findByAttrName(connection, "type", videoServerGroupsType);
        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();
        Collection<VideoServerGroupTO> filledVideoServerGroupTOs = new ArrayList<VideoServerGroupTO>();
        if (!CollectionUtils.emptyOrNull(result))
        {
            for (VideoServerGroupTO videoServerGroupTO : result)
            {
                Collection<VideoServerTO> videoServerTOs = new ArrayList<VideoServerTO>();
                videoServerTOs.addAll(sqlVideoServerGroupVideoServerDAO.findByVideoServerGroupId(connection,
                        videoServerGroupTO.getId()));
                videoServerGroupTO.setVideoServerTOs(videoServerTOs);
                filledVideoServerGroupTOs.add(videoServerGroupTO);
            }
        }
        return filledVideoServerGroupTOs;
    }

    @Override
    public List<VideoServerGroupTO> findByVideoServer(Connection connection, Long videoServerId)
            throws InternalErrorException
    {

        SQLVideoServerGroupVideoServerDAO sqlVideoServerGroupVideoServerDAO = SQLVideoServerGroupVideoServerDAOFactory
                .getDAO();

        Collection<VideoServerGroupVideoServerTO> videoServerGroupVideoServerTOs = null;

        videoServerGroupVideoServerTOs = sqlVideoServerGroupVideoServerDAO
                .findByVideoServerId(connection, videoServerId);

        // Collects one group id per link row; ids are passed on as found, without removing
        // duplicates.
        Collection<Long> videoServerGroupIds = new ArrayList<Long>();

        for (VideoServerGroupVideoServerTO videoServerGroupVideoServerTO : videoServerGroupVideoServerTOs)
        {
            videoServerGroupIds.add(videoServerGroupVideoServerTO.getVideoServerGroupId());
        }

        List<VideoServerGroupTO> videoServerGroupTOs = new ArrayList<VideoServerGroupTO>();
        try
        {
            // findByIds may throw InstanceNotFoundException, which this method does not declare,
            // so it is rethrown wrapped in InternalErrorException.
            videoServerGroupTOs = this.findByIds(connection, videoServerGroupIds);
        }
        catch (InstanceNotFoundException infe)
        {
            throw new InternalErrorException(infe);
        }
        return videoServerGroupTOs;
    }

    @Override
    public List<VideoServerGroupTO> findByIds(Connection connection, Collection<Long> videoServersGroupIds)
            throws InstanceNotFoundException, InternalErrorException
    {

        // Ids are copied into a Collection of Object to match the parameter type of
        // findByAttrNameCollection.
        Collection<Object> params = new ArrayList<Object>(videoServersGroupIds);
        Collection<VideoServerGroupTO> result = super.findByAttrNameCollection(connection, "id", params);
        // Groups are returned as stored rows; unlike findById, their server collections are not
        // filled from the link table here.
        return new ArrayList<VideoServerGroupTO>(result);
    }

}
