/*
 * Returns a page of channels of one channel type, each with its EPG between startDate and
 * finishDate. Account subscriptions and a ChannelSearch on the type select the page of channel
 * redefinitions. findChannelInformationEPG then fills in the programmes for those channels. The
 * result keeps the page flags of the redefinition chunk. Unlike the plain channel listing, an
 * account that is not found throws InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindChannelsInformationEPGAction {

	private AccountDeviceTO accountDeviceTO;
	private String channelType;
	private int startIndex;
	private int count;
	private Calendar startDate;
	private Calendar finishDate;
	private boolean fillGaps;
	private List<Locale> locales;

	public FindChannelsInformationEPGAction(AccountDeviceTO accountDeviceTO,  
			String channelType, int startIndex, int count, Calendar startDate, Calendar finishDate,
			boolean fillGaps, List<Locale> locales) {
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
		
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = 
				accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).
				getChannelAccessTypeSubscriptionTOs();
		
		// Only the channel type is set, so all other search criteria keep whatever ChannelSearch
		// starts with.
		ChannelSearch channelSearch = new ChannelSearch();
		channelSearch.setChannelType(channelType);
		// startIndex and count page the channels here, not the programmes inside each channel.
		ChunkTO<ChannelDataRedefinitionTO> chunkTO = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, 
				channelAccessTypeSubscriptionTOs, channelSearch, this.startIndex, this.count);
		// The dates, locales and fillGaps flag are forwarded unchanged, and no check is made that
		// startDate comes before finishDate.
		Collection<ChannelInformationEPGTO> result = mediaChannelsUtils.findChannelInformationEPG(chunkTO.getObjects(), 
				startDate, finishDate, locales, accountDeviceTO.getAccountId(), fillGaps);
		// The total and the more-pages flag are those of the channel page.
		return new ChunkTO<ChannelInformationEPGTO>(result, chunkTO.getExistsMore(), chunkTO.getCountTotal());
	}

}
