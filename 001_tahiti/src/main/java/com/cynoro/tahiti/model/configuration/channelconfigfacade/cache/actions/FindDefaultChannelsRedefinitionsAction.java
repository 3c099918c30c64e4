/*
 * Wraps the delegate's findDefaultChannelsRedefinitions call as a CacheProcessorAction, so cache
 * code can obtain the default channel redefinitions through execute.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindDefaultChannelsRedefinitionsAction implements CacheProcessorAction<Collection<ChannelRedefinitionTO>> {

	private ChannelConfigFacadeDelegate delegate;

	public FindDefaultChannelsRedefinitionsAction(ChannelConfigFacadeDelegate delegate) {
		this.delegate=delegate;
	}

	/**
	 * Asks the delegate on every call; a null delegate from the constructor throws
	 * NullPointerException here.
	 */
	@Override
	public Collection<ChannelRedefinitionTO> execute() throws InternalErrorException {
		return delegate.findDefaultChannelsRedefinitions();
	}
}
