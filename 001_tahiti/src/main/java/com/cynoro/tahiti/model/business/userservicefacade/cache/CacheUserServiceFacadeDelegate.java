/*
 * Adds caching in front of another UserServiceFacadeDelegate. Each lookup builds an action that
 * calls the wrapped delegate and hands it to CacheProcessor together with a cache and a key. The
 * full list goes into its own cache under one constant key, and single services go into a second
 * cache keyed by the id as text. Known checked exceptions pass through unchanged, and every other
 * exception is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.business.userservicefacade.cache;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.cache.actions.FindAllUserServicesAction;
import com.cynoro.tahiti.model.business.userservicefacade.cache.actions.FindUserServiceByIdAction;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheUserServiceFacadeDelegate implements UserServiceFacadeDelegate {

    private UserServiceFacadeDelegate delegate;

	private MapCache userServices;

	private MapCache userServiceById;

	// The whole list of services is cached under this single key
	private final String ONE_KEY = "ONE_KEY";
	    	    

    public CacheUserServiceFacadeDelegate(UserServiceFacadeDelegate delegate) {
		this.delegate = delegate;
		initMaps();
    }

    /**
     * The list cache is created with capacity 1 because it only ever holds ONE_KEY. The by-id
     * cache is created with capacity 500. Both use the same 600000L value and replication
     * settings.
     */
    private void initMaps() {
		userServices = new MapCache("UserServiceFacadeDelegate-userServices", 1, 600000L, new ReplicationCache(true, true, true));
		userServiceById = new MapCache("UserServiceFacadeDelegate-userServiceById", 500, 600000L, new ReplicationCache(true, true, true));
    }

	@Override
	public Collection<UserServiceTO> findAllUserServices() throws InternalErrorException {
		FindAllUserServicesAction action = new FindAllUserServicesAction(delegate);
		String key = ONE_KEY;
		
		try {
		    // The cast is unchecked, so the cached value must be the collection that
		    // FindAllUserServicesAction returned.
		    return (Collection<UserServiceTO>) CacheProcessor.process(userServices, key, action, null);
		} catch(InternalErrorException iee) {
		    throw iee;
		} catch(Exception e) {
		    throw new InternalErrorException(e);
		}
	}

	@Override
	public UserServiceTO findUserServiceById(Long userServiceId) throws InternalErrorException, InstanceNotFoundException {
		FindUserServiceByIdAction action = new FindUserServiceByIdAction(delegate, userServiceId);
		// A null id fails here with a NullPointerException before the try block, so it is not
		// wrapped in InternalErrorException.
		String key = userServiceId.toString();
		
		try {
		    return (UserServiceTO) CacheProcessor.process(userServiceById, key, action, null);
		} catch(InstanceNotFoundException iee) {
		    throw iee;
		} catch(InternalErrorException iee) {
		    throw iee;
		} catch(Exception e) {
		    throw new InternalErrorException(e);
		}
	}

}
