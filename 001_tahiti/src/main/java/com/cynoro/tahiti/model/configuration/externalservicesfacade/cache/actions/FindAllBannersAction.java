/*
 * Adapts the delegate's findAllBanners call to the CacheProcessorAction interface and returns the
 * delegate's collection as is.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllBannersAction  implements CacheProcessorAction<Collection<BannerTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindAllBannersAction(ExternalServicesFacadeDelegate delegateP){
		this.delegate = delegateP;
	}

	/**
	 * Declares only InternalErrorException, which is narrower than several sibling actions. The
	 * delegate is called anew on every execute.
	 */
	public Collection<BannerTO> execute() throws InternalErrorException {
		return delegate.findAllBanners();
	}

}
