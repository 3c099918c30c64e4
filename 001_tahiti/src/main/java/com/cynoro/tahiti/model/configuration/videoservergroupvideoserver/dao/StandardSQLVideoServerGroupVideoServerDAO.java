/*
 * Implements the group/server link DAO on the generic attribute-based DAO base, with
 * VideoServerGroupVideoServerTO as the link entity. Group lookup runs in two stages: it fetches
 * the link rows by videoServerGroupId, then resolves each link's videoServerId through the shared
 * video server DAO on the same connection. Group removal deletes by an equality filter on
 * videoServerGroupId. A not-found result from that delete counts as success.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.to.VideoServerGroupVideoServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLVideoServerGroupVideoServerDAO extends
        IGSQLGenericDAO<Long, VideoServerGroupVideoServerTO> implements
        SQLVideoServerGroupVideoServerDAO {

    public StandardSQLVideoServerGroupVideoServerDAO() {
        // Binds this DAO to VideoServerGroupVideoServerTO as its entity type.
        super(VideoServerGroupVideoServerTO.class);
    }

    /**
     * @see com.cynoro.tahiti.model.configuration.videoservergroupvideoserver.dao.SQLVideoServerGroupVideoServerDAO#findByVideoServerGroupId(java.sql.Connection, java.lang.Long)
     */
    public Collection<VideoServerTO> findByVideoServerGroupId(
            Connection connection, Long id) throws InternalErrorException {

        Collection<VideoServerGroupVideoServerTO> result =
            super.findByAttrName(connection, "videoServerGroupId", id);
        VideoServerTO videoServerTO;
        Collection<VideoServerTO> videoServerTOs = new ArrayList<VideoServerTO>();

        // The method never returns null: a null link list and an empty one both yield an empty
        // list.
        if (result != null) {
            SQLVideoServerDAO sqlVideoServerDAO =
                SQLVideoServerDAOFactory.getDAO();
            for (VideoServerGroupVideoServerTO videoServerGroupVideoServerTO : result) {
                // A link whose video server can no longer be found is skipped, so the result can
                // be shorter than the link list; for example, three links with one missing server
                // give two entries.
                try {
                    videoServerTO =
                        sqlVideoServerDAO.findById(connection,
                                videoServerGroupVideoServerTO.getVideoServerId());
                    videoServerTOs.add(videoServerTO);
                } catch (InstanceNotFoundException e) {
                    // ignore
                }
            }
            return videoServerTOs;
        } else {
            return videoServerTOs;
        }
    }

    public void removeByVideoServerGroupId(Connection connection, Long id)
            throws InternalErrorException {

        // InstanceNotFoundException from the base filter delete is swallowed, so callers never see
        // it from this method.
        try {
            super.removeByFilter(connection, new QueryFilterEq(
                    "videoServerGroupId", id));
        } catch (InstanceNotFoundException e) {
            // ignore
        }
    }

    @SuppressWarnings("unchecked")
    public Collection<VideoServerGroupVideoServerTO> findByVideoServerId(
            Connection connection, Long id) throws InternalErrorException {

        // Unlike findByVideoServerGroupId, this returns the link records themselves, with the
        // video servers left unresolved.
        return super.findByAttrName(connection, "videoServerId", id);
    }

}
