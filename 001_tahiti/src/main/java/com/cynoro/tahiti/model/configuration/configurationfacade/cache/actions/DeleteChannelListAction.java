/*
 * Packs the deletion of one channel list, given by id, into a CacheProcessorAction: execute passes
 * the stored id to the delegate.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteChannelListAction implements
	    CacheProcessorAction<Object>
	{
	
		private ConfigurationFacadeDelegate delegate;
		
		private Long channelListId;
		
		public DeleteChannelListAction(
			ConfigurationFacadeDelegate delegate,
			Long channelListId)
		{
			this.delegate = delegate;
			this.channelListId = channelListId;
		}
		
		@Override
		public Object execute() throws InstanceNotFoundException, InternalErrorException
		{
			delegate.deleteChannelList(channelListId);
			// Always returns null; a missing list shows up as InstanceNotFoundException thrown by
			// the delegate, not as a return value.
			return null;
		}
	
	}
