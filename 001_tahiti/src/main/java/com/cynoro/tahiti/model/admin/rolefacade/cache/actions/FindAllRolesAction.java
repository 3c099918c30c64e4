/*
 * Loader that CacheRoleFacadeDelegate uses to fill the allRoles cache. execute calls findAllRoles
 * on the uncached delegate it was built with and returns its result as is.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache.actions;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllRolesAction implements
		CacheProcessorAction<Collection<RoleTO>> {

	private RoleFacadeDelegate delegate;
	
	public FindAllRolesAction(RoleFacadeDelegate delegate) {
		super();
		
		this.delegate = delegate;
	}

	@Override
	public Collection<RoleTO> execute() throws InternalErrorException {

		return this.delegate.findAllRoles();
	}

}
