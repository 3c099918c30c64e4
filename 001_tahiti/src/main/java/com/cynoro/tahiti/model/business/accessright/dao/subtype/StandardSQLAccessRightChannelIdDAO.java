/*
 * Persists channel-id access rights, each carrying at most one CAS status record stored through a
 * separate status DAO. getData maps already-read column values to an AccessRightChannelIdTO.
 * fillAccessRights batch-loads statuses for the channel-id rights in a collection and sets one
 * status per right. create inserts the right and then its status if one is present, and remove and
 * removeAll clear status rows before deleting rights. The status DAO is fetched from its factory
 * inside each method and works on the caller's connection.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightCASStatusTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StandardSQLAccessRightChannelIdDAO extends
        StandardSQLAccessRightSubtypeDAO {

    public StandardSQLAccessRightChannelIdDAO() {
        super(AccessRightChannelIdTO.class);
    }

    @Override
    protected AccessRightTO getData(Map<String, Object> attributeValues) {
        // The casts require accessRightId to have been read as BIGINT and vodkatvChannelId and
        // casStatus as VARCHAR; a missing key or SQL NULL gives a null field.
        Long accessRightId = (Long) attributeValues.get("accessRightId");
        String vodkatvChannelId = (String) attributeValues.get("vodkatvChannelId");
        String casStatus = (String) attributeValues.get("casStatus");

        AccessRightChannelIdTO accessRightChannelIdTO = new AccessRightChannelIdTO();
        accessRightChannelIdTO.setAccessRightId(accessRightId);
        accessRightChannelIdTO.setVodkatvChannelId(vodkatvChannelId);
        accessRightChannelIdTO.setCasStatus(casStatus);

        return accessRightChannelIdTO;
    }

    @Override
    public Collection<AccessRightTO> fillAccessRights(Connection connection,
            Collection<AccessRightTO> accessRightTOs)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        Collection<Long> accessRightIds = new ArrayList<Long>();
        Collection<AccessRightChannelIdTO> accessRightChannelIdTOs = new ArrayList<AccessRightChannelIdTO>();
        for (AccessRightTO accessRightTO : accessRightTOs) {
            // Only ACCESS_RIGHT_CHANNEL_ID elements are cast and have their ids collected;
            // elements of any other type are skipped.
            if (AccessRightType.ACCESS_RIGHT_CHANNEL_ID.equals(accessRightTO.getAccessRightType())) {
                accessRightChannelIdTOs.add((AccessRightChannelIdTO) accessRightTO);
                accessRightIds.add(accessRightTO.getAccessRightId());
            }
        }

        Collection<AccessRightCASStatusTO> accessRightCASStatusTOs = sqlAccessRightCASStatusDAO.findByAccessRightIds(connection, accessRightIds);
        Map<Long, AccessRightCASStatusTO> accessRightCASSTatusByAccessRights = new HashMap<Long, AccessRightCASStatusTO>();
        for (AccessRightCASStatusTO accessRightCASStatusTO : accessRightCASStatusTOs) {
            // A single status is kept per right. If two rows share an access right id, put leaves
            // the one reached later in the loop.
            accessRightCASSTatusByAccessRights.put(accessRightCASStatusTO.getAccessRightId(), accessRightCASStatusTO);
        }
        for (AccessRightChannelIdTO accessRightChannelIdTO : accessRightChannelIdTOs) {
            // A right with no status row gets null from the map, so its status is set to null
            // here.
            accessRightChannelIdTO.setAccessRightCASStatusTO(accessRightCASSTatusByAccessRights.get(accessRightChannelIdTO.getAccessRightId()));
        }

        return accessRightTOs;
    }

    @Override
    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        // The cast is done on the caller's object before super.create replaces the reference. The
        // status is read from that original object, while the id comes from the TO that create
        // returned.
        AccessRightChannelIdTO accessRightChannelIdTO = (AccessRightChannelIdTO) accessRightTO;

        accessRightTO = super.create(connection, accessRightTO);

        AccessRightCASStatusTO accessRightCASStatusTO = accessRightChannelIdTO.getAccessRightCASStatusTO();
        // With no status object only the access right row is written.
        if (accessRightCASStatusTO != null) {
            accessRightCASStatusTO.setAccessRightId(accessRightTO.getAccessRightId());

            // The status DAO's return value is not kept; nothing on the returned TO is replaced
            // with it.
            sqlAccessRightCASStatusDAO.create(connection, accessRightCASStatusTO);
        }

        return accessRightTO;

    }

    @Override
    public void remove(Connection connection, Long id)
            throws InternalErrorException, InstanceNotFoundException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        // Status rows go first, then the access right row, so no status is left referring to a
        // removed right.
        sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, id);
        super.remove(connection, id);
    }

    @Override
    public void removeAll(Connection connection)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        // One status removal is made per access right found by findAll before the base class
        // removes all rights.
        for (AccessRightTO accessRightTO : this.findAll(connection)) {
            sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, accessRightTO.getAccessRightId());
        }
        super.removeAll(connection);
    }

}
