package com.cynoro.tahiti.model.admin.roleattribute.dao;

import com.cynoro.tahiti.model.admin.roleattribute.to.RoleAttributeTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * RoleAttributeDAO interface. Provides a common interface to perform operations
 * with role attributes in an SQL database.
 */
public interface SQLRoleAttributeDAO extends SQLGenericDAO<Long, RoleAttributeTO> {

    /**
     * Finds in database all role attributes that belong to a role.
     *
     * @param connection
     *                   {@link Connection} database connection.
     * @param roleName
     *                   role name
     * @return
     *         {@link Collection} with role attributes list.
     * @throws InternalErrorException
     *                                for database internal errors
     */
    Collection<RoleAttributeTO> findByRoleName(Connection connection, String roleName) throws InternalErrorException;

}
