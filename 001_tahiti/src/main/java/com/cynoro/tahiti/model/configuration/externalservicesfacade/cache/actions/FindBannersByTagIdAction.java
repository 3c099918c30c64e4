/*
 * Captures a delegate and a tag id so the delegate's findBannersByTagId lookup can run later
 * through the CacheProcessorAction interface.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindBannersByTagIdAction  implements CacheProcessorAction<Collection<BannerTO>> {

	private ExternalServicesFacadeDelegate delegate;
	/**
	 * This is a boxed Long. A null id is stored and handed to the delegate unchecked.
	 */
	private Long tagId;

	public FindBannersByTagIdAction(ExternalServicesFacadeDelegate delegateP,
                                    Long tagIdP){
		this.delegate = delegateP;
		this.tagId = tagIdP;
	}

	/**
	 * Each call repeats the lookup for the same tag id.
	 */
	public Collection<BannerTO> execute() throws InternalErrorException {
		return delegate.findBannersByTagId(tagId);
	}

}
