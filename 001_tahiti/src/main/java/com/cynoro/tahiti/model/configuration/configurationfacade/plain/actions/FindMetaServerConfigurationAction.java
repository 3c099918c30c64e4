/*
 * Assembles the whole metadata-server configuration from PropertiesConfiguration alone, with no
 * database access. All settings are first read into locals grouped by service, then wrapped into
 * one sub-configuration object per service, and the nine sub-objects are passed to
 * MetaServerConfigurationTO. Values pass through as read, with no defaults or range checks, so
 * whatever a getter returns, null included, reaches the result unchanged. For CAS and PMS, the
 * settings for every connector type are built on each call, next to the type string naming the
 * selected one.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateType;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.FidelioPMSConnectorConfigurationTO;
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
import com.cynoro.tahiti.model.configuration.configurationfacade.to.SafeViewCASConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindMetaServerConfigurationAction {

  public MetaServerConfigurationTO execute() throws InternalErrorException {
    
    // The same instance answers every read below.
    PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
    
    // Asset Manager
    String urlMetadataServer = propertiesConfiguration.getUrlMetadataServer();
    // Login and password travel only into the asset manager configuration, next to the metadata
    // and annotations server URLs.
    String loginMetadataServer = propertiesConfiguration.getLoginMetadataServer();
    String passwordMetadataServer = propertiesConfiguration.getPasswordMetadataServer();
    String urlAnnotationsServer = propertiesConfiguration.getUrlAnnotationsServer();
    
    // Image server
    String urlLimgenServer = propertiesConfiguration.getUrlLimgenServer();
    
    // Teletext server
    String urlTeletextServer = propertiesConfiguration.getUrlTeletextServer();
    Integer secondsReloadTeletextPage = propertiesConfiguration.getSecondsReloadTeletextPage();
    Integer millisecondsCacheLimgenTeletext = propertiesConfiguration.getMillisecondsCacheLimgenTeletext();
    
    // Video server
    String hostVideoServerNpvr  = propertiesConfiguration.getHostVideoServerNpvr();
    Integer rtspPortVideoServerNpvr  = propertiesConfiguration.getRtspPortVideoServerNpvr();
    Integer httpPortVideoServerNpvr  = propertiesConfiguration.getHttpPortVideoServerNpvr();
    String npvrTypeGenerator  = propertiesConfiguration.getNpvrTypeGenerator();
    // This local is filled from getUrlPVRServer and becomes the last argument of the NPVR
    // configuration.
    String urlNetPVRServer  = propertiesConfiguration.getUrlPVRServer();
    
    // Audimetry
    String urlCouchDB = propertiesConfiguration.getUrlCouchDB();
    String dbCouchDB = propertiesConfiguration.getDbCouchDB();
    Integer secondsCouchDBInterval = propertiesConfiguration.getSecondsCouchDBInterval();
    String dataQueryUrl = propertiesConfiguration.getDataQueryUrl();

    // QoE
    String urlQoECouchDB = propertiesConfiguration.getUrlQoECouchDB();
    String dbQoECouchDB = propertiesConfiguration.getDbQoECouchDB();

    // EPG configuration values
    String urlEPGCouchDB = propertiesConfiguration.getUrlEPGCouchDB();
    String dbEPGCouchDB = propertiesConfiguration.getDbEPGCouchDB();
    // Two hour counts are read for the EPG, one for available hours and one for available future
    // hours, both as Integer.
    Integer availableEpgHours = propertiesConfiguration.getAvailableEPGHours();
    Integer availableFutureEpgHours = propertiesConfiguration.getAvailableFutureEPGHours();
    String tokenEPGCouchDB = propertiesConfiguration.getEPGToken();
    // The EPG source comes back already typed as a ChannelsFacadeDelegateType, so no string
    // parsing happens here, unlike the mail protocol in FindMailServerConfigurationAction.
    ChannelsFacadeDelegateType channelsFacadeDelegateType = propertiesConfiguration.getEPGSource();
    
    //CAS configuration values
    String casType = propertiesConfiguration.getCASType();
    // The SafeView connector settings are built even when casType names another CAS; only the type
    // string records the selection.
    SafeViewCASConnectorConfigurationTO safeViewCASConnectorConfigurationTO = new SafeViewCASConnectorConfigurationTO(propertiesConfiguration.getWebServiceUrl());
    

    //PMS configuration values
    String pmsType = propertiesConfiguration.getPMSType();
    
    // Both PMS connector configurations are always built, and pmsType is stored next to them in
    // the PMS connector configuration.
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
    

    // Constructor arguments are positional and these four are all Strings, so reordering them
    // would still compile while mixing up URL, login and password.
    MetaServerAssetManagerConfigurationTO metaServerAssetManagerConfigurationTO =
      new MetaServerAssetManagerConfigurationTO(
          urlMetadataServer, loginMetadataServer, passwordMetadataServer, 
          urlAnnotationsServer);
    
    MetaServerImageServerConfigurationTO metaServerImageServerConfigurationTO =
      new MetaServerImageServerConfigurationTO(
          urlLimgenServer);
    
    MetaServerTeletextConfigurationTO metaServerTeletextConfigurationTO = 
      new MetaServerTeletextConfigurationTO(
          urlTeletextServer, secondsReloadTeletextPage, 
          millisecondsCacheLimgenTeletext);

    // Host, two Integer ports, generator type and URL, in that order; the two ports share a type,
    // so swapping them would go unnoticed by the compiler.
    MetaServerNPVRServerConfigurationTO metaServerNPVRServerConfigurationTO =
      new MetaServerNPVRServerConfigurationTO(
        hostVideoServerNpvr,
        rtspPortVideoServerNpvr,
        httpPortVideoServerNpvr,
        npvrTypeGenerator,
        urlNetPVRServer);
    
    // Audimetry and QoE read separate CouchDB URL and database settings, so they can point at
    // different databases.
    MetaServerAudimetryConfigurationTO metaServerAudimetryConfigurationTO =
      new MetaServerAudimetryConfigurationTO(
        urlCouchDB,
        dbCouchDB,
        secondsCouchDBInterval,
        dataQueryUrl);

    MetaServerQoEConfigurationTO metaServerQoEConfigurationTO =
      new MetaServerQoEConfigurationTO(
        urlQoECouchDB,
        dbQoECouchDB);
    
    // The EPG object combines its own CouchDB location, the two hour windows, the token and the
    // source type read above.
    MetaServerEPGConfigurationTO metaServerEPGConfigurationTO =
      new MetaServerEPGConfigurationTO(
        urlEPGCouchDB,
        dbEPGCouchDB,
        availableEpgHours,
        availableFutureEpgHours,
        tokenEPGCouchDB,
        channelsFacadeDelegateType);
    
    // Pairs the selected CAS type string with the SafeView settings built earlier.
    MetaServerCASDRMConfigurationTO metaSeverCASDRMConfigurationTO = new MetaServerCASDRMConfigurationTO(casType, safeViewCASConnectorConfigurationTO);
    
    
    // Takes the PMS type followed by the Lambda and then the Fidelio settings.
    MetaServerPMSConnectorConfigurationTO metaServerPMSConnectorConfigurationTO = new MetaServerPMSConnectorConfigurationTO(
        pmsType, lambdaPMSConnectorConfigurationTO, fidelioPMSConnectorConfigurationTO);
        
    // Argument order must match the nine-parameter constructor: asset manager, image server,
    // teletext, NPVR, audimetry, QoE, EPG, CAS/DRM, then PMS.
    return new MetaServerConfigurationTO(
        metaServerAssetManagerConfigurationTO, 
        metaServerImageServerConfigurationTO,
        metaServerTeletextConfigurationTO,
        metaServerNPVRServerConfigurationTO,
        metaServerAudimetryConfigurationTO,
        metaServerQoEConfigurationTO,
        metaServerEPGConfigurationTO,
        metaSeverCASDRMConfigurationTO,
        metaServerPMSConnectorConfigurationTO);

  }
}
