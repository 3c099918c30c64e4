/*
 * Wraps the delegate's findAllChannelsDataIfRecordingActive call as a CacheProcessorAction, so
 * cache code obtains the channel data through execute.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelsDataIfRecordingActiveAction implements CacheProcessorAction<Collection<ChannelDataTO>> {

	private ChannelConfigFacadeDelegate delegate;

	public FindAllChannelsDataIfRecordingActiveAction(ChannelConfigFacadeDelegate delegate) {
		this.delegate=delegate;
	}

	/**
	 * Unlike the codec actions, this execute also passes on InstanceNotFoundException from the
	 * delegate, so callers must handle both exceptions.
	 */
	@Override
	public Collection<ChannelDataTO> execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findAllChannelsDataIfRecordingActive();
	}

}
