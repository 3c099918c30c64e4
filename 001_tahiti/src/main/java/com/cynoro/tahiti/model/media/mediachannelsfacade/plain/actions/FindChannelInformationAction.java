/*
 * Builds channel information for one vodkatv channel as seen by an account device. It loads that
 * device's channel redefinitions and the channel's configuration data, then requires a
 * redefinition whose vodkatv id matches. It pairs the two into a ChannelDataRedefinitionTO and
 * hands that to MediaChannelsUtils together with maxNextEvents, the locales and the account id.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FindChannelInformationAction {

	private String vodkatvChannelId;
	private AccountDeviceTO accountDeviceTO;
	private int maxNextEvents;
	private List<Locale> locales;

	public FindChannelInformationAction(String vodkatvChannelId,
			AccountDeviceTO accountDeviceTO, int maxNextEvents,
			List<Locale> locales) {
		super();
		this.vodkatvChannelId = vodkatvChannelId;
		this.accountDeviceTO = accountDeviceTO;
		this.maxNextEvents = maxNextEvents;
		this.locales = locales;
	}

	public ChannelInformationTO execute() throws InternalErrorException,
			InstanceNotFoundException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory
				.getDelegate();
		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();

		Collection<ChannelRedefinitionTO> channelRedefinitionTOs = mediaChannelsUtils
				.findChannelRedefinitions(accountDeviceTO);

		// This lookup runs before the redefinition match is checked, so it happens even when the
		// method then fails because no redefinition matches.
		ChannelDataTO channelDataTO = channelConfigFacadeDelegate
				.findChannelDataByVoDKATVChannelId(vodkatvChannelId);

		boolean found = false;
		ChannelRedefinitionTO channelRedefinitionTO = null;
		// This is a linear search that stops at the first match, because the loop condition
		// rechecks found after the body sets it. Example: with redefinition ids A, B, B and
		// vodkatvChannelId B, it stops on the second element. A redefinition whose vodkatv id is
		// null throws NullPointerException.
		for (Iterator iterator = channelRedefinitionTOs.iterator(); iterator
				.hasNext() && !found;) {
			channelRedefinitionTO = (ChannelRedefinitionTO) iterator.next();
			if (channelRedefinitionTO.getVodkatvChannelId().equals(
					vodkatvChannelId)) {
				found = true;
			}
		}
		// After a failed search, including an empty collection, channelRedefinitionTO still holds
		// the last non-matching entry or null. This check keeps the method from building
		// information from that entry.
		if (!found) {
			throw new InstanceNotFoundException(vodkatvChannelId,
					ChannelRedefinitionTO.class.getName());
		}

		ChannelDataRedefinitionTO channelDataRedefinitionTO = new ChannelDataRedefinitionTO(
				channelRedefinitionTO, channelDataTO);

		// getAccountId is called on accountDeviceTO here, so it must not be null by this point.
		return mediaChannelsUtils.findChannelInformation(
				channelDataRedefinitionTO, maxNextEvents, locales,
				accountDeviceTO.getAccountId());
	}
}
