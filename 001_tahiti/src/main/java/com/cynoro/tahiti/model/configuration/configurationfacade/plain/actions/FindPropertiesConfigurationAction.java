/*
 * Builds one PropertiesConfigurationTO snapshot of the application settings by reading each value
 * from the shared PropertiesConfiguration singleton and grouping them into nested transfer
 * objects. The values are first grouped into per-service objects, which are then wrapped in a
 * MetaServerConfigurationTO. The display name of the default currency is the one value fetched
 * from elsewhere, through the currency facade delegate. The generic, alarm, search, PC and
 * purchase groups are built next. Everything is then combined into the returned object. The action
 * keeps no state of its own, so each call to execute reads the current settings again and returns
 * a new object tree.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateType;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AlarmsConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.FidelioPMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.LambdaPMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerAssetManagerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerAudimetryConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerCASDRMConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerEPGConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerImageServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerNPVRServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerPMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerQoEConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerTeletextConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.SafeViewCASConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Locale;

/**
 * Unlike the renting-validity actions, this class implements no action interface and takes no
 * DataConnection; callers create it and call execute directly.
 */
public class FindPropertiesConfigurationAction 
         {
    /**
     * The local variables are read in groups and passed to the constructors by position. Many
     * neighbouring parameters share a type (String or Integer), so swapping two of them would
     * still compile but would silently mix up settings.
     */
    public PropertiesConfigurationTO execute() throws InternalErrorException {
		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
				.getInstance();
		String urlMetadataServer = propertiesConfiguration
				.getUrlMetadataServer();
		String loginMetadataServer = propertiesConfiguration
				.getLoginMetadataServer();
		String passwordMetadataServer = propertiesConfiguration
				.getPasswordMetadataServer();
		String urlAnnotationsServer = propertiesConfiguration
				.getUrlAnnotationsServer();
			
		String urlLimgenServer = propertiesConfiguration.getUrlLimgenServer();
		
		String urlTeletextServer = propertiesConfiguration.getUrlTeletextServer();
		Integer secondsReloadTeletextPage = propertiesConfiguration.getSecondsReloadTeletextPage(); 
        Integer millisecondsCacheLimgenTeletext = propertiesConfiguration.getMillisecondsCacheLimgenTeletext();
		
		String hostVideoServerNpvr = propertiesConfiguration.getHostVideoServerNpvr();
		Integer rtspPortVideoServerNpvr = propertiesConfiguration.getRtspPortVideoServerNpvr();
		Integer httpPortVideoServerNpvr = propertiesConfiguration.getHttpPortVideoServerNpvr();
		String npvrTypeGenerator = propertiesConfiguration.getNpvrTypeGenerator();
		String urlPVRServer = propertiesConfiguration.getUrlPVRServer();
		
		String urlCouchDB = propertiesConfiguration.getUrlCouchDB();
		String dbCouchDB = propertiesConfiguration.getDbCouchDB();
		Integer secondsCouchDBInterval = propertiesConfiguration
				.getSecondsCouchDBInterval();

		String dataQueryUrl = propertiesConfiguration.getDataQueryUrl();
		
		String urlQoECouchDB = propertiesConfiguration.getUrlQoECouchDB();
		String dbQoECouchDB = propertiesConfiguration.getDbQoECouchDB();
				
		String urlEPGCouchDB = propertiesConfiguration.getUrlEPGCouchDB();
		String dbEPGCouchDB = propertiesConfiguration.getDbEPGCouchDB();
		Integer availableEPGHours = propertiesConfiguration.getAvailableEPGHours();
		Integer availableFutureEPGHours = propertiesConfiguration.getAvailableFutureEPGHours();
		String tokenEPGCouchDB = propertiesConfiguration.getEPGToken();
		ChannelsFacadeDelegateType epgSource = propertiesConfiguration.getEPGSource();
		
		String casType = propertiesConfiguration.getCASType();
		// Only a SafeView connector configuration is built here; casType travels next to it in
		// MetaServerCASDRMConfigurationTO, which holds both values.
		SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO = new SafeViewCASConnectorConfigurationTO(
				propertiesConfiguration.getWebServiceUrl());

		String pmsType = propertiesConfiguration.getPMSType();
		// The Lambda and Fidelio connector configurations are both always built, whatever pmsType
		// says. Both end up in MetaServerPMSConnectorConfigurationTO beside the type string.
		LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO = new LambdaPMSConnectorConfigurationTO(
				propertiesConfiguration.getPMSCheckerTime(),
				propertiesConfiguration.getLPMSBaseUrl(),
				propertiesConfiguration.getLPMSUserName(),
				propertiesConfiguration.getLPMSPassword());
		FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO = new FidelioPMSConnectorConfigurationTO(
				propertiesConfiguration.getFIDELIORemoteHost(),
				propertiesConfiguration.getFIDELIORemotePort(),
				propertiesConfiguration.getFIDELIOLocalPort(),
				propertiesConfiguration.getFIDELIOSalesOutlet());

		// The four metadata-server values read at the top of the method are used only here, so
		// they must be read before this constructor runs.
		MetaServerAssetManagerConfigurationTO metaServerAssetManagerConfigurationTO = new MetaServerAssetManagerConfigurationTO(
				urlMetadataServer, loginMetadataServer, passwordMetadataServer,
				urlAnnotationsServer);
		MetaServerImageServerConfigurationTO metaServerImageServerConfigurationTO = new MetaServerImageServerConfigurationTO(
				urlLimgenServer);
		MetaServerTeletextConfigurationTO metaServerTeletextConfigurationTO= new MetaServerTeletextConfigurationTO(
				urlTeletextServer,secondsReloadTeletextPage, millisecondsCacheLimgenTeletext);

		// The argument order here is host, RTSP port, HTTP port, generator type and PVR server
		// URL; the two Integer ports are easy to swap by mistake.
		MetaServerNPVRServerConfigurationTO metaServerNPVRServerConfigurationTO = new MetaServerNPVRServerConfigurationTO(
				hostVideoServerNpvr,rtspPortVideoServerNpvr,httpPortVideoServerNpvr,npvrTypeGenerator,urlPVRServer);

		MetaServerAudimetryConfigurationTO metaServerAudimetryConfigurationTO = new MetaServerAudimetryConfigurationTO(
				urlCouchDB, dbCouchDB, secondsCouchDBInterval, dataQueryUrl);
		
		MetaServerQoEConfigurationTO metaServerQoEConfigurationTO = new MetaServerQoEConfigurationTO(
				urlQoECouchDB, dbQoECouchDB);

		// The EPG group mixes CouchDB location, two hour windows (past-available and
		// future-available), an access token and the ChannelsFacadeDelegateType that selects the
		// EPG source.
		MetaServerEPGConfigurationTO metaServerEPGConfigurationTO = new MetaServerEPGConfigurationTO(
				urlEPGCouchDB, dbEPGCouchDB, availableEPGHours, availableFutureEPGHours, tokenEPGCouchDB, epgSource);
		
		MetaServerCASDRMConfigurationTO metaServerCASDRMConfigurationTO = new MetaServerCASDRMConfigurationTO(
				casType, safeViewCASConnectorConfigurationTO);

		MetaServerPMSConnectorConfigurationTO metaServerPMSConnectorConfigurationTO = new MetaServerPMSConnectorConfigurationTO(
				pmsType, lambdaPMSConnectorConfigurationTO,
				fidelioPMSConnectorConfigurationTO);

		// The nine service groups are passed in this fixed order: asset manager, image server,
		// teletext, NPVR, audimetry, QoE, EPG, CAS/DRM and PMS.
		MetaServerConfigurationTO metaServerConfigurationTO = new MetaServerConfigurationTO(
				metaServerAssetManagerConfigurationTO,
				metaServerImageServerConfigurationTO,
				metaServerTeletextConfigurationTO,
				metaServerNPVRServerConfigurationTO,
				metaServerAudimetryConfigurationTO,
				metaServerQoEConfigurationTO,
				metaServerEPGConfigurationTO,
				metaServerCASDRMConfigurationTO,
				metaServerPMSConnectorConfigurationTO);
		
		Long millisecondsFindVideo = propertiesConfiguration
				.getMillisecondsFindVideo();
		Long millisecondsSTBCache = propertiesConfiguration
				.getMillisecondsSTBCache();
		// The default currency is the only value that does not come from PropertiesConfiguration;
		// it is looked up through the delegate returned by CurrencyFacadeDelegateFactory.
		CurrencyFacadeDelegate currencyFacadeDelegate = CurrencyFacadeDelegateFactory.getDelegate();
		CurrencyTO currencyTO = null;
		try {
			currencyTO = currencyFacadeDelegate.findDefaultCurrency();
		} catch (InstanceNotFoundException e) {
			// Throws an exception if there's no currency; in this case, set it as not available      
		}
		// When findDefaultCurrency threw InstanceNotFoundException, currencyTO is still null, so
		// the currency shown to clients becomes the empty string instead of a visual name.
		String currency = currencyTO != null ? currencyTO.getVisualName() : "";
		String liveCargoUrl = propertiesConfiguration.getLiveCargoUrl();
		String locateUrl = propertiesConfiguration.getLocateUrl();
		Integer newMessagesCheckInterval = propertiesConfiguration.getNewMessagesCheckInterval();
		String defaultPurchasePIN = propertiesConfiguration.getDefaultPurchasePIN();
		String defaultParentalControlPIN = propertiesConfiguration.getDefaultParentalControlPIN();
		Long defaultParentalControlLevel = propertiesConfiguration.getDefaultParentalControlLevel();
		Integer secondsParentalControlPINSession = propertiesConfiguration.getSecondsParentalControlPINSession();
		
		String vhedControllerServerUrl = propertiesConfiguration.getVHEDControllerServerURL();
		boolean hdmiCECDefaultMode = propertiesConfiguration.getHDMICECDefaultMode();
		
		Integer minutesPVRSyncInterval = propertiesConfiguration.getMinutesPVRSyncInterval();
		String tvBgApplicationUrl = propertiesConfiguration.getTVBgApplicationUrl();
		boolean pvrTrickModes = propertiesConfiguration.getPVRTrickModes();
		boolean outputsProtection = propertiesConfiguration.getOutputsProtection();
		String wakeupAsset = propertiesConfiguration.getWakeupAsset();
		String channelNotPurchasedURL = propertiesConfiguration.getChannelNotPurchasedURL();
		String firmwareServerUrl = propertiesConfiguration.getFirmwareServerUrl();
		String timeZone = propertiesConfiguration.getTimeZone();
		boolean localPVR = propertiesConfiguration.getLocalPVR();
		String vodkatvIdentifier = propertiesConfiguration.getVodkatvIdentifier();
		
		// This constructor takes 22 positional arguments. The mixed order of Long, String, Integer
		// and boolean values has to match the GenericPropertiesTO constructor exactly. For
		// example, millisecondsFindVideo comes first and vodkatvIdentifier comes last.
		GenericPropertiesTO genericPropertyTO = new GenericPropertiesTO(millisecondsFindVideo,
				millisecondsSTBCache, currency, liveCargoUrl, locateUrl, newMessagesCheckInterval, 
				defaultPurchasePIN, defaultParentalControlPIN, defaultParentalControlLevel, 
				secondsParentalControlPINSession, vhedControllerServerUrl, hdmiCECDefaultMode, minutesPVRSyncInterval, 
				tvBgApplicationUrl, pvrTrickModes, outputsProtection, wakeupAsset, channelNotPurchasedURL, firmwareServerUrl, timeZone, localPVR, vodkatvIdentifier);
		
		// The clients' Locale is passed straight into the result and is not wrapped in a group
		// object of its own.
		Locale clientsLocale = propertiesConfiguration.getClientsLocale();
		
		Long stbCheckInterval = propertiesConfiguration.getStbCheckInterval();
		Long multicastGroupCheckInterval = propertiesConfiguration.getMulticastGroupCheckInterval();
		// Both alarm intervals are Long values taken as they stand from the configuration.
		AlarmsConfigurationTO alarmsConfigurationTO = new AlarmsConfigurationTO(
				stbCheckInterval, multicastGroupCheckInterval);

		String sortBy = propertiesConfiguration.getDefaultSortBy();
		String order = propertiesConfiguration.getDefaultOrder();
		String collectionsSortBy = propertiesConfiguration.getDefaultCollectionsSortBy();
		String collectionsOrder = propertiesConfiguration.getDefaultCollectionsOrder();
		// The default sort field and order for ordinary searches come first, followed by the sort
		// field and order used for collections.
		SearchConfigurationTO searchConfigurationTO = new SearchConfigurationTO(
				sortBy, order, collectionsSortBy, collectionsOrder);
		
		
		
		Long defaultPCCustomizationId = propertiesConfiguration
				.getDefaultPcCustomizationId();
		PCPropertiesTO pcPropertiesTO = new PCPropertiesTO(defaultPCCustomizationId);
		
		// The renewal settings are passed straight from the two getters without being stored in
		// local variables first.
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO(propertiesConfiguration.getFirstDayRenewal(), propertiesConfiguration.getFixedDayRenewal());
		
		// The argument order is meta-server group, generic properties, locale, alarms, search, PC
		// and purchase settings.
		return new PropertiesConfigurationTO(metaServerConfigurationTO,
				genericPropertyTO, clientsLocale, alarmsConfigurationTO,
				searchConfigurationTO, pcPropertiesTO, purchaseConfigTO);
	}

}
