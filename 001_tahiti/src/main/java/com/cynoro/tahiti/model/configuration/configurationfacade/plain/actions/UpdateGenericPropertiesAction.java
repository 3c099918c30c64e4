/*
 * Copies every value from a generic-properties transfer object into the shared
 * PropertiesConfiguration singleton, then tells the accounting and wake-up facades to react to the
 * change. Unlike the connection-based actions beside it, execute takes no DataConnection and
 * writes through the configuration singleton rather than a DAO. Its effects therefore reach any
 * code that later reads that singleton, not one database row.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateGenericPropertiesAction {

	/**
	 * Source of every value written by execute; only the reference is kept, so the object's state
	 * at the time execute runs is what gets applied.
	 */
	private GenericPropertiesTO genericPropertiesTO;

	public UpdateGenericPropertiesAction(GenericPropertiesTO genericPropertiesTO) {
		this.genericPropertiesTO = genericPropertiesTO;
	}

	/**
	 * Values are written one setter at a time with no rollback, so if any call throws
	 * InternalErrorException, the setters that ran before it have already taken effect.
	 */
	public void execute() throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();
		
		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

		propertiesConfiguration.setMillisecondsFindVideo(genericPropertiesTO.getMillisecondsFindVideo());
		propertiesConfiguration.setMillisecondsSTBCache(genericPropertiesTO.getMillisecondsSTBCache());
		propertiesConfiguration.setLiveCargoUrl(genericPropertiesTO.getLiveCargoUrl());
		propertiesConfiguration.setLocateUrl(genericPropertiesTO.getLocateUrl());
		// The message-checking interval from the transfer object is stored as the new-messages
		// check interval.
		propertiesConfiguration.setNewMessagesCheckInterval(genericPropertiesTO.getMessageCheckingInterval());
		propertiesConfiguration.setDefaultPurchasePIN(genericPropertiesTO.getDefaultPurchasePIN());
		propertiesConfiguration.setDefaultParentalControlPIN(genericPropertiesTO.getDefaultParentalControlPIN());
		propertiesConfiguration.setDefaultParentalControlLevel(genericPropertiesTO.getDefaultParentalControlLevel());
		propertiesConfiguration.setSecondsParentalControlPINSession(genericPropertiesTO.getSecondsParentalControlPINSession());

		propertiesConfiguration.setVHEDControllerServerURL(genericPropertiesTO.getVHEDControllerServerURL());
		propertiesConfiguration.setHDMICECDefaultMode(genericPropertiesTO.getHDMICECDefaultMode());
		
		propertiesConfiguration.setMinutesPVRSyncInterval(genericPropertiesTO.getMinutesPVRSyncInterval());
		
		propertiesConfiguration.setTVBgApplicationUrl(genericPropertiesTO.getTvBgApplicationUrl());
		
		propertiesConfiguration.setPVRTrickModes(genericPropertiesTO.getPvrTrickModes());
		
		propertiesConfiguration.setOutputsProtection(genericPropertiesTO.getOutputsProtection());
		
		// The wake-up URL from the transfer object is stored as the wake-up asset.
		propertiesConfiguration.setWakeupAsset(genericPropertiesTO.getWakeupUrl());
		
		propertiesConfiguration.setChannelNotPurchasedURL(genericPropertiesTO.getChannelNotPurchasedURL());
		
		propertiesConfiguration.setFirmwareServerUrl(genericPropertiesTO.getFirmwareServerURL());
		
		propertiesConfiguration.setLocalPVR(genericPropertiesTO.getLocalPVR());
		
		propertiesConfiguration.setVodkatvIdentifier(genericPropertiesTO.getVodkatvIdentifier());
		
		// These calls come only after every setter, so they run once the new values are stored;
		// stopping comes before starting, so the wrong-alarm notification is restarted rather than
		// started a second time.
		accountingFacadeDelegate.refreshCache();
		wakeUpFacadeDelegate.stopNotifyingWrongAlarms();
		wakeUpFacadeDelegate.startNotifyingWrongAlarms();
	}

}
