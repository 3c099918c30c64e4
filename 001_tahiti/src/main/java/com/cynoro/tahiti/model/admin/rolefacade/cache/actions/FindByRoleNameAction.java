/*
 * Loader for one role's users, bound to a single role name at construction. execute asks the
 * wrapped delegate for that role, so the name stored here must match the cache key the caller
 * uses.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache.actions;

import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindByRoleNameAction implements
		CacheProcessorAction<RoleUsersTO> {

	private RoleFacadeDelegate delegate;
	private String roleName;
	
	public FindByRoleNameAction(RoleFacadeDelegate delegate, String roleName) {
		super();
		
		this.delegate = delegate;
		this.roleName = roleName;
	}

	@Override
	public RoleUsersTO execute() throws InternalErrorException, InstanceNotFoundException {

		// A not-found result surfaces as InstanceNotFoundException rather than null, and the
		// caching delegate wraps it.
		return this.delegate.findByRoleName(this.roleName);
	}
}
