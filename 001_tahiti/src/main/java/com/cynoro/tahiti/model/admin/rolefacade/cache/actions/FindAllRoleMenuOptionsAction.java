/*
 * Loader that CacheRoleFacadeDelegate hands to CacheProcessor for the whole role-menu-options
 * list. It holds only the wrapped delegate, which has no caching layer, so execute always fetches
 * fresh data.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache.actions;

import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllRoleMenuOptionsAction implements
CacheProcessorAction<Collection<RoleMenuOptionsTO>> {


	private RoleFacadeDelegate delegate;
	
	public FindAllRoleMenuOptionsAction(RoleFacadeDelegate delegate) {
		super();
		
		this.delegate = delegate;
	}

	@Override
	public Collection<RoleMenuOptionsTO> execute() throws InternalErrorException {

		// Takes no key because the list is cached under one constant key.
		return this.delegate.findAllRoleMenuOptions();
	}

}
