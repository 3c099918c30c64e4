/*
 * Binds a delegate and an AccountDeviceTO into a CacheProcessorAction that fetches banners through
 * the delegate's findBanners call.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBannersAction implements CacheProcessorAction<Collection<BannerTO>> {

	private ExternalServicesFacadeDelegate delegate;
	/**
	 * Only the reference is kept, so the delegate sees any changes made to the object before
	 * execute runs.
	 */
	private AccountDeviceTO accountDeviceTO;

	public FindBannersAction(ExternalServicesFacadeDelegate delegateP, AccountDeviceTO accountDeviceTOP){
		this.delegate = delegateP;
		this.accountDeviceTO = accountDeviceTOP;
	}

	/**
	 * Passes the stored object to the delegate as is, null included.
	 */
	public Collection<BannerTO> execute() throws InternalErrorException{
		return delegate.findBanners(accountDeviceTO);
	}

}
