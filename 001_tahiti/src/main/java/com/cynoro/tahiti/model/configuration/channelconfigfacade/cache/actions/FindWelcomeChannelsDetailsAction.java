/*
 * Wraps the delegate's findWelcomeChannelsDetails call as a CacheProcessorAction, so cache code
 * can obtain the welcome channel details through execute.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindWelcomeChannelsDetailsAction implements CacheProcessorAction<Collection<WelcomeChannelDetailsTO>>{

	private ChannelConfigFacadeDelegate delegate;

	public FindWelcomeChannelsDetailsAction(ChannelConfigFacadeDelegate delegate){
		this.delegate=delegate;
	}

	/**
	 * Asks the delegate on every call; a null delegate from the constructor throws
	 * NullPointerException here.
	 */
	@Override
	public Collection<WelcomeChannelDetailsTO> execute() throws InternalErrorException {
		return delegate.findWelcomeChannelsDetails();
	}
}
