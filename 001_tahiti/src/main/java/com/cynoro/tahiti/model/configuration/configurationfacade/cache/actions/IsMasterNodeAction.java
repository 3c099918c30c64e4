/*
 * Wraps the master-node check as a CacheProcessorAction, so that its result can be handled by the
 * cache processor.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class IsMasterNodeAction implements
		CacheProcessorAction<Boolean> {

	private ConfigurationFacadeDelegate delegate;
	
	public IsMasterNodeAction(ConfigurationFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	public Boolean execute() throws InternalErrorException {
		// The delegate's answer is wrapped in a Boolean, because the action's type parameter must
		// be a reference type.
		return new Boolean(delegate.isMasterNode());
	}
}
