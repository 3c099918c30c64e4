/*
 * Looks up the frame URL of a channel identified by its vodkatv channel id. The channel
 * configuration facade resolves that id to channel data, and that channel's own channelId is then
 * passed to the metadata channels facade obtained under the name "TAHITi-DS".
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindFrameURLAction {
	private String vodkatvChannelId;

	public FindFrameURLAction(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}

	public String execute() throws InternalErrorException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		try {
			ChannelDataTO channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
			return channelsFacadeDelegate.findFrameURL(channelDataTO.getChannelId());
		} catch (InstanceNotFoundException infe) { 
			return null;
		}
	}
}
