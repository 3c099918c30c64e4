/*
 * Loads every channel through the channels facade delegate obtained for a fixed data source name
 * and returns them as a new list sorted by channel name.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Action class for findAllChannels method
 */
public class FindAllChannelsAction {

	public FindAllChannelsAction(){
		super();
	}
	
	public Collection<ChannelTO> execute() throws InternalErrorException{
		ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		Collection<ChannelTO> channelTOs = channelsFacadeDelegate.findAllChannels();
		// The delegate's collection is copied into a fresh ArrayList, so only this list is sorted
		// and the sort works whatever collection type the delegate returns.
		List<ChannelTO> result = new ArrayList<ChannelTO>();
		result.addAll(channelTOs);
		Collections.sort(result, new Comparator<ChannelTO>() {
			public int compare(ChannelTO channelTO1, ChannelTO channelTO2) {
				// This uses plain String.compareTo ordering, which is case-sensitive: "Zeta" sorts
				// before "alpha" because 'Z' is 90 and 'a' is 97. A channel with a null name makes
				// the sort throw NullPointerException.
				return channelTO1.getName().compareTo(channelTO2.getName());
			}
		});
		return result;
	}	
	
}
