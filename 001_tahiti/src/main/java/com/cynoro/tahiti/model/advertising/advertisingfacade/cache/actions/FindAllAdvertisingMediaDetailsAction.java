/*
 * Adapts the delegate's lookup of all media type details to CacheProcessorAction; execute() takes
 * no key and returns the delegate's collection.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllAdvertisingMediaDetailsAction implements CacheProcessorAction<Collection<AdvertisingMediaTypeDetailsTO>> {

	private AdvertisingFacadeDelegate delegate;
	
	public FindAllAdvertisingMediaDetailsAction(AdvertisingFacadeDelegate delegate) {
		
		this.delegate = delegate;
	}

	@Override
	public Collection<AdvertisingMediaTypeDetailsTO> execute() throws InternalErrorException {
		
		// No filtering or copying happens here, and an InternalErrorException from the delegate
		// propagates unchanged.
		return this.delegate.findAllAdvertisingMediaDetails();
	}

}
