/*
 * Caching decorator for another RoleFacadeDelegate. Each read builds an action that calls the
 * wrapped delegate and hands it, with a cache map from the shared storage and a key, to
 * CacheProcessor. Each write goes straight to the wrapped delegate and then clears every cache
 * through storage.refresh(), so later reads reload from the delegate. Because the storage is a
 * process-wide singleton, all instances of this class share the same cached data.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindAllRoleMenuOptionsAction;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindAllRoleUsersAction;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindAllRolesAction;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindByRoleNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindMenuOptionsByRoleNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.cache.actions.FindRolesByUserNameAction;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheRoleFacadeDelegate implements RoleFacadeDelegate {

	/**
	 * Wrapped facade that actually serves data; the action objects call it when the cache has to
	 * supply a value.
	 */
	private RoleFacadeDelegate delegate;
	/**
	 * Obtained from getInstance, so a write through any instance empties the caches seen by every
	 * other instance.
	 */
	private CacheRoleFacadeStorage storage;
	
	public CacheRoleFacadeDelegate(RoleFacadeDelegate delegate) {
		super();
		
		this.delegate = delegate;
		this.storage = CacheRoleFacadeStorage.getInstance();
	}
	
	@Override
	public Collection<RoleTO> findAllRoles() throws InternalErrorException {

		FindAllRolesAction action = new FindAllRolesAction(this.delegate);
		
		// Whole-list reads have no parameters, so they share one constant key and occupy a single
		// entry in their map.
		String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			// The action supplies the value from the wrapped delegate; the last argument to
			// process is passed as null.
			return CacheProcessor.process(this.storage.getAllRoles(), key, action, null);
		} catch (InternalErrorException e) {
			// InternalErrorException is rethrown unchanged so it is not wrapped twice; every other
			// exception is wrapped in a new one.
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<RoleTO> findRolesByUserName(String userName)
			throws InternalErrorException {

		FindRolesByUserNameAction action = new FindRolesByUserNameAction(this.delegate, userName);
		
		// The user name itself is the key, so each distinct user gets its own entry in the
		// rolesByUserName map.
		String key = userName;
		
		try {
			return CacheProcessor.process(this.storage.getRolesByUserName(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void associateRolesToUser(String userName, Collection<String> roleNames)
			throws InstanceNotFoundException, InternalErrorException {

		this.delegate.associateRolesToUser(userName, roleNames);
		// Runs only if the delegate call returns normally; if it throws, the caches are left as
		// they were.
		this.storage.refresh();
	}

	@Override
	public void createRoleUsers(RoleUsersTO roleUsersTO) throws DuplicateInstanceException, InternalErrorException {

		// A new role-user link can change several cached views, so the refresh that follows clears
		// all six maps, not just allRoleUsers.
		this.delegate.createRoleUsers(roleUsersTO);
		this.storage.refresh();
	}

	@Override
	public Collection<RoleUsersTO> findAllRoleUsers() throws InternalErrorException {

		FindAllRoleUsersAction action = new FindAllRoleUsersAction(this.delegate);
		
		String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			return CacheProcessor.process(this.storage.getAllRoleUsers(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public RoleUsersTO findByRoleName(String roleName) throws InternalErrorException,
			InstanceNotFoundException {

		FindByRoleNameAction action = new FindByRoleNameAction(this.delegate, roleName);
		
		// Role name is the key; a different spelling of the same role is cached as a separate
		// entry.
		String key = roleName;
		
		try {
			// Only InternalErrorException passes through unchanged, so an
			// InstanceNotFoundException raised inside process is caught by the Exception clause
			// and reaches the caller wrapped as InternalErrorException.
			return CacheProcessor.process(this.storage.getFindByRoleName(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateRoleUsers(RoleUsersTO roleUsersTO)
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		this.delegate.updateRoleUsers(roleUsersTO);
		// Clearing follows the update so no read can repopulate the cache with the pre-update
		// value from this call.
		this.storage.refresh();		
	}

	@Override
	public void deleteRoleUsers(String roleName) throws InstanceNotFoundException,
			InternalErrorException {

		this.delegate.deleteRoleUsers(roleName);
		// Deleted role data may still sit in any of the six maps, so all of them are cleared.
		this.storage.refresh();		
	}

	@Override
	public Collection<RoleMenuOptionsTO> findAllRoleMenuOptions()
			throws InternalErrorException {

		FindAllRoleMenuOptionsAction action = new FindAllRoleMenuOptionsAction(this.delegate);
		
		String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			return CacheProcessor.process(this.storage.getAllRoleMenuOptions(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public RoleMenuOptionsTO findRoleMenuOptionsByRoleName(String roleName)
			throws InternalErrorException, InstanceNotFoundException {
		
		FindMenuOptionsByRoleNameAction action = new FindMenuOptionsByRoleNameAction(this.delegate, roleName);
		
		String key = roleName;
		
		try {
			// As in findByRoleName, a not-found error from process is wrapped as
			// InternalErrorException.
			return CacheProcessor.process(this.storage.getFindMenuOptionsByRoleName(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO)
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		this.delegate.updateRoleMenuOptions(roleMenuOptionsTO);
		this.storage.refresh();
	}

	@Override
	public void deleteRoleMenuOptions(String roleName)
			throws InstanceNotFoundException, InternalErrorException {

		this.delegate.deleteRoleMenuOptions(roleName);
		// Invalidates both role-user and role-menu caches, although only menu options were
		// deleted.
		this.storage.refresh();
	}

	@Override
	public void createRoleMenuOptions(RoleMenuOptionsTO roleMenuOptionsTO)
			throws DuplicateInstanceException, InternalErrorException {

		this.delegate.createRoleMenuOptions(roleMenuOptionsTO);
		// Same write pattern: delegate first, then a full cache clear.
		this.storage.refresh();
	}


}
