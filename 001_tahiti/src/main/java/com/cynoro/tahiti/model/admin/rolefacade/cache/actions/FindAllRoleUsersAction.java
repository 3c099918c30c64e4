/*
 * Loader passed to CacheProcessor for the full role-users list. execute forwards to the wrapped
 * delegate with no arguments, so each call fetches fresh data from that delegate.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache.actions;

import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllRoleUsersAction implements
		CacheProcessorAction<Collection<RoleUsersTO>> {

	private RoleFacadeDelegate delegate;
	
	public FindAllRoleUsersAction(RoleFacadeDelegate delegate) {
		super();
		
		this.delegate = delegate;
	}

	@Override
	public Collection<RoleUsersTO> execute() throws InternalErrorException {

		// Exceptions from the delegate propagate unchanged to CacheProcessor.
		return this.delegate.findAllRoleUsers();
	}

}
