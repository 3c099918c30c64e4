/*
 * Wraps the delegate's findAllVideoCodecs call as a CacheProcessorAction, so cache code can run
 * the lookup through execute without holding the delegate itself.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllVideoCodecsAction implements CacheProcessorAction<Collection<VideoCodecTO>> {

	private ChannelConfigFacadeDelegate delegate;

	public FindAllVideoCodecsAction(ChannelConfigFacadeDelegate delegate) {
		this.delegate=delegate;
	}

	/**
	 * Each call goes to the delegate; a null delegate from the constructor fails here with a
	 * NullPointerException.
	 */
	@Override
	public Collection<VideoCodecTO> execute() throws InternalErrorException {
		return delegate.findAllVideoCodecs();
	}

}
