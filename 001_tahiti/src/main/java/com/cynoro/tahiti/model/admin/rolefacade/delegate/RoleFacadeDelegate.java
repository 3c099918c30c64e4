/*
 * Declares the role administration operations: listing roles, listing a user's roles, replacing
 * the set of roles held by a user, and create, read, update and delete over two aggregates. One
 * aggregate pairs a role with user names (RoleUsersTO) and the other pairs a role with menu
 * options (RoleMenuOptionsTO). RoleFacadeDelegateFactory hands out implementations of this
 * interface.
 */
package com.cynoro.tahiti.model.admin.rolefacade.delegate;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface RoleFacadeDelegate {
	
	public Collection<RoleTO> findAllRoles() throws InternalErrorException;
	
	public Collection<RoleTO> findRolesByUserName(String userName) throws InternalErrorException;
	
	/**
	 * Roles are passed as plain name strings rather than RoleTO objects; the declared
	 * InstanceNotFoundException lets a name that matches nothing surface as a checked failure.
	 */
	public void associateRolesToUser(String userName, Collection<String> roles)
			throws InstanceNotFoundException, InternalErrorException;
	
	public void createRoleUsers(RoleUsersTO roleUserTO) throws DuplicateInstanceException, InternalErrorException;
	
	public Collection<RoleUsersTO> findAllRoleUsers() throws InternalErrorException;
	
	public RoleUsersTO findByRoleName(String roleName) throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * Declares both DuplicateInstanceException and InstanceNotFoundException, so callers of an
	 * update must handle a clash as well as a missing role.
	 */
	public void updateRoleUsers(RoleUsersTO to) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException;
	
	public void deleteRoleUsers(String roleName) throws InstanceNotFoundException, InternalErrorException;
	
	public void createRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO) throws DuplicateInstanceException, InternalErrorException;
	
	public Collection<RoleMenuOptionsTO> findAllRoleMenuOptions() throws InternalErrorException;
	
	/**
	 * Looks up a single role by name and pairs it with its menu options, declaring
	 * InstanceNotFoundException for a name with no match.
	 */
	public RoleMenuOptionsTO findRoleMenuOptionsByRoleName(String roleName) throws InternalErrorException, InstanceNotFoundException;
	
	public void updateRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException;
	
	public void deleteRoleMenuOptions(String roleName) throws InstanceNotFoundException, InternalErrorException;

}
