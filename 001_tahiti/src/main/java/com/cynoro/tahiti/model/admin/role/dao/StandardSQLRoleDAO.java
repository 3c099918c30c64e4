package com.cynoro.tahiti.model.admin.role.dao;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

/**
 * SQL implementation for SQLRoleDAO
 *
 * @see SQLRoleDAO
 */
public class StandardSQLRoleDAO extends IGSQLGenericDAO<String, RoleTO> implements SQLRoleDAO {

    /**
     * Default constructor
     */
    public StandardSQLRoleDAO() {
	// All queries come from the generic DAO and are mapped through RoleTO with String keys.
	super(RoleTO.class);
    }
}
