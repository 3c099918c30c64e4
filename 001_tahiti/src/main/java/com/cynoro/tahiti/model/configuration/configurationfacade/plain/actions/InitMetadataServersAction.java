/*
 * Configures the metadata connectors from PropertiesConfiguration, then refreshes dependent
 * caches. It builds settings for the metadata server (Bali), the annotations server (Mali) and the
 * EPG CouchDB, and initialises each set. Next it points the channels facade at the configured EPG
 * source. Finally it refreshes the media, accounting and configuration facade caches. The generic
 * facade refresh runs before the Bali and Mali init calls, and all cache refreshes run last.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegate;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegateFactory;
import com.cynoro.metadata.connector.util.bali.configuration.BaliCommunicationConfigurationTO;
import com.cynoro.metadata.connector.util.epgconnector.configuration.EPGConnectorCommunicationConfigurationTO;
import com.cynoro.metadata.connector.util.mali.configuration.MaliCommunicationConfigurationTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.url.URLUtils;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public class InitMetadataServersAction {

    public void execute() throws InternalErrorException {
        // All delegates are obtained up front; they are used only at the points below.
        GenericFacadeDelegate genericFacadeDelegate = GenericFacadeDelegateFactory
                .getDelegate();
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
                .getInstance();
        MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory
                .getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
                .getDelegate();
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
                .getDelegate();

        String urlMetadataServer = propertiesConfiguration
                .getUrlMetadataServer();
        // Host and port are parsed from the metadata server URL; the login and password are passed
        // as configured.
        BaliCommunicationConfigurationTO baliCommunicationConfigurationTO = new BaliCommunicationConfigurationTO(
                URLUtils.getHost(urlMetadataServer),
                URLUtils.getPort(urlMetadataServer, null),
                propertiesConfiguration.getLoginMetadataServer(),
                propertiesConfiguration.getPasswordMetadataServer());

        // Each of the six optional size parameters is set only when present. A missing parameter
        // leaves the setter uncalled, keeping whatever the constructor set. A present but
        // non-numeric value makes new Integer throw NumberFormatException, which is not caught and
        // ends execute.
        try {
            baliCommunicationConfigurationTO.setShortTitleSize(new Integer(
                    ConfigurationParametersManager
                            .getParameter("BaliCommunication/shortTitle/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }
        try {
            baliCommunicationConfigurationTO.setMiddleTitleSize(new Integer(
                    ConfigurationParametersManager
                            .getParameter("BaliCommunication/middleTitle/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }
        try {
            baliCommunicationConfigurationTO.setLargeTitleSize(new Integer(
                    ConfigurationParametersManager
                            .getParameter("BaliCommunication/largeTitle/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }
        try {
            baliCommunicationConfigurationTO
                    .setShortSummarySize(new Integer(
                            ConfigurationParametersManager
                                    .getParameter("BaliCommunication/shortSummary/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }
        try {
            baliCommunicationConfigurationTO
                    .setMiddleSummarySize(new Integer(
                            ConfigurationParametersManager
                                    .getParameter("BaliCommunication/middleSummary/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }
        try {
            baliCommunicationConfigurationTO
                    .setLargeSummarySize(new Integer(
                            ConfigurationParametersManager
                                    .getParameter("BaliCommunication/largeSummary/size")));
        } catch (MissingConfigurationParameterException ex) {
            // Nothing to do
        }

        String urlAnnotationsServer = propertiesConfiguration
                .getUrlAnnotationsServer();
        // The annotations server gets only a host and port, with no credentials.
        MaliCommunicationConfigurationTO maliCommunicationConfigurationTO = new MaliCommunicationConfigurationTO(
                URLUtils.getHost(urlAnnotationsServer), URLUtils.getPort(
                        urlAnnotationsServer, null));

        // Called before the Bali and Mali init calls, so the refresh happens before the new
        // settings are initialised.
        genericFacadeDelegate.refresh();
        baliCommunicationConfigurationTO.init();
        maliCommunicationConfigurationTO.init();

        /* EPG Info */
        String urlEPGCouchDB = propertiesConfiguration
                .getUrlEPGCouchDB();
        // A null port from the URL is mapped to 0. For example, an EPG URL without a port yields
        // port 0. getPort is evaluated twice, once for the null test and once for the value.
        EPGConnectorCommunicationConfigurationTO epgConnectorCommunicationConfigurationTO = new EPGConnectorCommunicationConfigurationTO(
                URLUtils.getHost(urlEPGCouchDB),
                URLUtils.getPort(urlEPGCouchDB, null) == null ? 0
                        : URLUtils.getPort(urlEPGCouchDB, null).intValue(),
                propertiesConfiguration.getDbEPGCouchDB(),
                propertiesConfiguration.getEPGToken());
        epgConnectorCommunicationConfigurationTO.init();

        // Selects the EPG source for the channels facade, after the EPG connection settings have
        // been initialised.
        ChannelsFacadeDelegateFactory.configure(propertiesConfiguration
                .getEPGSource());

        // The three cache refreshes run only after every connector above has been configured.
        mediaFacadeDelegate.refreshCache();
        accountingFacadeDelegate.refreshCache();
        configurationFacadeDelegate.refreshCache();
    }
}
