/*
 * Lists the distinct country codes of the channels of one channel type, fetched through the media
 * channels facade, in the order each code first appears.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindCountriesAction {
	
	private AccountDeviceTO accountDeviceTO;
	private String channelType;

	/**
	 * Only stores the arguments; the lookup runs in execute(), which reads these fields without
	 * changing them.
	 */
	public FindCountriesAction(AccountDeviceTO accountDeviceTO, String channelType) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
	}
	
	public Collection<String> execute() throws InternalErrorException {
		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
		
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(this.channelType);
		
		Collection<ChannelInformationTO> channelInformationTOs = mediaChannelsFacadeDelegate.findChannelsInformation(accountDeviceTO, channelSearch, 0, null);
		// Null codes are skipped and repeats are filtered with contains(); for example, codes ES,
		// null, ES, PT give [ES, PT], and no channels give an empty list.
		Collection<String> countries = new ArrayList<String>();
		for (ChannelInformationTO channelInformationTO: channelInformationTOs) {
			String country = channelInformationTO.getChannelDataTO().getCountryCode();
			if (country != null && !countries.contains(country)) {
				countries.add(country);
			}
		}

		return countries;
	}

}
