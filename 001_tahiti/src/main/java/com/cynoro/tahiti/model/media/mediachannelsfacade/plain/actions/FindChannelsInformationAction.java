/*
 * Returns one page of channel information for a device, with each channel's next events capped by
 * maxNextEvents. Account subscriptions are found first. The search and the page window then pick
 * channel redefinitions, and those are turned into ChannelInformationTO items. The page flags of
 * the result are copied from the redefinition chunk. A device with no account id is treated as
 * holding every access type, and an account that is not found gives an empty page instead of an
 * error.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.ChannelSearch;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindChannelsInformationAction {

	private AccountDeviceTO accountDeviceTO;
	private ChannelSearch channelSearch;
	private int startIndex;
	private int count;
	private int maxNextEvents;
	private List<Locale> locales;

	public FindChannelsInformationAction(AccountDeviceTO accountDeviceTO,  
			ChannelSearch channelSearch, int maxNextEvents, List<Locale> locales) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelSearch = channelSearch;
		// With this constructor, -1 is forwarded as both startIndex and count to
		// findChannelDataRedefinitions, which decides what that means.
		this.startIndex = -1;
		this.count = -1;
		this.maxNextEvents = maxNextEvents;
		this.locales = locales;
	}
	
	public FindChannelsInformationAction(AccountDeviceTO accountDeviceTO,  
			ChannelSearch channelSearch, int startIndex, int count, int maxNextEvents, List<Locale> locales) {
		this.accountDeviceTO = accountDeviceTO;
		this.channelSearch = channelSearch;
		this.startIndex = startIndex;
		this.count = count;
		this.maxNextEvents = maxNextEvents;
		this.locales = locales;
	}

	public ChunkTO<ChannelInformationTO> execute() throws InternalErrorException {

		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
		// With no account id, one subscription with null ids is made for each ChannelAccessType
		// value. For example, an enum with three values gives three entries, so no access type
		// filters out channels.
		if (accountDeviceTO.getAccountId() == null) {
			for (ChannelAccessType cat : ChannelAccessType.values()) {
				channelAccessTypeSubscriptionTOs.add(new ChannelAccessTypeSubscriptionTO(null, null, cat));
			}
		} else {
			try {
				// This replaces the empty list built above with the account's own subscriptions.
				channelAccessTypeSubscriptionTOs = accountingFacadeDelegate.findAccountByAccountId(
						accountDeviceTO.getAccountId()).getChannelAccessTypeSubscriptionTOs();
			} catch (InstanceNotFoundException infe) {
				// A missing account gives an empty page: no objects, existsMore false and a total
				// of 0. This is why execute declares only InternalErrorException.
				return new ChunkTO<ChannelInformationTO>(new ArrayList<ChannelInformationTO>(), false, 0);
			}
		}
		ChunkTO<ChannelDataRedefinitionTO> chunkTO = mediaChannelsUtils.findChannelDataRedefinitions(accountDeviceTO, 
				channelAccessTypeSubscriptionTOs, channelSearch, this.startIndex, this.count);
		// The account id may be null here, in the anonymous case, and is passed on unchanged.
		Collection<ChannelInformationTO> result = mediaChannelsUtils.findChannelInformation(chunkTO.getObjects(), 
				maxNextEvents, locales, accountDeviceTO.getAccountId());
		// existsMore and countTotal describe the redefinition chunk, not the size of result.
		return new ChunkTO<ChannelInformationTO>(result, chunkTO.getExistsMore(), chunkTO.getCountTotal());
	}

}
