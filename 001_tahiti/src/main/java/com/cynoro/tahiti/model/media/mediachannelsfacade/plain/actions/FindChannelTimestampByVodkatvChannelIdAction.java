/*
 * Gives a channel's timestamp in milliseconds from its VoDKATV channel id. The id is mapped to
 * channel configuration, and when that configuration carries a channel id, the metadata channels
 * facade is asked for the timestamp. If there is no channel id, or the metadata lookup reports not
 * found, the result is the millisecond value of CalendarUtils.getCalendar().
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

public class FindChannelTimestampByVodkatvChannelIdAction {
	
	private String vodkatvChannelId;
	
	public FindChannelTimestampByVodkatvChannelIdAction(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}

	public long execute() throws InternalErrorException, InstanceNotFoundException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		ChannelsFacadeDelegate channelsFacadeDelegate = ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		// Only the metadata lookup's not-found case is turned into a fallback. An unknown VoDKATV
		// id here still throws InstanceNotFoundException to the caller.
		ChannelDataTO channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
		// A null channel id means the configuration has nothing to look up in the metadata facade.
		if (channelDataTO.getChannelId() != null) {
			try {
				return channelsFacadeDelegate.findChannelTimestampByChannelId(channelDataTO.getChannelId());
			} catch (InstanceNotFoundException infe) {
				return CalendarUtils.getCalendar().getTimeInMillis();
			}
		} else {
			return CalendarUtils.getCalendar().getTimeInMillis();
		}
		
	}

}
