/*
 * Wraps an update of channel-list details as a CacheProcessorAction. The update is deferred until
 * execute runs, and the delegate's result and all of its declared failures reach the caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateChannelListDetailsAction implements
		CacheProcessorAction<ChannelListDetailsTO> {

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This holds the details to write, stored by reference and handed unchanged to the delegate.
	 */
	private ChannelListDetailsTO channelListDetailsTO;
	
	public UpdateChannelListDetailsAction(ConfigurationFacadeDelegate delegate, 
																				ChannelListDetailsTO channelListDetailsTO) {
		this.delegate = delegate;
		this.channelListDetailsTO = channelListDetailsTO;
	}
	
	/**
	 * Five checked exceptions are declared, matching what the delegate's updateChannelListDetails
	 * can throw. These include the channel-number duplication and incompatible channel-type cases,
	 * which are not caught here.
	 */
	public ChannelListDetailsTO execute() throws DuplicateInstanceException,
																							 InstanceNotFoundException,
																							 DuplicateChannelNumberException,
																							 IncompatibleChannelTypeException,
																							 InternalErrorException {
		return delegate.updateChannelListDetails(channelListDetailsTO);
	}
}
