/*
 * Wraps the delegate's findAllChannelAccessAreas call as a CacheProcessorAction, letting cache
 * code fetch every channel access area through execute.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelAccessAreasAction implements CacheProcessorAction<Collection<ChannelAccessAreaTO>> {

	private ChannelConfigFacadeDelegate delegate;

	public FindAllChannelAccessAreasAction(ChannelConfigFacadeDelegate delegate){
		this.delegate=delegate;
	}

	/**
	 * Nothing is stored between calls; each execute asks the delegate again, and a null delegate
	 * throws NullPointerException here.
	 */
	@Override
	public Collection<ChannelAccessAreaTO> execute() throws InternalErrorException {
		return delegate.findAllChannelAccessAreas();
	}

}
