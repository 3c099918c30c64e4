/*
 * Implements the role attribute DAO on the generic IGSQLGenericDAO, keyed by Long and bound to
 * RoleAttributeTO, adding only a lookup by role.
 */
package com.cynoro.tahiti.model.admin.roleattribute.dao;

import com.cynoro.tahiti.model.admin.roleattribute.to.RoleAttributeTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * SQL implementation for SQLRoleAttributeDAO
 *
 * @see SQLRoleAttributeDAO
 */
public class StandardSQLRoleAttributeDAO extends IGSQLGenericDAO<Long, RoleAttributeTO>
	implements SQLRoleAttributeDAO {

    /**
     * Constructor
     */
    public StandardSQLRoleAttributeDAO() {
	super(RoleAttributeTO.class);
    }

    @Override
    public Collection<RoleAttributeTO> findByRoleName(Connection connection, String roleName) throws InternalErrorException {
        // Filters on the "role" attribute; when no row matches, the collection from findByAttrName
        // is returned and no exception is thrown.
        return super.findByAttrName(connection, "role", roleName);
    }
}
