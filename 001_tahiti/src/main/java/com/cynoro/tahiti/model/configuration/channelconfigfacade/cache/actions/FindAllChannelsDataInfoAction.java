/*
 * Wraps the delegate's findAllChannelsDataInfo call as a CacheProcessorAction, so cache code can
 * obtain the channel data info collection through execute.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelsDataInfoAction implements CacheProcessorAction<Collection<ChannelDataInfoTO>> {

	private ChannelConfigFacadeDelegate delegate;

	public FindAllChannelsDataInfoAction(ChannelConfigFacadeDelegate delegate){
		this.delegate=delegate;
	}

	/**
	 * Passes on both InstanceNotFoundException and InternalErrorException from the delegate; a
	 * null delegate throws NullPointerException here.
	 */
	@Override
	public Collection<ChannelDataInfoTO> execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findAllChannelsDataInfo();
	}

}
