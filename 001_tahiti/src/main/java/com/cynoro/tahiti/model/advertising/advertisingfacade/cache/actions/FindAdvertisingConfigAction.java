/*
 * Adapts AdvertisingFacadeDelegate.findAdvertisingConfig() to the CacheProcessorAction interface:
 * execute() takes no key, calls the delegate and returns its result, and any
 * InternalErrorException passes straight through.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAdvertisingConfigAction implements CacheProcessorAction<AdvertisingConfigTO> {
	
	private AdvertisingFacadeDelegate delegate;
	
	public FindAdvertisingConfigAction(AdvertisingFacadeDelegate delegate) {
		
		this.delegate = delegate;
	}

	@Override
	public AdvertisingConfigTO execute() throws InternalErrorException {
		
		// No caching happens here; each call goes to the delegate.
		return this.delegate.findAdvertisingConfig();
	}
}
