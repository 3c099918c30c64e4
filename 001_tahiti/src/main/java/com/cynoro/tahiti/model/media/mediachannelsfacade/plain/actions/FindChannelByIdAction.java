/*
 * Looks up a single channel by its channel id through the channels facade delegate for a fixed
 * data source name and returns the delegate's result directly. An InstanceNotFoundException or
 * InternalErrorException from the lookup passes straight to the caller.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Action class for findChannelById method
 */
public class FindChannelByIdAction {

	private String channelId;
	
	/**
	 * The id is only stored here; no lookup happens until execute is called.
	 */
	public FindChannelByIdAction(String channelId){
		super();
		this.channelId = channelId;
	}
	
	public ChannelTO execute() throws InstanceNotFoundException, InternalErrorException{
		ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		ChannelTO channelTO = channelsFacadeDelegate.findChannelByChannelId(channelId);
		return channelTO;
	}	
	
}
