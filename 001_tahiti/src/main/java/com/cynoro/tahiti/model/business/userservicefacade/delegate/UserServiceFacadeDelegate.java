/*
 * Read-only lookup of user services: all of them, or one by id. Callers get instances from
 * UserServiceFacadeDelegateFactory, which supplies either the plain form or the caching form.
 */
package com.cynoro.tahiti.model.business.userservicefacade.delegate;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface UserServiceFacadeDelegate {

	public Collection<UserServiceTO> findAllUserServices() throws InternalErrorException;

	public UserServiceTO findUserServiceById(Long userServiceId) throws InternalErrorException, InstanceNotFoundException;
}
