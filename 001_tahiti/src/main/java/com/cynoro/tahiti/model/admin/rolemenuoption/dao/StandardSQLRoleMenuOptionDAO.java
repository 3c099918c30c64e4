/*
 * Implements the role-name queries on top of the generic DAO for RoleMenuOptionTO, naming the
 * field role as the attribute to match.
 */
package com.cynoro.tahiti.model.admin.rolemenuoption.dao;

import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Standard implementation of {@link SQLRoleMenuOptionDAO}
 * 
 */
public class StandardSQLRoleMenuOptionDAO extends IGSQLGenericDAO<Long, RoleMenuOptionTO>
        implements SQLRoleMenuOptionDAO {

    public StandardSQLRoleMenuOptionDAO() {
        super(RoleMenuOptionTO.class);
    }

    @Override
    public Collection<RoleMenuOptionTO> findByRoleName(
            Connection connection, String roleName) throws InternalErrorException {
        return super.findByAttrName(connection, "role", roleName);
    }

    @Override
    public void removeByRoleName(Connection connection, String roleName) throws InternalErrorException {

        try {
            // Deletes every row whose role equals roleName. When none match, the
            // InstanceNotFoundException is caught, so clearing a role that has no links is not an
            // error. The update action relies on this because it removes links before inserting.
            removeByFilter(connection, new QueryFilterEq("role", roleName));
        } catch (InstanceNotFoundException ex) {
            // We do not need to report this exception
        }
    }
}
