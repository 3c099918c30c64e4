/*
 * Declares data access for role menu option links. It offers the generic operations keyed by a
 * Long id, plus a lookup and a bulk delete that select rows by role name.
 */
package com.cynoro.tahiti.model.admin.rolemenuoption.dao;

import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRoleMenuOptionDAO extends SQLGenericDAO<Long, RoleMenuOptionTO> {

    public Collection<RoleMenuOptionTO> findByRoleName(Connection connection, String roleName) throws InternalErrorException;

    public void removeByRoleName(Connection connection, String roleName) throws InternalErrorException;
}
