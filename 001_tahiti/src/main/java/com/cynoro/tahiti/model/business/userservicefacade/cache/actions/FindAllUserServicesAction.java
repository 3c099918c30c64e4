/*
 * Cache action that loads every user service by calling the wrapped delegate's
 * findAllUserServices. CacheUserServiceFacadeDelegate passes it to CacheProcessor under the single
 * list key.
 */
package com.cynoro.tahiti.model.business.userservicefacade.cache.actions;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllUserServicesAction implements CacheProcessorAction {

	private UserServiceFacadeDelegate delegate;

	public FindAllUserServicesAction(UserServiceFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public Collection<UserServiceTO> execute() throws InternalErrorException {
		return delegate.findAllUserServices();
	}
	
}
