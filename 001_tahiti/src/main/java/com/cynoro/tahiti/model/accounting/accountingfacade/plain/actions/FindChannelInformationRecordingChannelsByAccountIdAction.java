/*
 * Lists the recording-enabled channels that the account's device can see, each paired with the
 * account's recording preference for that channel, sorted by channel number and optionally paged.
 * Three collections are loaded through facade delegates: the account's recording channels, channel
 * information for the device and locales, and the data of channels with recording active. They are
 * joined on the vodkatv channel id. Only channels present both in the recording-active data and in
 * the channel information are returned, and a channel with no stored preference gets a placeholder
 * one.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ChannelInformationRecordingDetailsTO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The only state is the constructor arguments, and each execute call reloads everything from the
 * delegates.
 */
public class FindChannelInformationRecordingChannelsByAccountIdAction {

	private AccountDeviceTO accountDeviceTO;
	private List<Locale> locales;
	private int startIndex;
	private int count;
	
	public FindChannelInformationRecordingChannelsByAccountIdAction(AccountDeviceTO accountDeviceTO,
			List<Locale> locales, int startIndex, int count) {
		
		this.accountDeviceTO = accountDeviceTO;
		this.locales = locales;
		this.startIndex = startIndex;
		this.count = count;
	}
	
	/**
	 * The delegate calls run in this order: accounting, then media channels, then channel config.
	 * The strict mock control in the test checks that order, so reordering them breaks the test.
	 */
	public ChunkTO<ChannelInformationRecordingDetailsTO> execute() throws InternalErrorException {

		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		// Account recording channels
		Collection<AccountRecordingChannelTO> accountRecordingChannelTOs = accountingFacadeDelegate
														.findAccountRecordingChannelsByAccountId(accountDeviceTO.getAccountId());
		// This map is keyed by channel id, so when two preferences share an id the later one
		// overwrites the earlier.
		Map<String, AccountRecordingChannelTO> channelAccountRecordingMap = new HashMap<String, AccountRecordingChannelTO>();
		for (AccountRecordingChannelTO accountRecordingChannelTO: accountRecordingChannelTOs) {
			channelAccountRecordingMap.put(accountRecordingChannelTO.getVodkatvChannelId(), accountRecordingChannelTO);
		}
		
		// Channel information
		Collection<ChannelInformationTO> channelInformationTOs = mediaChannelsFacadeDelegate.findChannelsInformation(accountDeviceTO, new ChannelSearch(),
								1, locales);
		// This map is keyed the same way, and a later entry with a repeated id replaces the
		// earlier one.
		Map<String, ChannelInformationTO> channelInformationMap = new HashMap<String, ChannelInformationTO>();
		for (ChannelInformationTO channelInformationTO: channelInformationTOs) {
			channelInformationMap.put(channelInformationTO.getChannelDataTO().getVodkatvChannelId(), channelInformationTO);
		}
		
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsDataIfRecordingActive();
		List<ChannelInformationRecordingDetailsTO> channelInformationRecordingDetailsTOs = new ArrayList<ChannelInformationRecordingDetailsTO>();
		// The loop follows the channel data order, but the sort afterwards is what fixes the
		// output order.
		for (ChannelDataTO channelDataTO: channelDataTOs) {
		
			// Data to create
			AccountRecordingChannelTO accountRecordingChannelTO = null;
			ChannelInformationTO channelInformationTO = null;
			
			// At first, let's try to load the current recording preference
			if (channelAccountRecordingMap.containsKey(channelDataTO.getVodkatvChannelId())) {
				accountRecordingChannelTO = channelAccountRecordingMap.get(channelDataTO.getVodkatvChannelId());
			} else {
				// To simplify the values, we create a fake.
				accountRecordingChannelTO = new AccountRecordingChannelTO(null, accountDeviceTO.getAccountId(), channelDataTO.getVodkatvChannelId(), null, false);
			}
			
			// A channel without channel information for this device is skipped, even when the
			// account holds a preference for it.
			if (channelInformationMap.containsKey(channelDataTO.getVodkatvChannelId())) {
				channelInformationTO = channelInformationMap.get(channelDataTO.getVodkatvChannelId());
				channelInformationRecordingDetailsTOs.add(new ChannelInformationRecordingDetailsTO(accountRecordingChannelTO,
								channelInformationTO));
			}
		}
		
		// Sort channels
		channelInformationRecordingDetailsTOs = sortChannels(channelInformationRecordingDetailsTOs);
		
		// -1 for both start index and count means no pagination
		if (startIndex == -1 && count == -1) {
			return new ChunkTO<ChannelInformationRecordingDetailsTO>(
					channelInformationRecordingDetailsTOs, false, channelInformationRecordingDetailsTOs.size());
		} else {
			// Any other pair, including only one of the two values being -1, goes to
			// ChunkUtils.getChunk.
			return ChunkUtils.getChunk(channelInformationRecordingDetailsTOs, startIndex, count);
		}
	}
	
	/**
	 * This sorts the given list in place and returns that same list, ordering by the channel
	 * number of each entry's ChannelRedefinitionTO.
	 */
	private List<ChannelInformationRecordingDetailsTO> sortChannels(
			final List<ChannelInformationRecordingDetailsTO> channelInformationRecordingDetailsTOs) {
		
		Collections.sort(channelInformationRecordingDetailsTOs, new Comparator<ChannelInformationRecordingDetailsTO>() {
		
			@Override
			public int compare(ChannelInformationRecordingDetailsTO c1, ChannelInformationRecordingDetailsTO c2) {
				
				ChannelInformationTO channelInformationTO1 = c1.getChannelInformationTO();
				ChannelInformationTO channelInformationTO2 = c2.getChannelInformationTO();
				ChannelRedefinitionTO channelRedefinitionTO1 = channelInformationTO1.getChannelRedefinitionTO();
				ChannelRedefinitionTO channelRedefinitionTO2 = channelInformationTO2.getChannelRedefinitionTO();
				
				Integer channelNumber1 = channelRedefinitionTO1.getChannelNumber();
				Integer channelNumber2 = channelRedefinitionTO2.getChannelNumber();
				
				// Channels with a number are ordered by that number
				if (channelNumber1 == null) {
					// Channels with no number sort before numbered ones, so numbers null, 5, 3
					// come out as null, 3, 5. Collections.sort is stable, so channels with equal
					// or missing numbers keep their channel data order.
					return channelNumber2 == null ? 0 : -1;
				} else if (channelNumber2 == null) {
					return 1;
				} else if (channelNumber1 > channelNumber2) {
					return 1;
				} else if (channelNumber1 < channelNumber2) { 
					return -1;
				} else {
					return 0;
				}
			}
		});
		return channelInformationRecordingDetailsTOs;
	}
}
