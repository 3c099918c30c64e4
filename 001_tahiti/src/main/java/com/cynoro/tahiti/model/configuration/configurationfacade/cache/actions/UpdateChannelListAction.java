/*
 * Wraps a channel-list update as a CacheProcessorAction, so that the write to the delegate happens
 * only when execute is called.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateChannelListAction implements
		CacheProcessorAction<ChannelListTO> {

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This is the list to update, passed to the delegate exactly as given when the action was
	 * built.
	 */
	private ChannelListTO channelListTO;
	
	public UpdateChannelListAction(ConfigurationFacadeDelegate delegate, 
																 ChannelListTO channelListTO) {
		this.delegate = delegate;
		this.channelListTO = channelListTO;
	}
	
	/**
	 * Returns the ChannelListTO that the delegate gives back, and its not-found, duplicate and
	 * internal-error exceptions propagate.
	 */
	public ChannelListTO execute() throws InstanceNotFoundException,
			DuplicateInstanceException, InternalErrorException {
		return delegate.updateChannelList(channelListTO);
	}
}
