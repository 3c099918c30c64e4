/*
 * Builds the EPG programme listing of one channel for the account behind a device. execute first
 * loads the account's channel access subscriptions and uses them with the device to resolve the
 * channel's redefinition. It then loads the account's PVR tasks on the channel and the user data
 * for the resolved redefinition. All of these, plus the paging, reference-date, gap-filling and
 * locale settings held in the fields, go to MediaChannelsUtils.findChannelInformationEPGPrograms,
 * whose result is returned unchanged.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelDataRedefinitionTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationEPGProgramsTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelUserDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindChannelInformationEPGProgramsAction {
	
	private String vodkatvChannelId;
	private AccountDeviceTO accountDeviceTO;
	/**
	 * The fields are set only by the constructor. startIndex, count and allowNegativeStartIndex
	 * are forwarded as-is, and no range check happens in this class.
	 */
	private int startIndex;
	private int count;
	private boolean allowNegativeStartIndex;
	private Calendar refDate;
	private boolean fillGaps;
	private List<Locale> locales;
	
	public FindChannelInformationEPGProgramsAction(String vodkatvChannelId, AccountDeviceTO accountDeviceTO,  
			int startIndex, int count, boolean allowNegativeStartIndex, Calendar refDate, boolean fillGaps, List<Locale> locales) {
		this.vodkatvChannelId = vodkatvChannelId;
		this.accountDeviceTO = accountDeviceTO;
		this.startIndex = startIndex;
		this.count = count;
		this.allowNegativeStartIndex = allowNegativeStartIndex;
		this.refDate = refDate;
		this.fillGaps = fillGaps;
		this.locales = locales;
	}
	
	/**
	 * Nothing is caught here, so an InstanceNotFoundException from the account lookup, the
	 * redefinition lookup or the EPG lookup ends the call.
	 */
	public ChannelInformationEPGProgramsTO execute() throws InstanceNotFoundException, 
		InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory.getDelegate();
		MediaChannelsUtils mediaChannelsUtils = MediaChannelsUtils.getInstance();
		
		// Every lookup below uses this same account id from the device, so subscriptions, PVR
		// tasks and user data all belong to one account.
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = 
				accountingFacadeDelegate.findAccountByAccountId(accountDeviceTO.getAccountId()).getChannelAccessTypeSubscriptionTOs();
		
		// This must run before findChannelUserData, which takes the redefinition instead of the
		// raw channel id.
		ChannelDataRedefinitionTO channelDataRedefinitionTO = mediaChannelsUtils.findChannelDataRedefinition(
				vodkatvChannelId, accountDeviceTO, channelAccessTypeSubscriptionTOs);
		// PVR tasks are looked up by the caller's VoDKATV channel id, not through the
		// redefinition.
		Collection<PVRTaskTO> pvrTaskTOs = pvrFacadeDelegate.findPVRTasksByAccountAndVodkatvChannelId(
				accountDeviceTO.getAccountId(), vodkatvChannelId);
		ChannelUserDataTO channelUserDataTO = mediaChannelsUtils.findChannelUserData(
				channelDataRedefinitionTO, accountDeviceTO.getAccountId());
		return mediaChannelsUtils.findChannelInformationEPGPrograms(channelDataRedefinitionTO, channelUserDataTO, pvrTaskTOs, 
				startIndex, count, locales, accountDeviceTO.getAccountId(), allowNegativeStartIndex, refDate, fillGaps);
	}

}
