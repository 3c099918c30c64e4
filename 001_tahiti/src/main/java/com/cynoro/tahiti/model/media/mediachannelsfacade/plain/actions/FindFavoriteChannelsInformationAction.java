/*
 * Builds channel information for the favourite channels of an account, or of an anonymous device
 * when the account id is null. execute() first works out which channel access subscriptions apply.
 * It then asks MediaChannelsUtils for the channel data redefinitions visible under those
 * subscriptions for the requested channel type. It keeps the ones that match the favourites, in
 * favourite order, and hands them back to MediaChannelsUtils together with maxNextEvents, the
 * locales and the account id to produce the ChannelInformationTO objects.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindFavoriteChannelsInformationAction {
	private AccountDeviceTO accountDeviceTO;
	private String channelType;
	private int maxNextEvents;
	private List<Locale> locales;

	public FindFavoriteChannelsInformationAction(AccountDeviceTO accountDeviceTO, String channelType, int maxNextEvents, List<Locale> locales) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
		this.maxNextEvents = maxNextEvents;
		this.locales = locales;
	}

	public Collection<ChannelInformationTO> execute() throws InternalErrorException {
		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
		// Without an account, one subscription per ChannelAccessType value is built with its other
		// two fields null, so redefinitions under every access type are considered.
		if (accountDeviceTO.getAccountId() == null) {
			for (ChannelAccessType cat: ChannelAccessType.values()) {
				channelAccessTypeSubscriptionTOs.add(new ChannelAccessTypeSubscriptionTO(null, null, cat));
			}			
		} else {
			try {
				channelAccessTypeSubscriptionTOs = accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).getChannelAccessTypeSubscriptionTOs();
			} catch (InstanceNotFoundException infe) {
				// An account id that does not resolve gives an empty result instead of an
				// exception.
				return new ArrayList<ChannelInformationTO>();
			}
		}
		
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(this.channelType);
		
		Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, channelAccessTypeSubscriptionTOs, channelSearch);
		// Keyed by vodkatv channel id; if two redefinitions share an id, the later one replaces
		// the earlier, so each favourite is matched with one lookup.
		Map<String, ChannelDataRedefinitionTO> channelDataRedefinitionsMap = new HashMap<String, ChannelDataRedefinitionTO>();
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO: channelDataRedefinitionTOs) {
			channelDataRedefinitionsMap.put(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId(), channelDataRedefinitionTO);
		}
		
		// The account id is passed here as is, including null in the anonymous branch.
		Collection<FavoriteChannelTO> favoriteChannelTOs = accountingFacadeDelegate.findFavoriteChannels(accountDeviceTO.getAccountId());
		Collection<ChannelDataRedefinitionTO> favoriteChannelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
		// Favourites with no redefinition in the map are dropped and favourite order is kept; for
		// example, favourites [c7, c2, c9] against redefinitions for c2 and c7 give [c7, c2].
		for (FavoriteChannelTO favoriteChannelTO: favoriteChannelTOs) {
			if (channelDataRedefinitionsMap.containsKey(favoriteChannelTO.getVodkatvChannelId())) {
				favoriteChannelDataRedefinitionTOs.add(channelDataRedefinitionsMap.get(favoriteChannelTO.getVodkatvChannelId()));
			}
		}

		return mediaChannelsUtils.findChannelInformation(favoriteChannelDataRedefinitionTOs, maxNextEvents, locales, accountDeviceTO.getAccountId());
	}

}
