/*
 * Adapts findAllBannersDetails on the delegate into a CacheProcessorAction that produces a
 * collection of BannerDetailsTO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllBannersDetailsAction  implements CacheProcessorAction<Collection<BannerDetailsTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindAllBannersDetailsAction(ExternalServicesFacadeDelegate delegateP){
		this.delegate = delegateP;
	}

	/**
	 * The action holds no state besides the delegate, so one instance may be executed repeatedly.
	 * Each call queries the delegate again.
	 */
	public Collection<BannerDetailsTO> execute() throws InternalErrorException {
		return delegate.findAllBannersDetails();
	}

}
