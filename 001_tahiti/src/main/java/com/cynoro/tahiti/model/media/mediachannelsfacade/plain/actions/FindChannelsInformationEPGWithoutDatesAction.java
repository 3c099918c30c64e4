/*
 * Builds EPG programme listings for a page of channels of one type, with paging on two levels.
 * startIndexChannel and countChannel pick which channels are returned, and startIndex and count
 * are applied to the programmes of each channel. PVR tasks and user data are fetched once for the
 * whole page, as maps keyed by VoDKATV channel id, and then read inside the per-channel loop. A
 * channel whose programme lookup throws InstanceNotFoundException is left out. The result can
 * therefore hold fewer items than the page, while countTotal and existsMore still describe the
 * channel chunk.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelUserDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindChannelsInformationEPGWithoutDatesAction {

	private AccountDeviceTO accountDeviceTO;
	private String channelType;
	private int startIndex;
	private int count;
	/**
	 * These two fields page the channel list, while startIndex and count are reused for the
	 * programmes of every channel.
	 */
	private int startIndexChannel;
	private int countChannel;
	private boolean fillGaps;
	private List<Locale> locales;
	/**
	 * allowNegativeStartIndex and refDate are forwarded for each channel and are not read in this
	 * class.
	 */
	private boolean allowNegativeStartIndex;
	private Calendar refDate;

	public FindChannelsInformationEPGWithoutDatesAction(AccountDeviceTO accountDeviceTO,  
			String channelType, int startIndex, int count, int startIndexChannel, int countChannel, 
			boolean fillGaps, List<Locale> locales, boolean allowNegativeStartIndex, Calendar refDate) {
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
		
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = 
				accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).
				getChannelAccessTypeSubscriptionTOs();
		
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(channelType);
		ChunkTO<ChannelDataRedefinitionTO> chunkTO = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, 
				channelAccessTypeSubscriptionTOs, channelSearch, startIndexChannel, countChannel);
		
		Collection<ChannelInformationEPGProgramsTO> result = new ArrayList<ChannelInformationEPGProgramsTO>();
		// The ids are collected first so that PVR tasks for the whole page come from a single
		// getPVRTasks call.
		Collection<String> vodkatvChannelIds = new ArrayList<String>();
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO : chunkTO.getObjects()) {
			vodkatvChannelIds.add(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
		}
		Map<String, Collection<PVRTaskTO>> pvrTasks = mediaChannelsUtils.getPVRTasks(accountDeviceTO.getAccountId(), vodkatvChannelIds);
		// User data is fetched once for all redefinitions on the page and returned keyed by
		// VoDKATV channel id.
		Map<String, ChannelUserDataTO> channelUserDatas = mediaChannelsUtils.findChannelUserData(chunkTO.getObjects(), accountDeviceTO.getAccountId());
		
		for (ChannelDataRedefinitionTO channelDataRedefinitionTO : chunkTO.getObjects()) {
			try {
				// A Map.get on an id with no entry gives null, and that null is passed on as the
				// PVR task collection. Two redefinitions with the same id would share one entry.
				Collection<PVRTaskTO> pvrTaskTOs = pvrTasks.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());
				ChannelUserDataTO channelUserDataTO = channelUserDatas.get(channelDataRedefinitionTO.getChannelDataTO().getVodkatvChannelId());

				// For example, with five channels on the page and one lookup not found, four
				// listings are added and countTotal stays unchanged.
				result.add(mediaChannelsUtils.findChannelInformationEPGPrograms(channelDataRedefinitionTO, channelUserDataTO, 
						pvrTaskTOs, startIndex, count, locales, accountDeviceTO.getAccountId(), allowNegativeStartIndex, refDate, fillGaps));
			} catch (InstanceNotFoundException infe) {
				// Do nothing
			}
		}
		
		// The page flags come from the channel chunk, so they ignore any channels skipped in the
		// loop.
		return new ChunkTO<ChannelInformationEPGProgramsTO>(result, chunkTO.getExistsMore(), chunkTO.getCountTotal());
	}

}
