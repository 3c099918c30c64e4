/*
 * Returns the EPG of a single channel between two dates for the account behind a device. The
 * account's subscriptions decide how the channel is redefined for that device. The redefinition,
 * dates, locales and fillGaps flag are then passed to the single-channel
 * findChannelInformationEPG, and its result is returned unchanged.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindChannelsInformationEPGByIdAndDatesAction {

	private String vodkatvChannelId;
	private AccountDeviceTO accountDeviceTO;
	private Calendar startDate;
	private Calendar finishDate;
	private boolean fillGaps;
	private List<Locale> locales;

	public FindChannelsInformationEPGByIdAndDatesAction(String vodkatvChannelId, AccountDeviceTO accountDeviceTO, 
			Calendar startDate, Calendar finishDate, boolean fillGaps, List<Locale> locales) {
		this.vodkatvChannelId = vodkatvChannelId;
		this.accountDeviceTO = accountDeviceTO;
		this.startDate = startDate;
		this.finishDate = finishDate;
		this.fillGaps = fillGaps;
		this.locales = locales;
	}
	
	/**
	 * Any InstanceNotFoundException, whether for the account, the channel or the EPG, goes through
	 * to the caller.
	 */
	public ChannelInformationEPGTO execute() throws InternalErrorException, InstanceNotFoundException {

		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = 
				accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).
				getChannelAccessTypeSubscriptionTOs();
		
		// The subscriptions are needed to resolve the redefinition, so the account must be loaded
		// first.
		ChannelDataRedefinitionTO channelDataRedefinitionTO = mediaChannelsUtils.findChannelDataRedefinition(
				vodkatvChannelId, accountDeviceTO, channelAccessTypeSubscriptionTOs);

		// The account id is passed again alongside the redefinition for the per-account EPG
		// lookup.
		return mediaChannelsUtils.findChannelInformationEPG(channelDataRedefinitionTO, 
				startDate, finishDate, locales, accountDeviceTO.getAccountId(), fillGaps);
	}

}
