/*
 * Cache action that keeps a delegate and an id at construction and calls findUserServiceById with
 * them. CacheUserServiceFacadeDelegate passes it to CacheProcessor for the by-id cache.
 */
package com.cynoro.tahiti.model.business.userservicefacade.cache.actions;

import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindUserServiceByIdAction implements CacheProcessorAction {

	private UserServiceFacadeDelegate delegate;
	private Long userServiceId;

	public FindUserServiceByIdAction(UserServiceFacadeDelegate delegate,
		Long userServiceId) {
			this.delegate = delegate;
			this.userServiceId = userServiceId;
	}
	
	@Override
	public Object execute() throws InternalErrorException, InstanceNotFoundException {
		return delegate.findUserServiceById(userServiceId);
	}
	
}
