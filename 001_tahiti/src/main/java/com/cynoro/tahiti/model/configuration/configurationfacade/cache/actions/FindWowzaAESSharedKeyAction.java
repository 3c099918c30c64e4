/*
 * Wraps the fetch of the shared key record as a CacheProcessorAction. The fetch takes no
 * arguments, and the delegate is called only when execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindWowzaAESSharedKeyAction implements CacheProcessorAction<WowzaAESSharedKeyTO> {

	private ConfigurationFacadeDelegate delegate;
	
	public FindWowzaAESSharedKeyAction(
			ConfigurationFacadeDelegate delegate) {
		this.delegate = delegate;
	}	
	
	/**
	 * Returns the delegate's result unchanged, and only InternalErrorException can escape.
	 */
	public WowzaAESSharedKeyTO execute() throws InternalErrorException {
		return delegate.findWowzaAESSharedKey();
	}
}
