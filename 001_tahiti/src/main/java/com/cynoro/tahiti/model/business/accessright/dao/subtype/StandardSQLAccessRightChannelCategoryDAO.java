/*
 * Persists channel-category access rights together with the CAS status records attached to each
 * one, on top of the shared subtype DAO. getData builds the TO from column values the base class
 * has already read. fillAccessRights loads every status for a batch of rights in one query and
 * attaches them as lists. create inserts the right before its statuses so each status can carry
 * the new id, while remove and removeAll delete statuses before the rights they belong to. Each
 * status operation uses a DAO obtained from SQLAccessRightCASStatusDAOFactory inside the method,
 * on the caller's connection.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightCASStatusTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StandardSQLAccessRightChannelCategoryDAO extends
        StandardSQLAccessRightSubtypeDAO {

    /**
     * Passes the channel-category TO class to the base constructor as its entity type.
     */
    public StandardSQLAccessRightChannelCategoryDAO() {
        super(AccessRightChannelCategoryTO.class);
    }

    @Override
    protected AccessRightTO getData(Map<String, Object> attributeValues) {
        // Keys are attribute names filled in by the base getData. The casts hold only if
        // accessRightId and categoryId were read as BIGINT (Long) and casStatus as VARCHAR
        // (String); anything else throws ClassCastException. A missing key or an SQL NULL leaves
        // the field null.
        Long accessRightId = (Long) attributeValues.get("accessRightId");
        Long categoryId = (Long) attributeValues.get("categoryId");
        String casStatus = (String) attributeValues.get("casStatus");

        AccessRightChannelCategoryTO accessRightChannelCategoryTO = new AccessRightChannelCategoryTO();
        accessRightChannelCategoryTO.setAccessRightId(accessRightId);
        accessRightChannelCategoryTO.setCategoryId(categoryId);
        accessRightChannelCategoryTO.setCasStatus(casStatus);

        return accessRightChannelCategoryTO;
    }

    @Override
    public Collection<AccessRightTO> fillAccessRights(Connection connection,
            Collection<AccessRightTO> accessRightTOs)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        Collection<Long> accessRightIds = new ArrayList<Long>();
        Collection<AccessRightChannelCategoryTO> accessRightChannelCategoryTOs = new ArrayList<AccessRightChannelCategoryTO>();
        // Only elements of type ACCESS_RIGHT_CHANNEL_CATEGORY are cast and collected; elements of
        // other types in the same collection are left as they are.
        for (AccessRightTO accessRightTO : accessRightTOs) {
            if (AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY.equals(accessRightTO.getAccessRightType())) {
                accessRightChannelCategoryTOs.add((AccessRightChannelCategoryTO) accessRightTO);
                accessRightIds.add(accessRightTO.getAccessRightId());
            }
        }
        
        // One query for all collected ids replaces a separate lookup per access right.
        Collection<AccessRightCASStatusTO> accessRightCASStatusTOs = sqlAccessRightCASStatusDAO.findByAccessRightIds(connection, accessRightIds);
        Map<Long, Collection<AccessRightCASStatusTO>> accessRightCASSTatusByAccessRights = new HashMap<Long, Collection<AccessRightCASStatusTO>>();
        for (AccessRightCASStatusTO accessRightCASStatusTO : accessRightCASStatusTOs) {
            // Groups statuses by access right id, creating the list the first time an id is seen;
            // for example statuses (5,a), (5,b), (9,c) give 5 -> [a, b] and 9 -> [c].
            if (!accessRightCASSTatusByAccessRights.containsKey(accessRightCASStatusTO.getAccessRightId())) {
                accessRightCASSTatusByAccessRights.put(accessRightCASStatusTO.getAccessRightId(), new ArrayList<AccessRightCASStatusTO>());
            }
            accessRightCASSTatusByAccessRights.get(accessRightCASStatusTO.getAccessRightId()).add(accessRightCASStatusTO);
        }
        // Every selected TO gets a list: a right with no status rows gets a new empty list, so
        // this method never leaves the field null.
        for (AccessRightChannelCategoryTO accessRightChannelCategoryTO : accessRightChannelCategoryTOs) {
            if (accessRightCASSTatusByAccessRights.containsKey(accessRightChannelCategoryTO.getAccessRightId())) {
                accessRightChannelCategoryTO.setAccessRightCASStatusTOs(accessRightCASSTatusByAccessRights.get(accessRightChannelCategoryTO.getAccessRightId()));
            } else {
                accessRightChannelCategoryTO.setAccessRightCASStatusTOs(new ArrayList<AccessRightCASStatusTO>());

            }
            
        }
        
        // The input collection itself is returned; the TOs inside it were updated in place.
        return accessRightTOs;
    }

    @Override
    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();
        // The access right is inserted first because its id, taken from the returned TO, is
        // stamped onto every status before that status is created.
        accessRightTO = super.create(connection, accessRightTO);
        AccessRightChannelCategoryTO accessRightChannelCategoryTO = (AccessRightChannelCategoryTO) accessRightTO;

        Collection<AccessRightCASStatusTO> accessRightCASStatusTOs = accessRightChannelCategoryTO.getAccessRightCASStatusTOs();

        Collection<AccessRightCASStatusTO> accessRightCASStatusTOsResult = new ArrayList<AccessRightCASStatusTO>();
        // A null status collection is treated as empty. In both cases the TO ends up holding a new
        // list of the objects returned by the status DAO's create, not the caller's collection.
        if (accessRightCASStatusTOs != null) {
            for (AccessRightCASStatusTO accessRightCASStatusTO : accessRightCASStatusTOs) {
                accessRightCASStatusTO.setAccessRightId(accessRightTO.getAccessRightId());
                accessRightCASStatusTOsResult.add(sqlAccessRightCASStatusDAO.create(connection, accessRightCASStatusTO));
            }
        }
        accessRightChannelCategoryTO.setAccessRightCASStatusTOs(accessRightCASStatusTOsResult);

        return accessRightChannelCategoryTO;
    }

    @Override
    public void remove(Connection connection, Long id)
            throws InternalErrorException, InstanceNotFoundException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        // Status rows for the id are removed before the access right itself, so none are left
        // referring to a deleted right.
        sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, id);
        super.remove(connection, id);
    }

    @Override
    public void removeAll(Connection connection)
            throws InternalErrorException {
        SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.getDAO();

        // Issues one status removal per access right found by findAll, then removes all access
        // rights through the base class.
        for (AccessRightTO accessRightTO : this.findAll(connection)) {
            sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, accessRightTO.getAccessRightId());
        }
        super.removeAll(connection);
    }

}
