/*
 * Implements the desktop-area queries by delegating to the generic SQL DAO built for
 * DesktopAreaTO, always filtering on its desktopId attribute. The single-id lookup matches that
 * attribute directly, the multi-id lookup builds an IN filter, and removal uses an equality
 * filter.
 */
package com.cynoro.tahiti.model.business.desktoparea.dao;

import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLDesktopAreaDAO extends IGSQLGenericDAO<Long, DesktopAreaTO> implements SQLDesktopAreaDAO {

    public StandardSQLDesktopAreaDAO() {
        super(DesktopAreaTO.class);
    }
    
    @Override
    public Collection<DesktopAreaTO> findByDesktopId(Connection connection, Long desktopId) throws InternalErrorException {
        return super.findByAttrName(connection, "desktopId", desktopId);
    }
    
    @Override
    public Collection<DesktopAreaTO> findByDesktopIds(Connection connection, Collection<Long> desktopIds) throws InternalErrorException {
        // The ids are copied into a Collection<Object> because a Collection<Long> is not a
        // Collection<Object> in Java; a null desktopIds throws NullPointerException in this loop.
        Collection<Object> paramValues = new ArrayList<Object>();
        for (Long desktopId : desktopIds) {
            paramValues.add(desktopId);
        }
        return super.findByCriteria(connection,
                new QueryCriteria(new QueryFilterIn("desktopId", paramValues)));
    }
    
    @Override
    public void removeByDesktopId(Connection connection, Long desktopId) throws InternalErrorException {
        // The generic removal signals an empty match with InstanceNotFoundException, so a desktop
        // with no areas completes normally, while other failures still surface as
        // InternalErrorException.
        try {
            super.removeByFilter(connection, new QueryFilterEq("desktopId", desktopId));
        } catch (InstanceNotFoundException e) {
            // it is ok if there are no instances for a desktop
        }
    }
    
}
