/*
 * Applies new metadata, EPG, CAS and PMS server settings to the shared PropertiesConfiguration
 * singleton and then re-initialises the dependent connectors. execute first copies every field
 * from the transfer object and its nested connector objects. It then asks the configuration facade
 * to re-initialise the metadata servers, the CAS connector and the PMS connector, and finally
 * refreshes the accounting cache. There is no DataConnection and no rollback, so a failure
 * part-way leaves the settings written before it in place.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateMetaServerConfigurationAction {

	/**
	 * Must carry non-null nested CAS and PMS connector objects, because execute dereferences all
	 * three of them without checking, whatever CAS or PMS type is selected.
	 */
	private MetaServerConfigurationTO metaServerConfigurationTO;

	public UpdateMetaServerConfigurationAction(MetaServerConfigurationTO metaServerConfigurationTO) {
		this.metaServerConfigurationTO = metaServerConfigurationTO;
	}

	public void execute() throws InternalErrorException {
		
		// Both delegates are obtained before any property is written.
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

		// Several settings take their value from a getFull... getter but are stored under the
		// plain URL property; the limgen URL instead uses the plain getter.
		propertiesConfiguration.setUrlMetadataServer(metaServerConfigurationTO.getFullUrlMetadataServer());
		propertiesConfiguration.setLoginMetadataServer(metaServerConfigurationTO.getLoginMetadataServer());
		propertiesConfiguration.setPasswordMetadataServer(metaServerConfigurationTO.getPasswordMetadataServer());
		propertiesConfiguration.setUrlAnnotationsServer(metaServerConfigurationTO.getFullUrlAnnotationsServer());
		propertiesConfiguration.setLUrlLimgenServer(metaServerConfigurationTO.getUrlLimgenServer());
		propertiesConfiguration.setUrlTeletextServer(metaServerConfigurationTO.getFullUrlTeletextServer());
		propertiesConfiguration.setSecondsReloadTeletextPage(metaServerConfigurationTO.getSecondsReloadTeletextPage());
		propertiesConfiguration.setMillisecondsCacheLimgenTeletext(metaServerConfigurationTO.getMillisecondsCacheLimgenTeletext());
		propertiesConfiguration.setHostVideoServerNpvr(metaServerConfigurationTO.getHostVideoServerNpvr());
		propertiesConfiguration.setRtspPortVideoServerNpvr(metaServerConfigurationTO.getRtspPortVideoServerNpvr());
		propertiesConfiguration.setHttpPortVideoServerNpvr(metaServerConfigurationTO.getHttpPortVideoServerNpvr());
		propertiesConfiguration.setNpvrTypeGenerator(metaServerConfigurationTO.getNpvrTypeGenerator());
		// The full net-PVR server URL is stored as the PVR server URL.
		propertiesConfiguration.setUrlPVRServer(metaServerConfigurationTO.getFullUrlNetPVRServer());
		propertiesConfiguration.setUrlCouchDB(metaServerConfigurationTO.getFullUrlCouchDB());
		propertiesConfiguration.setDbCouchDB(metaServerConfigurationTO.getDbCouchDB());
		propertiesConfiguration.setDataQueryUrl(metaServerConfigurationTO.getDataQueryUrl());
		propertiesConfiguration.setUrlQoECouchDB(metaServerConfigurationTO.getFullUrlQoECouchDB());
		propertiesConfiguration.setDbQoECouchDB(metaServerConfigurationTO.getDbQoECouchDB());
		propertiesConfiguration.setSecondsCouchDBInterval(metaServerConfigurationTO.getSecondsCouchDBInterval());
		
		propertiesConfiguration.setUrlEPGCouchDB(metaServerConfigurationTO.getFullUrlEPGCouchDB());
		propertiesConfiguration.setDbEPGCouchDB(metaServerConfigurationTO.getDbEPGCouchDB());
		propertiesConfiguration.setAvailableEPGHours(metaServerConfigurationTO.getAvailableEpgHours());
		propertiesConfiguration.setAvailableFutureEPGHours(metaServerConfigurationTO.getAvailableFutureEpgHours());
		// The channels facade delegate type is stored as the EPG source, and the EPG CouchDB token
		// as the EPG token.
		propertiesConfiguration.setEPGSource(metaServerConfigurationTO.getChannelsFacadeDelegateType());
		propertiesConfiguration.setEPGToken(metaServerConfigurationTO.getTokenEPGCouchDB());
		
		// The settings of every connector kind are stored whichever CAS or PMS type is selected,
		// so each nested connector object is read on every call.
		propertiesConfiguration.setCASType(metaServerConfigurationTO.getCasType());
		propertiesConfiguration.setWebServiceUrl(metaServerConfigurationTO.
				getSafeViewCASConnectorConfigurationTO().getWebServiceUrl());
		propertiesConfiguration.setPMSType(metaServerConfigurationTO.getPmsType());
		propertiesConfiguration.setPMSCheckerTime(metaServerConfigurationTO.
				getLambdaPMSConnectorConfigurationTO().getCheckerTime());
		propertiesConfiguration.setLPMSBaseUrl(metaServerConfigurationTO.
				getLambdaPMSConnectorConfigurationTO().getLpmsBaseUrl());
		propertiesConfiguration.setLPMSUserName(metaServerConfigurationTO.
				getLambdaPMSConnectorConfigurationTO().getLpmsUserName());
		propertiesConfiguration.setLPMSPassword(metaServerConfigurationTO.
				getLambdaPMSConnectorConfigurationTO().getLpmsPassword());
		propertiesConfiguration.setFIDELIORemoteHost(metaServerConfigurationTO.
				getFidelioPMSConnectorConfigurationTO().getFidelioHost());
		propertiesConfiguration.setFIDELIORemotePort(metaServerConfigurationTO.
				getFidelioPMSConnectorConfigurationTO().getFidelioPort());
		propertiesConfiguration.setFIDELIOLocalPort(metaServerConfigurationTO.
				getFidelioPMSConnectorConfigurationTO().getLocalPort());
		propertiesConfiguration.setFIDELIOSalesOutlet(metaServerConfigurationTO.
				getFidelioPMSConnectorConfigurationTO().getSalesOutlet());
		
		// These re-initialisations run only after every setter has stored its value, and the
		// accounting cache refresh comes last, after all three connectors are re-initialised.
		configurationFacadeDelegate.initMetadataServers();
		configurationFacadeDelegate.initCASConnector();
		configurationFacadeDelegate.initPMSConnector();

		accountingFacadeDelegate.refreshCache();

	}

}
