/*
 * Wraps findDefaultBanners on the delegate as a CacheProcessorAction over a collection of
 * BannerTO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindDefaultBannersAction  implements CacheProcessorAction<Collection<BannerTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindDefaultBannersAction(ExternalServicesFacadeDelegate delegateP){
		this.delegate = delegateP;
	}

	/**
	 * Needs no parameters. The delegate is queried on every call, and only InternalErrorException
	 * is declared.
	 */
	public Collection<BannerTO> execute() throws InternalErrorException {
		return delegate.findDefaultBanners();
	}

}
