/*
 * Loader for the roles of a single user, built with that user name and the uncached delegate.
 * execute forwards the stored name, which the caching delegate also uses as the cache key, so both
 * must stay the same value.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache.actions;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindRolesByUserNameAction implements
		CacheProcessorAction<Collection<RoleTO>> {

	private RoleFacadeDelegate delegate;
	private String userName;
	
	public FindRolesByUserNameAction(RoleFacadeDelegate delegate, String userName) {
		super();
		
		this.delegate = delegate;
		this.userName = userName;
	}

	@Override
	public Collection<RoleTO> execute() throws InternalErrorException {

		// The user name is passed as stored, including null.
		return this.delegate.findRolesByUserName(this.userName);
	}
	
	
}
