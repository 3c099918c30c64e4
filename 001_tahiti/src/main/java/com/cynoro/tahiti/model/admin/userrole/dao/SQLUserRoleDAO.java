package com.cynoro.tahiti.model.admin.userrole.dao;

import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 *	DAO for user roles on database.
 *	
 */
public interface SQLUserRoleDAO extends SQLGenericDAO<String, UserRoleTO> {
	
	/**
	 * Recover a Collection of UserRoleTO for the given userName
	 */
	public Collection<UserRoleTO> findByUserName(final Connection connection, final String userName) throws InternalErrorException;
	
	/**
	 * Recover a Collection of UserRoleTO for the given roleName
	 */
	public Collection<UserRoleTO> findByRoleName(final Connection connection, final String roleName) throws InternalErrorException;
	
	/**
	 * Remove the UserRole with the given userName
	 */
	public void removeByUserName(final Connection connection, final String userName) throws InternalErrorException;
	
	/**
	 * Remove the UserRole with the given roleName
	 */
	public void removeByRoleName(final Connection connection, final String roleName) throws InternalErrorException;
}
