package com.cynoro.tahiti.model.admin.role.dao;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.util.dao.SQLGenericDAO;

/**
 * Role DAO abstraction
 */
public interface SQLRoleDAO extends SQLGenericDAO<String, RoleTO> {
}
