/*
 * Receives PMS events through SpecificPMSCallback and forwards each one to application facades
 * that it fetches from their delegate factories on every call. Check-ins create a default account
 * and start set-top-box sessions, and session changes rewrite channel subscriptions or refresh the
 * accounting cache. Billing responses go to PMSAsyncResponseCache, and expense notifications move
 * a rent's PMS state. Wake-up alarms go to the accounts of the room's current session or to the
 * room's devices, and PMS messages become per-account pop-up or mail messages. The only state the
 * class holds is its logger.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.pmscallback;

import com.interoud.pms.pmscallback.SpecificPMSCallback;
import com.interoud.pms.pmsinterfacefacade.to.PMSChannelAccessType;
import com.interoud.pms.to.PMSBillTO;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSRemoteCheckoutTO;
import com.interoud.pms.to.PMSSessionAccountingTO;
import com.interoud.pms.to.PMSWakeUpTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessagePopUpSizeEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessagePopUpTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoDKATVPMSCallback implements SpecificPMSCallback{
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	public void notifyNewSessionAccounting(PMSSessionAccountingTO pmsSessionAccountingTO, PMSGuestTO pmsGuestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes) throws InternalErrorException {
		// The arguments are wrapped in an Object array so all three fill the placeholders of the
		// varargs log call.
		logger.info("Check-in: {}, {}, {}", new Object[] {pmsSessionAccountingTO, pmsGuestTO, pmsChannelAccessTypes});
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		STBFacadeDelegate stbFacadeDelegate = STBFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO sessionAccountingTO = new SessionAccountingTO(pmsSessionAccountingTO.getSessionAccountingId(), pmsSessionAccountingTO.getRoomId(), pmsSessionAccountingTO.getStartDay(), pmsSessionAccountingTO.getFinishDay(), false, false);
		// Only the session accounting id, name and locale come from the PMS guest, and the guest
		// is used only for set-top-box initialization.
		GuestTO guestTO = new GuestTO(pmsGuestTO.getSessionAccountingId(), null, pmsGuestTO.getName(), null, null, null, null, null, null, null, null, null, null, pmsGuestTO.getLocale());
		
		// Refresh cache
		accountingFacadeDelegate.refreshCache();
		
		// Logic of the new session
		Collection<ChannelAccessType> channelAccessTypes = new ArrayList<ChannelAccessType>();
		// Converts each PMS channel access type to the application's enum before the account is
		// created with them.
		for(PMSChannelAccessType pmsChAcTy : pmsChannelAccessTypes)
			channelAccessTypes.add(ChannelAccessType.getChannelAccessType(pmsChAcTy));
		// The account has to exist before set-top-box initialization, because initSTBSession
		// receives it.
		AccountTO accountTO = accountingFacadeDelegate.createDefaultAccount(sessionAccountingTO, channelAccessTypes);
		Calendar now = CalendarUtils.getCalendar();
		// Set-top boxes are initialized only for a session that is current now, and a future
		// check-in only gets its account. The unbraced if covers the whole try.
		if(sessionAccountingTO.getIsCurrent(now))
			try{
				// A failure here is logged, not thrown, so the account already created stays in
				// place.
				stbFacadeDelegate.initSTBSession(sessionAccountingTO, guestTO, accountTO);
			}catch(InternalErrorException iee){
				// TODO emit warning
				logger.error("Error initializing set-top-boxes: {}", iee);
			}
	}
	
	/**
	 * With a channel type list, each account of the session gets its subscriptions replaced by
	 * that list. For example, two accounts and types A and B give two updateAccount calls with two
	 * subscriptions each. A null list only refreshes the accounting cache.
	 */
	public void notifyModifiedSessionAccounting(PMSSessionAccountingTO sessionAccountingTO, PMSGuestTO guestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes) throws InternalErrorException {
		logger.info("Session modified: {}, {}, {}", new Object[] {sessionAccountingTO, guestTO, pmsChannelAccessTypes});
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		if(pmsChannelAccessTypes != null){
			Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());
			for(AccountTO accountTO: accountTOs){
				try{
					Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
					for(PMSChannelAccessType pmsAccessType : pmsChannelAccessTypes)
						channelAccessTypeSubscriptionTOs.add(new ChannelAccessTypeSubscriptionTO(null, accountTO.getAccountId(), ChannelAccessType.getChannelAccessType(pmsAccessType)));
					// Copies every field of the existing account and swaps in only the new
					// subscription collection.
					accountingFacadeDelegate.updateAccount(new AccountTO(accountTO.getAccountId(), accountTO.getSessionAccountingId(), accountTO.getAccountName(), accountTO.getStartDay(), accountTO.getFinishDay(), accountTO.getCreditTO(), channelAccessTypeSubscriptionTOs));
				}catch(InstanceNotFoundException infe){
					// A missing account is logged and the loop moves on to the remaining accounts.
					logger.error("Trying to update a non exissting account whena session is modified: {}", infe);
				}
			}
		}else{
			accountingFacadeDelegate.refreshCache();
		}
	}
	
	public void notifyBilling(PMSBillTO billTO) {
		// Fills the cache entry that PMSAsyncResponseCache's read path left as a placeholder.
		PMSAsyncResponseCache.getInstance().registerBillingForSessionAccountingId(billTO);
	}
	
	public void notifyRegisteredExpenseSent(String rentId) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		// The rent id string is parsed as a Long, so a non-numeric id throws
		// NumberFormatException. A sent expense moves to PENDING_RECEIVE.
		accountingFacadeDelegate.updatePMSRentStatus(new Long(rentId), PMSRentStateEnum.PENDING_RECEIVE);
	}
	
	public void notifyRegisteredExpenseReceived(String rentId, boolean value) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		PMSRentStateEnum pmsState;
		// A true value confirms the rent and false cancels it.
		if(value)
			pmsState = PMSRentStateEnum.CONFIRMED;
		else
			pmsState = PMSRentStateEnum.CANCELED;
		accountingFacadeDelegate.updatePMSRentStatus(new Long(rentId), pmsState);
	}

	
	// PMS Triggering Alarms
	
	public void notifyWakeUp(PMSWakeUpTO wakeUpTO) throws InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();
		
		try{
			Calendar now = CalendarUtils.getCalendar();
			// When the room has a current session, the alarm is set on each of its accounts. If
			// anything in this block throws InstanceNotFoundException, the alarm falls back to
			// every device mapped to the room.
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(wakeUpTO.getRoomId(), now);
			Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());
			for(AccountTO accountTO: accountTOs)
				wakeUpFacadeDelegate.setAccountWakeUpAlarmFromPMS(accountTO.getAccountId(), wakeUpTO.getTime());
		}catch(InstanceNotFoundException infe){
			Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(wakeUpTO.getRoomId());
			for(DeviceTO stbTO: stbTOs)
				wakeUpFacadeDelegate.setSTBWakeUpAlarmFromPMS(stbTO.getId(), wakeUpTO.getTime());
		}
	}
	
	public void notifyWakeUpClear(PMSWakeUpTO wakeUpTO) throws InternalErrorException {
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();
		
		try{
			Calendar now = CalendarUtils.getCalendar();
			// A missing session or account is ignored here, because the device clear below runs in
			// either case.
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(wakeUpTO.getRoomId(), now);
			Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());
			for(AccountTO accountTO: accountTOs)
				wakeUpFacadeDelegate.clearAccountWakeUpAlarmFromPMS(accountTO.getAccountId(), wakeUpTO.getTime());
		}catch(InstanceNotFoundException infe){}
		
		// The clear also goes to the devices mapped to the room, whether or not there is a current session accounting,
		// because their alarm could have been scheduled by a previous session in the same room.
		Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(wakeUpTO.getRoomId());
		for(DeviceTO stbTO: stbTOs)
			wakeUpFacadeDelegate.clearSTBWakeUpAlarmFromPMS(stbTO.getId(), wakeUpTO.getTime());
	}
	
	public void notifyRemoteCheckOut(PMSRemoteCheckoutTO remoteCheckout) throws InternalErrorException {
		// TODO NOT IMPLEMENTED YET
	}
	
	
	// PMS New and Deleted Messages
	
	public void notifyMessageOnline(String message, String sessionAccountId, Calendar date, String messageIdPMS) throws InternalErrorException {
		// Each account of the session gets a medium pop-up, unread, with the PMS date used for
		// both dates. The message is handed to updateMessageByMessageIdPMS together with the PMS
		// message id. With no accounts, the event is only logged.
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
		Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountId);
		// An empty account list leaves the loop with nothing to do, so this branch exists to log
		// the unmatched session id.
		if(accountTOs.size() >0){
			for(AccountTO accountTO: accountTOs){
				MessageTO messageTO = new MessagePopUpTO(null, date, MessageStatus.NOTREAD, date, null, accountTO.getAccountId(), messageIdPMS, MessagePopUpSizeEnum.MEDIUM, null, message);
				messagesFacadeDelegate.updateMessageByMessageIdPMS(messageTO);
			}
		}else{
			logger.info(new StringBuilder("notify messages online: accounts has not found for session account id: ").append(sessionAccountId).toString());
		}
	}

	public void notifyMessages(String message, String sessionAccountId, Calendar date, String messageIdPMS) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
		Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountId);
		if(accountTOs.size() >0){
			for(AccountTO accountTO: accountTOs){
				// Same flow as notifyMessageOnline, but it builds a mail message, which takes no
				// pop-up size.
				MessageTO messageTO = new MessageMailTO(null, date, MessageStatus.NOTREAD, date, null, accountTO.getAccountId(), messageIdPMS, null, message);
				messagesFacadeDelegate.updateMessageByMessageIdPMS(messageTO);
			}
		}else{
			logger.info(new StringBuilder("notify messages: accounts has not found for session account id: ").append(sessionAccountId).toString());
		}
	}

	public void deleteMessage(String sessionAccountId, String messageIdPMS) throws InternalErrorException {
		MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();

		try {
				// The message is looked up by session account id and PMS message id together. When
				// no message matches, the InstanceNotFoundException is logged and not passed to
				// the PMS.
				messagesFacadeDelegate.markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(sessionAccountId, messageIdPMS);
		} catch (InstanceNotFoundException e) {
			logger.info(new StringBuilder("delete message: message has not updated for  account id: ").append(sessionAccountId).append(" message id PMS: ").append(messageIdPMS).toString());
		}
	}
}
