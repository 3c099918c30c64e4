/*
 * Returns one page of favourite channels, each carrying EPG programme data chosen by index
 * parameters and a reference date instead of a start and finish date. execute() resolves the
 * account's subscriptions and the channel data redefinitions for the channel type, keeps those
 * matching the favourites in favourite order, and pages that list with startIndexChannel and
 * countChannel. For the channels on the page, it fetches PVR tasks and channel user data with one
 * call each. It then builds one ChannelInformationEPGProgramsTO per channel through
 * MediaChannelsUtils, passing startIndex, count and the remaining settings.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelUserDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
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

public class FindFavoriteChannelsInformationEPGWithoutDatesAction {
	
	private AccountDeviceTO accountDeviceTO;
	private String channelType;
	private int startIndex;
	private int count;
	/**
	 * startIndexChannel and countChannel page the favourite channel list; startIndex and count
	 * play no part in that and only go to the per-channel programme lookup.
	 */
	private int startIndexChannel;
	private int countChannel;
	private boolean fillGaps;
	private List<Locale> locales;
	private boolean allowNegativeStartIndex;
    private Calendar refDate;

	public FindFavoriteChannelsInformationEPGWithoutDatesAction(AccountDeviceTO accountDeviceTO, String channelType, int startIndex, int count, int startIndexChannel, int countChannel, boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex, Calendar refDate) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelType = channelType;
		this.startIndex = startIndex;
		this.count = count;
		this.startIndexChannel = startIndexChannel;
		this.countChannel = countChannel;
		this.fillGaps = fillGaps;
		this.locales = locales;
		this.allowNegativeStartIndex = allowNegativeStartIndex;
		this.refDate = refDate;
	}
	

	public ChunkTO<ChannelInformationEPGProgramsTO> execute() throws InternalErrorException, InstanceNotFoundException {
		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		// The account must exist; an InstanceNotFoundException from this lookup is not caught and
		// reaches the caller.
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).getChannelAccessTypeSubscriptionTOs();
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(this.channelType);
		Collection<ChannelDataRedefinitionTO> channelDataRedefinitionTOs = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, channelAccessTypeSubscriptionTOs, channelSearch);
		// Keyed by vodkatv channel id; a later redefinition with the same id replaces the earlier
		// one.
		Map<String, ChannelDataRedefinitionTO> channelDataRedefinitionsMap = new HashMap<String, ChannelDataRedefinitionTO>();
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO: channelDataRedefinitionTOs) {
			channelDataRedefinitionsMap.put(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId(), channelDataRedefinitionTO);
		}
		
		Collection<FavoriteChannelTO> favoriteChannelTOs = accountingFacadeDelegate.findFavoriteChannels(accountDeviceTO.getAccountId());
		Collection<ChannelDataRedefinitionTO> favoriteChannelDataRedefinitionTOs = new ArrayList<ChannelDataRedefinitionTO>();
		// Favourites without a redefinition are dropped; for example, favourites [c7, c2, c9]
		// against redefinitions for c2 and c7 leave [c7, c2].
		for (FavoriteChannelTO favoriteChannelTO: favoriteChannelTOs) {
			if (channelDataRedefinitionsMap.containsKey(favoriteChannelTO.getVodkatvChannelId())) {
				favoriteChannelDataRedefinitionTOs.add(channelDataRedefinitionsMap.get(favoriteChannelTO.getVodkatvChannelId()));
			}
		}

		ChunkTO<ChannelDataRedefinitionTO> chunkTO = ChunkUtils.getChunk(favoriteChannelDataRedefinitionTOs, this.startIndexChannel, this.countChannel);
		
		Collection<ChannelInformationEPGProgramsTO> result = new ArrayList<ChannelInformationEPGProgramsTO>();
		
		// The ids of the page's channels are gathered first so that the PVR tasks for all of them
		// come from a single getPVRTasks call.
		Collection<String> vodkatvChannelIds = new ArrayList<String>();
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO: chunkTO.getObjects()) {
			vodkatvChannelIds.add(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
		}
		Map<String, Collection<PVRTaskTO>> pvrTasks = mediaChannelsUtils.getPVRTasks(accountDeviceTO.getAccountId(), vodkatvChannelIds);
		
		Map<String, ChannelUserDataTO> channelUserDatas = mediaChannelsUtils.findChannelUserData(chunkTO.getObjects(), accountDeviceTO.getAccountId());
		
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO: chunkTO.getObjects()) {
			try {
				// A channel absent from either map gets null from get(), and that null is what
				// findChannelInformationEPGPrograms receives.
				Collection<PVRTaskTO> pvrTaskTOs = pvrTasks.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
				ChannelUserDataTO channelUserDataTO = channelUserDatas.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
				result.add(mediaChannelsUtils.findChannelInformationEPGPrograms(channelDataRedefinitionTO, channelUserDataTO, pvrTaskTOs, this.startIndex, this.count, locales, accountDeviceTO.getAccountId(), allowNegativeStartIndex, refDate, fillGaps));
			} catch (InstanceNotFoundException infe) {
				// A channel whose programme lookup throws InstanceNotFoundException is left out,
				// so the result can hold fewer entries than the channel page.
				continue;
			}
		}

		// existsMore and the total still describe the channel chunk, so they also count any
		// channels skipped above.
		return new ChunkTO<ChannelInformationEPGProgramsTO>(result, chunkTO.getExistsMore(), chunkTO.getCountTotal());
	}

}
