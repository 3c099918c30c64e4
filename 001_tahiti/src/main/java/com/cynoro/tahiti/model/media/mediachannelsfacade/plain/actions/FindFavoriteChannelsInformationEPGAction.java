/*
 * Returns one page of EPG channel information for an account's favourite channels. execute() loads
 * the account's channel access subscriptions and gets the channel data redefinitions for the
 * requested channel type through MediaChannelsUtils. It keeps those matching the favourites, in
 * favourite order, and cuts a chunk of that list with startIndex and count. It then asks
 * MediaChannelsUtils for EPG data between startDate and finishDate only for the channels in that
 * chunk, passing fillGaps and the locales through unchanged.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindFavoriteChannelsInformationEPGAction {
	
	private AccountDeviceTO accountDeviceTO;
	private String channelType;
	private int startIndex;
	private int count;
	private Calendar startDate;
	private Calendar finishDate;
	private boolean fillGaps;
	private List<Locale> locales;

	public FindFavoriteChannelsInformationEPGAction(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate, boolean fillGaps, List<Locale> locales) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
		this.startIndex = startIndex;
		this.count = count;
		this.startDate = startDate;
		this.finishDate = finishDate;
		this.fillGaps = fillGaps;
		this.locales = locales;
	}

	public ChunkTO<ChannelInformationEPGTO> execute() throws InternalErrorException, InstanceNotFoundException {
		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		// There is no anonymous branch here: the account must exist, and an
		// InstanceNotFoundException from this lookup reaches the caller.
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).getChannelAccessTypeSubscriptionTOs();
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(this.channelType);
		Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, channelAccessTypeSubscriptionTOs, channelSearch);
		// Keyed by vodkatv channel id, with a later redefinition of the same id replacing an
		// earlier one, so each favourite is matched by one lookup.
		Map<String, ChannelDataRedefinitionTO> channelDataRedefinitionsMap = new HashMap<String, ChannelDataRedefinitionTO>();
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO: channelDataRedefinitionTOs) {
			channelDataRedefinitionsMap.put(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId(), channelDataRedefinitionTO);
		}
		
		Collection<FavoriteChannelTO> favoriteChannelTOs = accountingFacadeDelegate.findFavoriteChannels(accountDeviceTO.getAccountId());
		Collection<ChannelDataRedefinitionTO> favoriteChannelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
		// Favourites with no redefinition are skipped; for example, favourites [c7, c2, c9] with
		// redefinitions for c2 and c7 give [c7, c2].
		for (FavoriteChannelTO favoriteChannelTO: favoriteChannelTOs) {
			if (channelDataRedefinitionsMap.containsKey(favoriteChannelTO.getVodkatvChannelId())) {
				favoriteChannelDataRedefinitionTOs.add(channelDataRedefinitionsMap.get(favoriteChannelTO.getVodkatvChannelId()));
			}
		}

		// Paging applies to favourite channels, not to EPG entries, so EPG data is fetched only
		// for the channels in this chunk.
		ChunkTO<ChannelDataRedefinitionTO> chunkTO = ChunkUtils.getChunk(favoriteChannelDataRedefinitionTOs, this.startIndex, this.count);
		
		Collection<ChannelInformationEPGTO> result = mediaChannelsUtils.findChannelInformationEPG(chunkTO.getObjects(), startDate, finishDate, locales, accountDeviceTO.getAccountId(), fillGaps);

		// The existsMore flag and the total are taken from the channel chunk, so they describe
		// favourite channels rather than the EPG entries in the result.
		return new ChunkTO<ChannelInformationEPGTO>(result, chunkTO.getExistsMore(), chunkTO.getCountTotal());
	}

}
