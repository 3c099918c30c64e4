/*
 * Adapts the delegate's media-by-type lookup to CacheProcessorAction, fixing the
 * AdvertisingTypeEnum value when the action is built.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAdvertisingMediaByTypeAction implements CacheProcessorAction<Collection<AdvertisingMediaTO>> {
	
	private AdvertisingFacadeDelegate delegate;
	/**
	 * Set once; every execute() call on this action asks the delegate for the same type, so a
	 * different type needs a new action.
	 */
	private AdvertisingTypeEnum type;
	
	public FindAdvertisingMediaByTypeAction(AdvertisingFacadeDelegate delegate, AdvertisingTypeEnum type) {
		
		this.delegate = delegate;
		this.type = type;
	}

	@Override
	public Collection<AdvertisingMediaTO> execute() throws InternalErrorException {
		
		// The delegate's collection is returned as is, and InternalErrorException propagates
		// unchanged.
		return this.delegate.findAdvertisingMediaByType(type);
	}
}
