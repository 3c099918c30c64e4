/*
 * Adapts the delegate's metadata server lookup to CacheProcessorAction: execute() needs no key and
 * returns the delegate's result unchanged.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAdvertisingMetadataServerAction implements CacheProcessorAction<AdvertisingMetadataServerTO> {
	
	private AdvertisingFacadeDelegate delegate;
	
	public FindAdvertisingMetadataServerAction(AdvertisingFacadeDelegate delegate) {
		
		this.delegate = delegate;
	}

	@Override
	public AdvertisingMetadataServerTO execute() throws InternalErrorException {
		
		// Each call reaches the delegate, and any InternalErrorException thrown there propagates
		// to the caller.
		return this.delegate.findAdvertisingMetadataServer();
	}
}
