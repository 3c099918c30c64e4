/*
 * Exposes typed getters and setters over one key-value property store reached through a
 * PropertiesManagerFacadeDelegate, and keeps a single shared instance in a nested holder that a
 * static initializer fills. Each getter reads a raw value by key through getPropertyValue and
 * converts it by cast, parse or enum lookup. A missing key is signalled by
 * InstanceNotFoundException, and the getter turns it into a fixed default such as null, "", false,
 * -1, "UTC" or a number. Many setters that take numbers or booleans store the string form, so
 * their getters parse; a few store Integer, Long or Boolean objects and their getters cast
 * instead. Several URL getters fall back to getURL, which joins older separate host and port keys.
 * Apart from the delegate, the rules system id is the only state held on the instance itself.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateType;
import com.cynoro.tahiti.http.controller.actions.external.util.PMSEnum;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkAccessBehaviourType;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.utils.StringUtils;

import java.util.Locale;
import java.util.TimeZone;

public class PropertiesConfiguration {

	/**
	 * Every read and write in this class goes through this one delegate, obtained from the factory
	 * when the instance is constructed; the getters and setters only choose the key and convert
	 * the value.
	 */
	private final PropertiesManagerFacadeDelegate propertiesManagerFacadeDelegate = PropertiesManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
	
	/**
	 * Keys for the network PVR video-server rule results; unlike the public rule keys below, these
	 * are private and reached only through the getters and setters near the end of the class.
	 */
	private static String RULE_RESULT_HOST_VIDEO_SERVER_NPVR = "TAHITI_HOST_VIDEO_SERVER_NPVR";
	private static String RULE_RESULT_RTSP_PORT_VIDEO_SERVER_NPVR = "TAHITI_RTSP_PORT_VIDEO_SERVER_NPVR";
	private static String RULE_RESULT_HTTP_PORT_VIDEO_SERVER_NPVR = "TAHITI_HTTP_PORT_VIDEO_SERVER_NPVR";
	private static String RULE_RESULT_NPVR_TYPE_GENERATOR = "TAHITI_NPVR_TYPE_GENERATOR";
	
	// rules constants
	public static String RULES_SYSTEM_NAME = "TAHITI_RULES_SYSTEM";
	
	/**
	 * No method in this class reads these constants; they are public so that other code can use
	 * the same strings.
	 */
	public static String ALWAYS_RTSP = "ALWAYS_RTSP";
	public static String ALWAYS_HTTP = "ALWAYS_HTTP";
	public static String ALWAYS_HTTP_INTEROUD = "ALWAYS_HTTP_INTEROUD";
	public static String ALWAYS_HTTP_HACK = "ALWAYS_HTTP_HACK";
	public static String ALWAYS_MMS = "ALWAYS_MMS";
	public static String ALWAYS_MMSH = "ALWAYS_MMSH";
	public static String MULTICAST = "MULTICAST";
	
	/**
	 * Public rule condition keys that, like the constants above, no method here reads.
	 */
	public static String RULE_INIT_CONDITION_IP = "TAHITI_IP";
	public static String RULE_PRECONDITION_SUBNET = "TAHITI_SUBNET";
	public static String RULE_PRECONDITION_MASK = "TAHITI_MASK";
	
	/**
	 * Of these public rule result keys, only the assets and audio collection keys are read here,
	 * through getAssetsCollectionId and getAudioCollectionId.
	 */
	public static String RULE_RESULT_HOST_VIDEO_SERVER_CHANNELS = "TAHITI_HOST_VIDEO_SERVER_CHANNELS";
	public static String RULE_RESULT_RTSP_PORT_VIDEO_SERVER = "TAHITI_RTSP_PORT_VIDEO_SERVER";
	public static String RULE_RESULT_HTTP_PORT_VIDEO_SERVER = "TAHITI_HTTP_PORT_VIDEO_SERVER";
	public static String RULE_RESULT_ASSETS_COLLECTION_ID = "TAHITI_ASSETS_COLLECTION_ID";
	public static String RULE_RESULT_AUDIO_COLLECTION_ID = "TAHITI_AUDIO_COLLECTION_ID";
	public static String RULE_RESULT_CHANNEL_TYPE_GENERATOR = "TAHITI_CHANNEL_TYPE_GENERATOR";
	
	// properties
	private static String TAHITI_FIXED_DAY_RENEWAL = "TAHITI_FIXED_DAY_RENEWAL";
	/**
	 * Both renewal keys are stored as strings; getFixedDayRenewal and getFirstDayRenewal parse
	 * them on read.
	 */
	private static String TAHITI_FIRST_DAY_RENEWAL = "TAHITI_FIRST_DAY_RENEWAL";

	/**
	 * Read by isShowPurchasableChannels, which treats a missing key as true.
	 */
	private static String SHOW_PURCHASABLE_CHANNELS = "SHOW_PURCHASABLE_CHANNELS";
	private static String URL_NETPVR_SERVER = "TAHITI_URL_NETPVR_SERVER";
	/**
	 * No method in this class writes the deprecated HOST_ and PORT_ keys; getURL reads them only
	 * as the fallback when the matching URL_ key is absent.
	 */
	@Deprecated
	private static String HOST_NETPVR_SERVER = "TAHITI_HOST_NETPVR_SERVER";
	@Deprecated
	private static String PORT_NETPVR_SERVER = "TAHITI_PORT_NETPVR_SERVER";
	
	private static String NETPVR_RECORDED_MINUTES = "TAHITI_NETPVR_RECORDED_MINUTES";
	
	private static String URL_METADATA_SERVER = "TAHITI_URL_METADATA_SERVER";
	@Deprecated
	private static String HOST_METADATA_SERVER = "TAHITI_HOST_METADATA_SERVER";
	@Deprecated
	private static String PORT_METADATA_SERVER = "TAHITI_HTTP_PORT_METADATA_SERVER";
	
	private static String LOGIN_METADATA_SERVER = "TAHITI_LOGIN_METADATA_SERVER";
	private static String PASSWORD_METADATA_SERVER = "TAHITI_PASSWORD_METADATA_SERVER";
	
	private static String URL_ANNOTATIONS_SERVER = "TAHITI_URL_ANNOTATIONS_SERVER";
	@Deprecated
	private static String HOST_ANNOTATIONS_SERVER = "TAHITI_HOST_ANNOTATIONS_SERVER";
	@Deprecated
	private static String PORT_ANNOTATIONS_SERVER = "TAHITI_PORT_ANNOTATIONS_SERVER";
	
	private static String URL_LIMGEN_SERVER = "TAHITI_URL_LIMGEN_SERVER";
	
	private static String URL_TELETEXT_SERVER = "TAHITI_URL_TELETEXT_SERVER";
	@Deprecated
	private static String HOST_TELETEXT_SERVER = "TAHITI_HOST_TELETEXT_SERVER";
	@Deprecated
	private static String PORT_TELETEXT_SERVER = "TAHITI_PORT_TELETEXT_SERVER";
	private static String SECONDS_RELOAD_TELETEXT_PAGE = "SECONDS_RELOAD_TELETEXT_PAGE";
	private static String MILLISECONDS_CACHE_LIMGEN_TELETEXT = "MILLISECONDS_CACHE_LIMGEN_TELETEXT";
	
	private static String URL_COUCHDB = "TAHITI_URL_COUCHDB";
	@Deprecated
	private static String HOST_COUCHDB = "TAHITI_HOST_COUCHDB";
	@Deprecated
	private static String PORT_COUCHDB = "TAHITI_PORT_COUCHDB";
	private static String DB_COUCHDB = "TAHITI_DB_COUCHDB";
	
	private static String DATA_QUERY_URL = "TAHITI_DATA_QUERY_URL";
	
	private static String TOKEN_COUCHDB = "TAHITI_TOKEN_COUCHDB";
	/**
	 * The stored key is SECONDS_COUCHDB_INTERVAL, without the TAHITI_ prefix the constant name
	 * carries. Several keys below differ from their constant names in the same way, so search by
	 * the string value, not the constant name.
	 */
	private static String TAHITI_SECONDS_COUCHDB_INTERVAL = "SECONDS_COUCHDB_INTERVAL";
	
	private static String URL_QOE_COUCHDB = "TAHITI_URL_QOE_COUCHDB";
	@Deprecated
	private static String HOST_QOE_COUCHDB = "TAHITI_HOST_QOE_COUCHDB";
	@Deprecated
	private static String PORT_QOE_COUCHDB = "TAHITI_PORT_QOE_COUCHDB";
	private static String DB_QOE_COUCHDB = "TAHITI_DB_QOE_COUCHDB";
	
	private static String URL_EPG_COUCHDB = "TAHITI_URL_EPG_COUCHDB";
	@Deprecated
	private static String HOST_EPG_COUCHDB = "TAHITI_HOST_EPG_COUCHDB";
	@Deprecated
	private static String PORT_EPG_COUCHDB = "TAHITI_PORT_EPG_COUCHDB";
	private static String DB_EPG_COUCHDB = "TAHITI_DB_EPG_COUCHDB";
	/**
	 * Read and written by getAvailableEPGHours and setAvailableEPGHours; the number is stored and
	 * returned as is, with no conversion between days and hours.
	 */
	private static String AVAILABLE_EPG_DAYS = "TAHITI_AVAILABLE_EPG_DAYS";
	private static String AVAILABLE_FUTURE_EPG_DAYS = "TAHITI_AVAILABLE_FUTURE_EPG_DAYS";
	private static String EPG_TOKEN = "TAHITI_EPG_TOKEN";
	private static String EPG_SOURCE = "TAHITI_EPG_SOURCE";
	
	/**
	 * When their keys are missing, getPMSType falls back to PMSEnum.NONE and getPMSCheckerTime to
	 * 60.
	 */
	private static String PMS_TYPE = "TAHITI_PMS_TYPE";
	private static String PMS_CHECKER_TIME = "TAHITI_PMS_CHECKER_TIME";
	private static String LPMS_BASE_URL = "TAHITI_LPMS_BASE_URL";
	private static String LPMS_USER_NAME = "TAHITI_LPMS_USER_NAME";
	private static String LPMS_PASSWORD = "TAHITI_LPMS_PASSWORD";
	
	/**
	 * The FIDELIO ports are stored as strings and read back as int, with -1 when the key is
	 * missing.
	 */
	private static String FIDELIO_REMOTE_HOST = "TAHITI_FIDELIO_REMOTE_HOST";
	private static String FIDELIO_REMOTE_PORT = "TAHITI_FIDELIO_REMOTE_PORT";
	private static String FIDELIO_LOCAL_PORT = "TAHITI_FIDELIO_LOCAL_PORT";
	private static String FIDELIO_VIDEOCLUB_SALES_OUTLET = "TAHITI_FIDELIO_VIDEOCLUB_SALES_OUTLET";
	
	private static String CAS_TYPE = "TAHITI_CAS_TYPE";
	private static String CAS_WEBSERVICE_URL = "TAHITI_CAS_WEBSERVICE_URL";
	
	private static String NEW_MESSAGES_CHECK_INTERVAL = "NEW_MESSAGES_CHECK_INTERVAL";
	
	private static String DEFAULT_PURCHASE_PIN = "DEFAULT_PURCHASE_PIN";
	private static String DEFAULT_PARENTAL_CONTROL_PIN = "DEFAULT_PARENTAL_CONTROL_PIN";
	private static String DEFAULT_PARENTAL_CONTROL_LEVEL = "DEFAULT_PARENTAL_CONTROL_LEVEL";
	private static String TAHITI_PARENTAL_PIN_SESSION = "TAHITI_PARENTAL_PIN_SESSION";
	private static String TAHITI_MINUTES_PVR_SYNC_INTERVAL = "MINUTES_PVR_SYNC_INTERVAL";
	
	private static String TAHITI_PVR_TRICK_MODES = "TV_PVR_TRICK_MODES";
	private static String TAHITI_DEFAULT_LOCALPVR = "TAHITI_DEFAULT_LOCALPVR";
	private static String TAHITI_WAKEUP_ASSET = "WAKEUP_ASSET";
	private static String CHANNEL_NOT_PURCHASED_URL = "TAHITI_CHANNEL_NOT_PURCHASED_URL"; 
	
	private static String DEFAULT_VIDEOCHANNELLIST = "TAHITI_DEFAULT_VIDEOCHANNELLIST";
	private static String DEFAULT_AUDIOCHANNELLIST = "TAHITI_DEFAULT_AUDIOCHANNELLIST";
	
	/**
	 * APP_FTP_FULL_URL is read first; getURL joins APP_FTP_URL and APP_FTP_PORT only when that key
	 * is missing.
	 */
	private static String APP_FTP_FULL_URL = "APP_FTP_FULL_URL";
	@Deprecated
	private static String APP_FTP_URL = "APP_FTP_URL";
	@Deprecated
	private static String APP_FTP_PORT = "APP_FTP_PORT";
	
	private static String APP_FTP_USER = "APP_FTP_USER";
	private static String APP_FTP_PASSWORD = "APP_FTP_PASSWORD";
	private static String APP_FTP_PUBLIC_URL = "APP_FTP_PUBLIC_URL";
	private static String APP_FTP_PRIVATE_URL = "APP_FTP_PRIVATE_URL";
	
	private static String SHARED_KEY_TIME_ACL_SERVER_WOWZA_AES = "TAHITI_SHARED_KEY_TIME_ACL_SERVER_WOWZA_AES";
	
	private static String EXTERNAL_NETWORK_ACCESS_BEHAVIOUR = "EXTERNAL_NETWORK_ACCESS_BEHAVIOUR";
	
	private static String CHANNEL_ID_FOR_EXTERNAL_NETWORKS = "CHANNEL_ID_FOR_EXTERNAL_NETWORKS";
	
	private static String MAIL_SERVER_PROTOCOL = "MAIL_SERVER_PROTOCOL";
	private static String MAIL_SERVER_HOST = "MAIL_SERVER_HOST";
	private static String MAIL_SERVER_PORT = "MAIL_SERVER_PORT";
	private static String MAIL_SERVER_FROM_ADDRESS = "MAIL_SERVER_FROM_ADDRESS";
	private static String MAIL_SERVER_LOGIN = "MAIL_SERVER_LOGIN";
	private static String MAIL_SERVER_PASSWORD = "MAIL_SERVER_PASSWORD";
	
	private static String SEARCH_SORT_BY = "DEFAULT_SEARCH_SORT_BY";
	private static String SEARCH_ORDER = "DEFAULT_SEARCH_ORDER";
	private static String SEARCH_COLLECTIONS_SORT_BY = "DEFAULT_SEARCH_COLLECTIONS_ORDER_BY";
	private static String SEARCH_COLLECTIONS_ORDER = "DEFAULT_SEARCH_COLLECTIONS_ORDER";
	
	private static String TIME_FIND_VIDEO = "TAHITI_TIME_FIND_VIDEO";
	private static String TIME_STB_CACHE = "TAHITI_TIME_STB_CACHE";
	private static String STB_CHECK_INTERVAL = "STB_CHECK_INTERVAL";
	private static String TAHITI_HDMI_CEC_DEFAULT_MODE = "HDMI_CEC_DEFAULT_MODE";
	private static String TAHITI_TV_BG_APPLICATION_URL = "TV_BG_APPLICATION_URL";
	private static String TAHITI_OUTPUTS_PROTECTION = "OUTPUTS_PROTECTION";
	private static String FIRMWARE_SERVER_URL = "TAHITI_FIRMWARE_SERVER_URL";
	
	private static String CLIENTS_LOCALE = "TAHITI_CLIENTS_LOCALE";
	private static String LIVECARGO_URL = "TAHITI_LIVECARGO_URL";
	private static String LOCATE_URL = "TAHITI_LOCALE_URL";
	
	private static String MULTICAST_GROUP_CHECK_INTERVAL = "MULTICAST_GROUP_CHECK_INTERVAL";
	
	private static String TAHITI_VHEDCONTROLLER_SERVER_URL = "TAHITI_VHEDCONTROLLER_SERVER_URL";
	
	private static String TIMEZONE = "TAHITI_TIMEZONE";
	
	private static String DEFAULT_PACKAGE = "TAHITI_DEFAULT_PACKAGE";
	
	private static String DEFAULT_PC_CUSTOMIZATION_ID = "DEFAULT_PC_CUSTOMIZATION_ID";

	private static String VODKATV_IDENTIFIER = "TAHITI_VODKATV_IDENTIFIER";
	
	/**
	 * Held only in memory on this instance and never written to the property store. Because the
	 * instance is shared, every caller that obtains it through getInstance sees the value set
	 * here.
	 */
	private Long rulesSystemId;
	
	/**
	 * PropertiesConfiguration Singleton
	 */
	private static class PropertiesConfigurationHolder {
		/**
		 * The outer class's static initializer fills this, not the holder lazily, and setInstance
		 * can replace it; it stays null if construction throws.
		 */
		private static PropertiesConfiguration INSTANCE = null;
	}
	
	static {
		  // Runs once when PropertiesConfiguration is initialised. An InternalErrorException
		  // raised while building the instance, whether by the constructor or a field initializer,
		  // is dropped here and leaves INSTANCE null.
		  try {
					PropertiesConfigurationHolder.INSTANCE = new PropertiesConfiguration();
	    		} catch (InternalErrorException e) {}
	}
	  
	/**
	 *  private constructor to prevent another instances
	 *
	 */
	private PropertiesConfiguration() throws InternalErrorException {}
	
	/**
	 * Returns whatever INSTANCE holds at the time of the call, which is null if the static
	 * initializer did not complete the construction; this method never builds an instance itself.
	 */
	public static PropertiesConfiguration getInstance() throws InternalErrorException {
		return PropertiesConfigurationHolder.INSTANCE;
	}
	
	/**
	 * Replaces the shared instance without checks, so every later getInstance call returns the
	 * given object, null included.
	 */
	public static void setInstance(PropertiesConfiguration propertiesConfiguration) throws InternalErrorException {
		PropertiesConfigurationHolder.INSTANCE = propertiesConfiguration;
	}
	
	/**
	 * Reads the full URL key first. Only a missing key (InstanceNotFoundException) triggers the
	 * host/port fallback, so an empty stored URL is returned as is.
	 */
	public String getUrlMetadataServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_METADATA_SERVER);
		} catch (InstanceNotFoundException infe) {
			// For example, host videohost and port 8080 give videohost:8080; getURL handles the
			// cases where only one part is present.
			return getURL(HOST_METADATA_SERVER, PORT_METADATA_SERVER);
		}
	}
	
	/**
	 * Writes only the full URL key and leaves any deprecated host and port keys in place; once
	 * this key exists, the getter no longer reads them.
	 */
	public void setUrlMetadataServer(String hostMetadataServer) throws InternalErrorException  {
		setPropertyValue(URL_METADATA_SERVER, hostMetadataServer);
	}
	
	public String getLoginMetadataServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LOGIN_METADATA_SERVER);
		} catch (InstanceNotFoundException infe) {
			// A missing login comes back as null rather than as an exception; the password getter
			// below uses the same null fallback.
			return null;
		}
	}
	
	public void setLoginMetadataServer(String loginMetadataServer) throws InternalErrorException  {
		setPropertyValue(LOGIN_METADATA_SERVER, loginMetadataServer);
	}
	
	public String getPasswordMetadataServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(PASSWORD_METADATA_SERVER);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setPasswordMetadataServer(String passwordMetadataServer) throws InternalErrorException  {
		setPropertyValue(PASSWORD_METADATA_SERVER, passwordMetadataServer);
	}
	
	/**
	 * Same URL-first, host/port-fallback pattern as getUrlMetadataServer, applied to the
	 * annotations server keys.
	 */
	public String getUrlAnnotationsServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_ANNOTATIONS_SERVER);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_ANNOTATIONS_SERVER, PORT_ANNOTATIONS_SERVER);
		}
	}
	
	public void setUrlAnnotationsServer(String hostAnnotationsServer) throws InternalErrorException  {
		setPropertyValue(URL_ANNOTATIONS_SERVER, hostAnnotationsServer);
	}
	
	/**
	 * Unlike most server URLs here, this one has no host/port fallback; a missing key returns
	 * null.
	 */
	public String getUrlLimgenServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_LIMGEN_SERVER);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLUrlLimgenServer(String urlLimgenServer) throws InternalErrorException  {
		setPropertyValue(URL_LIMGEN_SERVER, urlLimgenServer);
	}
	
	public String getUrlTeletextServer() throws InternalErrorException {
		try {
			// Teletext server URL, with the same fallback to the deprecated teletext host and port
			// keys.
			return (String) getPropertyValue(URL_TELETEXT_SERVER);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_TELETEXT_SERVER, PORT_TELETEXT_SERVER);
		}
	}
	
	public void setUrlTeletextServer(String hostAnnotationsServer) throws InternalErrorException  {
		setPropertyValue(URL_TELETEXT_SERVER, hostAnnotationsServer);
	}
	
	/**
	 * Network PVR URL; falls back to the deprecated NETPVR host and port keys.
	 */
	public String getUrlPVRServer() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_NETPVR_SERVER);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_NETPVR_SERVER, PORT_NETPVR_SERVER);
		}
	}
	
	public void setUrlPVRServer(String hostAnnotationsServer) throws InternalErrorException  {
		setPropertyValue(URL_NETPVR_SERVER, hostAnnotationsServer);
	}
	
	/**
	 * CouchDB base URL with host/port fallback; the database name is kept under a separate key
	 * that getDbCouchDB reads.
	 */
	public String getUrlCouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_COUCHDB, PORT_COUCHDB);
		}
	}
	
	public void setUrlCouchDB(String hostCouchDB) throws InternalErrorException  {
		setPropertyValue(URL_COUCHDB, hostCouchDB);
	}
	
	public String getDbCouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DB_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDbCouchDB(String dbCouchDB) throws InternalErrorException  {
		setPropertyValue(DB_COUCHDB, dbCouchDB);
	}
	
	public String getDataQueryUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DATA_QUERY_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDataQueryUrl(String dataQueryUrl) throws InternalErrorException  {
		setPropertyValue(DATA_QUERY_URL, dataQueryUrl);
	}
	
	/**
	 * Returns the CouchDB token exactly as stored, or null when the key is missing.
	 */
	public String getTokenCouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(TOKEN_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setTokenCouchDB(String token) throws InternalErrorException {
		setPropertyValue(TOKEN_COUCHDB, token);
	}
	
	/**
	 * QoE CouchDB URL with the usual host/port fallback; its database name has its own key, read
	 * by getDbQoECouchDB.
	 */
	public String getUrlQoECouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_QOE_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_QOE_COUCHDB, PORT_QOE_COUCHDB);
		}
	}
	
	public void setUrlQoECouchDB(String hostQoECouchDB) throws InternalErrorException  {
		setPropertyValue(URL_QOE_COUCHDB, hostQoECouchDB);
	}
	
	public String getDbQoECouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DB_QOE_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDbQoECouchDB(String dbQoECouchDB) throws InternalErrorException  {
		setPropertyValue(DB_QOE_COUCHDB, dbQoECouchDB);
	}
	
	/**
	 * EPG CouchDB URL, with the same fallback pattern and a separate database-name key.
	 */
	public String getUrlEPGCouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(URL_EPG_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return getURL(HOST_EPG_COUCHDB, PORT_EPG_COUCHDB);
		}
	}
	
	public void setUrlEPGCouchDB(String hostEPGCouchDB) throws InternalErrorException  {
		setPropertyValue(URL_EPG_COUCHDB, hostEPGCouchDB);
	}
	
	public String getDbEPGCouchDB() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DB_EPG_COUCHDB);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDbEPGCouchDB(String dbEPGCouchDB) throws InternalErrorException  {
		setPropertyValue(DB_EPG_COUCHDB, dbEPGCouchDB);
	}
	
	/**
	 * Tries the stored value as an Integer first; any exception, such as ClassCastException when
	 * the value was stored as a string, falls through to a second read that parses the string. For
	 * example, a stored "48" fails the cast, is re-read and returns 48; a missing key throws in
	 * both reads and ends as null.
	 */
	public Integer getAvailableEPGHours() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(AVAILABLE_EPG_DAYS);
		} catch (Exception e) {
			try {
				String value = (String) getPropertyValue(AVAILABLE_EPG_DAYS);
				// An empty or null string is treated like a missing key and yields null.
				if (StringUtils.emptyOrNull(value)) {
					return null;
				}
				// A non-numeric string makes this constructor throw NumberFormatException, which
				// is not caught and reaches the caller.
				return new Integer(value);
				
			} catch (InstanceNotFoundException infe) {
				return null;
			}
		}
	}
	
	/**
	 * Stores the string form, so the getter takes its parse path; a null argument stores null,
	 * which the getter's first cast passes straight through as null.
	 */
	public void setAvailableEPGHours(Integer days) throws InternalErrorException  {
		if (days != null) {
			setPropertyValue(AVAILABLE_EPG_DAYS, days.toString());
		} else {
			setPropertyValue(AVAILABLE_EPG_DAYS, null);
		}
	}
	
	/**
	 * Same two-step read as getAvailableEPGHours, for the future-days key: cast to Integer,
	 * otherwise parse the string; an empty, null or missing value gives null.
	 */
	public Integer getAvailableFutureEPGHours() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(AVAILABLE_FUTURE_EPG_DAYS);
		} catch (Exception e) {
			try {
				String value = (String) getPropertyValue(AVAILABLE_FUTURE_EPG_DAYS);
				if (StringUtils.emptyOrNull(value)) {
					return null;
				}
				return new Integer(value);
				
			} catch (InstanceNotFoundException infe) {
				return null;
			}
		}
	}
	
	public void setAvailableFutureEPGHours(Integer days) throws InternalErrorException  {
		if (days != null) {
			setPropertyValue(AVAILABLE_FUTURE_EPG_DAYS, days.toString());
		} else {
			setPropertyValue(AVAILABLE_FUTURE_EPG_DAYS, null);
		}
	}
	
	public String getEPGToken() throws InternalErrorException {
		try {
			return (String) getPropertyValue(EPG_TOKEN);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setEPGToken(String token) throws InternalErrorException {
		if (token != null) {
			setPropertyValue(EPG_TOKEN, token);
		} else {
			setPropertyValue(EPG_TOKEN, null);
		}
	}
	
	/**
	 * Resolves the stored string with the enum's valueOf, so the string must match a constant name
	 * exactly; an unknown name throws IllegalArgumentException, which is not caught. A missing key
	 * yields BALI.
	 */
	public ChannelsFacadeDelegateType getEPGSource() throws InternalErrorException {
		try {
			return ChannelsFacadeDelegateType.valueOf((String) getPropertyValue(EPG_SOURCE));
		} catch (InstanceNotFoundException infe) {
			return ChannelsFacadeDelegateType.BALI;
		}
	}
	
	public void setEPGSource(ChannelsFacadeDelegateType channelsFacadeDelegateType) throws InternalErrorException {
		// Stores the constant's toString(); a null argument throws NullPointerException here
		// before anything is written.
		setPropertyValue(EPG_SOURCE, channelsFacadeDelegateType.toString());
	}
	
	/**
	 * Returns the stored PMS type string without checking it; a missing key gives the string form
	 * of PMSEnum.NONE.
	 */
	public String getPMSType() throws InternalErrorException {
		try {
			return (String) getPropertyValue(PMS_TYPE);
		} catch (InstanceNotFoundException infe) {
			return PMSEnum.NONE.toString();
		}
	}
	
	public void setPMSType(String pmsType) throws InternalErrorException  {
		setPropertyValue(PMS_TYPE, pmsType);
	}
	
	/**
	 * A missing CAS type gives null, whereas a missing PMS type defaults to NONE.
	 */
	public String getCASType() throws InternalErrorException {
		try {
			return (String) getPropertyValue(CAS_TYPE);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setCASType(String casType) throws InternalErrorException  {
		setPropertyValue(CAS_TYPE, casType);
	}
	
	public String getWebServiceUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(CAS_WEBSERVICE_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setWebServiceUrl(String webServiceUrl) throws InternalErrorException  {
		setPropertyValue(CAS_WEBSERVICE_URL, webServiceUrl);
	}
	
	/**
	 * Parses the stored string and unboxes it to int; a missing key gives 60. A stored null or
	 * non-numeric value throws NumberFormatException, which is not caught here.
	 */
	public int getPMSCheckerTime() throws InternalErrorException {
		try {
			return new Integer((String) getPropertyValue(PMS_CHECKER_TIME));
		} catch (InstanceNotFoundException infe) {
			return 60;
		}
	}
	
	public void setPMSCheckerTime(int pmsCheckerTime) throws InternalErrorException  {
		// Stored as its decimal string, so 30 becomes "30" and the getter's String cast and parse
		// succeed.
		setPropertyValue(PMS_CHECKER_TIME, new Integer(pmsCheckerTime).toString());
	}
	
	public String getLPMSBaseUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LPMS_BASE_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLPMSBaseUrl(String lpmsBaseUrl) throws InternalErrorException  {
		setPropertyValue(LPMS_BASE_URL, lpmsBaseUrl);
	}
	
	public String getLPMSUserName() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LPMS_USER_NAME);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLPMSUserName(String lpmsUserName) throws InternalErrorException  {
		setPropertyValue(LPMS_USER_NAME, lpmsUserName);
	}
	
	public String getLPMSPassword() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LPMS_PASSWORD);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLPMSPassword(String lpmsPassword) throws InternalErrorException  {
		setPropertyValue(LPMS_PASSWORD, lpmsPassword);
	}
	
	public String getFIDELIORemoteHost() throws InternalErrorException {
		try {
			return (String) getPropertyValue(FIDELIO_REMOTE_HOST);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setFIDELIORemoteHost(String fidelioRemoteHost) throws InternalErrorException  {
		setPropertyValue(FIDELIO_REMOTE_HOST, fidelioRemoteHost);
	}
	
	/**
	 * Parses the stored string; a missing key gives -1, a value outside the 0 to 65535 port range.
	 */
	public int getFIDELIORemotePort() throws InternalErrorException {
		try {
			return new Integer((String) getPropertyValue(FIDELIO_REMOTE_PORT));
		} catch (InstanceNotFoundException e) {
			return -1;
		}
	}
	
	public void setFIDELIORemotePort(int fidelioRemotePort) throws InternalErrorException  {
		setPropertyValue(FIDELIO_REMOTE_PORT, new Integer(fidelioRemotePort).toString());
	}
	
	/**
	 * The local port follows the same rule as the remote port: parse the string, or return -1 when
	 * the key is missing.
	 */
	public int getFIDELIOLocalPort() throws InternalErrorException {
		try {
			return new Integer((String) getPropertyValue(FIDELIO_LOCAL_PORT));
		} catch (InstanceNotFoundException e) {
			return -1;
		}
	}
	
	public void setFIDELIOLocalPort(int fidelioLocalPort) throws InternalErrorException  {
		setPropertyValue(FIDELIO_LOCAL_PORT, new Integer(fidelioLocalPort).toString());
	}
	
	public String getFIDELIOSalesOutlet() throws InternalErrorException {
		try {
			return (String) getPropertyValue(FIDELIO_VIDEOCLUB_SALES_OUTLET);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setFIDELIOSalesOutlet(String fidelioSalesOutlet) throws InternalErrorException  {
		setPropertyValue(FIDELIO_VIDEOCLUB_SALES_OUTLET, fidelioSalesOutlet);
	}
	
	/**
	 * The value is cast, not parsed, so it must be stored as a Long, as setMillisecondsFindVideo
	 * writes it; a missing key gives null.
	 */
	public Long getMillisecondsFindVideo() throws InternalErrorException {
		try {
			return (Long) getPropertyValue(TIME_FIND_VIDEO);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setMillisecondsFindVideo(Long millisecondsFindVideo) throws InternalErrorException {
		setPropertyValue(TIME_FIND_VIDEO, millisecondsFindVideo);
	}
	
	public Long getMillisecondsSTBCache() throws InternalErrorException {
		try {
			return (Long) getPropertyValue(TIME_STB_CACHE);
		} catch (InstanceNotFoundException infe) {
			// A missing key gives 5 * 60 * 1000 = 300000 milliseconds, which is five minutes.
			return new Long(5 * 60 * 1000L);
		}
	}
	
	public void setMillisecondsSTBCache(Long millisecondsSTBCache) throws InternalErrorException  {
		setPropertyValue(TIME_STB_CACHE, millisecondsSTBCache);
	}
	
	/**
	 * LocaleMatcher turns the stored id into a Locale, and the setter writes it back with
	 * LocaleMatcher.createLocaleString, so both directions go through the same helper class; a
	 * missing key gives null.
	 */
	public Locale getClientsLocale() throws InternalErrorException {
		try {
			return LocaleMatcher.createLocaleFromId((String) getPropertyValue(CLIENTS_LOCALE));
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setClientsLocale(Locale clientsLocale) throws InternalErrorException  {
		setPropertyValue(CLIENTS_LOCALE, LocaleMatcher.createLocaleString(clientsLocale));
	}
	
	public String getLiveCargoUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LIVECARGO_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLiveCargoUrl(String liveCargoUrl) throws InternalErrorException  {
		setPropertyValue(LIVECARGO_URL, liveCargoUrl);	
	}
	
	public String getLocateUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(LOCATE_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setLocateUrl(String locateUrl) throws InternalErrorException  {
		setPropertyValue(LOCATE_URL, locateUrl);	
	}
	
	/**
	 * Stored and read as an Integer object, not a string; a missing key gives null.
	 */
	public Integer getNewMessagesCheckInterval() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(NEW_MESSAGES_CHECK_INTERVAL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setNewMessagesCheckInterval(Integer newMessagesCheckInterval) throws InternalErrorException  {
		setPropertyValue(NEW_MESSAGES_CHECK_INTERVAL, newMessagesCheckInterval);	
	}
	
	/**
	 * Uses the same Integer-object storage as the new-messages interval, with no parse step.
	 */
	public Integer getSecondsReloadTeletextPage() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(SECONDS_RELOAD_TELETEXT_PAGE);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setSecondsReloadTeletextPage(Integer secondsReloadTeletextPage) throws InternalErrorException  {
		setPropertyValue(SECONDS_RELOAD_TELETEXT_PAGE, secondsReloadTeletextPage);	
	}
	
	public Integer getMillisecondsCacheLimgenTeletext() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(MILLISECONDS_CACHE_LIMGEN_TELETEXT);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setMillisecondsCacheLimgenTeletext(Integer millisecondsCacheLimgenTeletext) throws InternalErrorException  {
		setPropertyValue(MILLISECONDS_CACHE_LIMGEN_TELETEXT, millisecondsCacheLimgenTeletext);	
	}
	
	/**
	 * PINs are kept as strings, so leading zeros in a value such as 0042 survive the round trip.
	 */
	public String getDefaultPurchasePIN() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DEFAULT_PURCHASE_PIN);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDefaultPurchasePIN(String purchasePIN) throws InternalErrorException  {
		setPropertyValue(DEFAULT_PURCHASE_PIN, purchasePIN);	
	}
	
	public String getDefaultParentalControlPIN() throws InternalErrorException {
		try {
			return (String) getPropertyValue(DEFAULT_PARENTAL_CONTROL_PIN);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDefaultParentalControlPIN(String parentalControlPIN) throws InternalErrorException  {
		setPropertyValue(DEFAULT_PARENTAL_CONTROL_PIN, parentalControlPIN);	
	}
	
	public Long getDefaultParentalControlLevel() throws InternalErrorException {
		try {
			// Both a non-numeric value and a stored null throw NumberFormatException, which is
			// caught below and turned into null, the same result as a missing key.
			return new Long((String) getPropertyValue(DEFAULT_PARENTAL_CONTROL_LEVEL));
		} catch (NumberFormatException nfe) {
			return null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	/**
	 * A null level stores null, which the getter reports as null through its NumberFormatException
	 * branch.
	 */
	public void setDefaultParentalControlLevel(Long parentalControlLevel) throws InternalErrorException  {
		if (parentalControlLevel != null) {
			setPropertyValue(DEFAULT_PARENTAL_CONTROL_LEVEL, parentalControlLevel.toString());
		} else {
			setPropertyValue(DEFAULT_PARENTAL_CONTROL_LEVEL, null);
		}
	}
	
	/**
	 * Parses the stored seconds. Unlike the parental level getter, this one does not catch
	 * NumberFormatException from a non-numeric or null stored value.
	 */
	public Integer getSecondsParentalControlPINSession() throws InternalErrorException {
		try {
			String propertyValueAsString = (String) getPropertyValue(TAHITI_PARENTAL_PIN_SESSION);
			return new Integer(propertyValueAsString);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setSecondsParentalControlPINSession(Integer secondsParentalControlPINSession) throws InternalErrorException  {
		if (secondsParentalControlPINSession != null) {
			setPropertyValue(TAHITI_PARENTAL_PIN_SESSION, secondsParentalControlPINSession.toString());
		} else {
			setPropertyValue(TAHITI_PARENTAL_PIN_SESSION, null);
		}
	}
	
	/**
	 * The setter stores a Long object and this getter casts it on read; a missing key gives null.
	 */
	public Long getStbCheckInterval() throws InternalErrorException {
		try {
			return (Long) getPropertyValue(STB_CHECK_INTERVAL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setStbCheckInterval(Long stbCheckInterval) throws InternalErrorException  {
		setPropertyValue(STB_CHECK_INTERVAL, stbCheckInterval);
	}
	
	/**
	 * Same Long-object storage and null default as the STB check interval.
	 */
	public Long getMulticastGroupCheckInterval() throws InternalErrorException {
		try {
			return (Long) getPropertyValue(MULTICAST_GROUP_CHECK_INTERVAL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setMulticastGroupCheckInterval(Long multicastGroupCheckInterval) throws InternalErrorException  {
		setPropertyValue(MULTICAST_GROUP_CHECK_INTERVAL, multicastGroupCheckInterval);
	}
	
	public String getVHEDControllerServerURL() throws InternalErrorException {
		try {
			return (String) getPropertyValue(TAHITI_VHEDCONTROLLER_SERVER_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setVHEDControllerServerURL(String vhedControllerServerURL) throws InternalErrorException  {
		setPropertyValue(TAHITI_VHEDCONTROLLER_SERVER_URL, vhedControllerServerURL);
	}
	
	public boolean getHDMICECDefaultMode() throws InternalErrorException {
		try {
			// Boolean(String) is true only for "true" in any letter case, so any other text or a
			// stored null reads as false, the same as a missing key.
			return new Boolean((String) getPropertyValue(TAHITI_HDMI_CEC_DEFAULT_MODE));
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}
	
	public void setHDMICECDefaultMode(boolean hdmiCECDefaultMode) throws InternalErrorException  {
		// Stored as the string "true" or "false", which the getter parses.
		setPropertyValue(TAHITI_HDMI_CEC_DEFAULT_MODE, new Boolean(hdmiCECDefaultMode).toString());
	}
	
	/**
	 * Stored and cast as an Integer object; a missing key gives null.
	 */
	public Integer getMinutesPVRSyncInterval() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(TAHITI_MINUTES_PVR_SYNC_INTERVAL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setMinutesPVRSyncInterval(Integer minutesPVRSyncInterval) throws InternalErrorException  {
		setPropertyValue(TAHITI_MINUTES_PVR_SYNC_INTERVAL, minutesPVRSyncInterval);
	}
	
	/**
	 * Same cast-then-parse read as getAvailableEPGHours, so it accepts a value stored either as an
	 * Integer or as a numeric string.
	 */
	public Integer getSecondsCouchDBInterval() throws InternalErrorException {
		try {
			return (Integer) getPropertyValue(TAHITI_SECONDS_COUCHDB_INTERVAL);
		} catch (Exception e) {
			try {
				String value = (String) getPropertyValue(TAHITI_SECONDS_COUCHDB_INTERVAL);
				if (StringUtils.emptyOrNull(value)) {
					return null;
				}
				return new Integer(value);
				
			} catch (InstanceNotFoundException infe) {
				return null;
			}
		}
	}
	
	/**
	 * Writes the string form, which the getter reaches through its parse path.
	 */
	public void setSecondsCouchDBInterval(Integer secondsCouchDBInterval) throws InternalErrorException  {
		if (secondsCouchDBInterval != null) {
			setPropertyValue(TAHITI_SECONDS_COUCHDB_INTERVAL, secondsCouchDBInterval.toString());
		} else {
			setPropertyValue(TAHITI_SECONDS_COUCHDB_INTERVAL, null);
		}
	}
	
	
	public String getTVBgApplicationUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(TAHITI_TV_BG_APPLICATION_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setTVBgApplicationUrl(String tvBgApplicationUrl) throws InternalErrorException  {
		setPropertyValue(TAHITI_TV_BG_APPLICATION_URL, tvBgApplicationUrl);
	}
	
	public boolean getPVRTrickModes() throws InternalErrorException {
		try {
			// Casts and unboxes, so the stored value must be a Boolean object, as setPVRTrickModes
			// writes it; a missing key gives false.
			return (Boolean) getPropertyValue(TAHITI_PVR_TRICK_MODES);
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}
	
	public void setPVRTrickModes(boolean pvrTrickModes) throws InternalErrorException  {
		setPropertyValue(TAHITI_PVR_TRICK_MODES, new Boolean(pvrTrickModes));
	}
	
	public boolean getOutputsProtection() throws InternalErrorException {
		try {
			// Same Boolean-object storage and false default as the trick modes flag.
			return (Boolean) getPropertyValue(TAHITI_OUTPUTS_PROTECTION);
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}
	
	public void setOutputsProtection(boolean outputsProtection) throws InternalErrorException  {
		setPropertyValue(TAHITI_OUTPUTS_PROTECTION, new Boolean(outputsProtection));
	}
	
	public String getWakeupAsset() throws InternalErrorException {
		try {
			return (String) getPropertyValue(TAHITI_WAKEUP_ASSET);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setWakeupAsset(String wakeupAsset) throws InternalErrorException  {
		setPropertyValue(TAHITI_WAKEUP_ASSET, wakeupAsset);
	}
	
	public String getChannelNotPurchasedURL() throws InternalErrorException {
		try {
			return (String) getPropertyValue(CHANNEL_NOT_PURCHASED_URL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setChannelNotPurchasedURL(String channelNotPurchasedURL) throws InternalErrorException  {
		setPropertyValue(CHANNEL_NOT_PURCHASED_URL, channelNotPurchasedURL);
	}
	
	public String getFirmwareServerUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(FIRMWARE_SERVER_URL);
		} catch (InstanceNotFoundException infe) {
			// Returns an empty string, not null, when the key is missing.
			return "";
		}
	}
	
	public void setFirmwareServerUrl(String url) throws InternalErrorException  {
		setPropertyValue(FIRMWARE_SERVER_URL, url);
	}
	
	public String getTimeZone() throws InternalErrorException {
		try {
			return (String) getPropertyValue(TIMEZONE);
		} catch (InstanceNotFoundException infe) {
			// Defaults to "UTC" when no zone is stored.
			return "UTC";
		}
	}
	
	public void setTimeZone(String timeZone) throws InternalErrorException {
		if (timeZone != null) {
			// Normalises the id through TimeZone: a known id such as Europe/Madrid is kept, while
			// an id TimeZone does not recognise is replaced by "GMT". A null argument skips this
			// step and stores null.
			timeZone = TimeZone.getTimeZone(timeZone).getID();
		}
		setPropertyValue(TIMEZONE, timeZone);
	}
	
	/**
	 * Same two-step read as the EPG hour getters but producing a Long: cast first, then parse the
	 * string form the setter writes; an empty, null or missing value gives null.
	 */
	public Long getDefaultBasicPackage() throws InternalErrorException, InstanceNotFoundException {
		try {
			return (Long) getPropertyValue(DEFAULT_PACKAGE);
		} catch (Exception e) {
			try {
				String value = (String) getPropertyValue(DEFAULT_PACKAGE);
				if (StringUtils.emptyOrNull(value)) {
					return null;
				}
				// A non-numeric string throws NumberFormatException out of this method.
				return new Long(value);
				
			} catch (InstanceNotFoundException infe) {
				return null;
			}
		}
	}
	
	public void setDefaultBasicPackage(Long basicPackageId) throws InternalErrorException {
		if (basicPackageId != null) {
			setPropertyValue(DEFAULT_PACKAGE, basicPackageId.toString());
		} else {
			setPropertyValue(DEFAULT_PACKAGE, null);
		}
	}
	
	public Long getDefaultVideoChannelList() throws InternalErrorException {
		try {
			String videoChannelListAsString = (String) getPropertyValue(DEFAULT_VIDEOCHANNELLIST);
			// Empty or null text means no list and gives null; otherwise the string is parsed, so
			// "12" gives 12, and a non-numeric value throws NumberFormatException to the caller.
			return ! StringUtils.emptyOrNull(videoChannelListAsString) ? new Long(videoChannelListAsString) : null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDefaultVideoChannelList(Long videoChannelListId) throws InternalErrorException {
		// A null argument stores null; any other id is stored as its decimal string.
		setPropertyValue(DEFAULT_VIDEOCHANNELLIST, videoChannelListId != null ? videoChannelListId.toString() : null);
	}
	
	public Long getDefaultAudioChannelList() throws InternalErrorException {
		try {
			String audioChannelListAsString = (String) getPropertyValue(DEFAULT_AUDIOCHANNELLIST);
			// The audio list follows the same empty-check-then-parse rule as the video list.
			return ! StringUtils.emptyOrNull(audioChannelListAsString) ? new Long(audioChannelListAsString) : null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDefaultAudioChannelList(Long audioChannelListId) throws InternalErrorException {
		setPropertyValue(DEFAULT_AUDIOCHANNELLIST, audioChannelListId != null ? audioChannelListId.toString() : null);
	}
	
	public boolean getLocalPVR() throws InternalErrorException {
		try {
			String localPVRAsString = (String) getPropertyValue(TAHITI_DEFAULT_LOCALPVR);
			// A stored null and a missing key both give false; otherwise Boolean's
			// case-insensitive match on "true" decides.
			return localPVRAsString != null ? new Boolean(localPVRAsString) : false;
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}

	public void setLocalPVR(boolean localPVR) throws InternalErrorException {
		setPropertyValue(TAHITI_DEFAULT_LOCALPVR, new Boolean(localPVR).toString());
	}
	
	public String getDefaultSortBy() throws InternalErrorException {
		try {
			// The default search sort and order values are plain strings, null when unset; nothing
			// here checks them against actual sort fields.
			return (String) getPropertyValue(SEARCH_SORT_BY);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setDefaultSortBy(String sortBy) throws InternalErrorException {
		setPropertyValue(SEARCH_SORT_BY, sortBy);
	}
	
	public String getDefaultOrder() throws InternalErrorException {
		try {
			return (String) getPropertyValue(SEARCH_ORDER);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setDefaultOrder(String order) throws InternalErrorException {
		setPropertyValue(SEARCH_ORDER, order);
	}

	public String getDefaultCollectionsSortBy() throws InternalErrorException {
		try {
			return (String) getPropertyValue(SEARCH_COLLECTIONS_SORT_BY);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setDefaultCollectionsSortBy(String collectionsSortBy) throws InternalErrorException {
		setPropertyValue(SEARCH_COLLECTIONS_SORT_BY, collectionsSortBy);
	}
	
	public String getDefaultCollectionsOrder() throws InternalErrorException {
		try {
			return (String) getPropertyValue(SEARCH_COLLECTIONS_ORDER);
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}
	
	public void setDefaultCollectionsOrder(String collectionsOrder) throws InternalErrorException {
		setPropertyValue(SEARCH_COLLECTIONS_ORDER, collectionsOrder);
	}

	// RULES
	
	public Long getRulesSystemId() {
		// Plain field read that does not touch the property store, so it stays null until
		// setRulesSystemId is called on this instance.
		return rulesSystemId;
	}
	
	public void setRulesSystemId(Long rulesSystemId) {
		this.rulesSystemId = rulesSystemId;
	}
	
	/**
	 * The string getters in this rules block return an empty string rather than null when their
	 * key is missing.
	 */
	public String getHostVideoServerNpvr() throws InternalErrorException {
		try {
			return (String) getPropertyValue(RULE_RESULT_HOST_VIDEO_SERVER_NPVR);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setHostVideoServerNpvr(String url) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_HOST_VIDEO_SERVER_NPVR, url);
	}
	
	public Integer getRtspPortVideoServerNpvr() throws InternalErrorException {
		try {
			String rtspPortVideoServerNpvrAsString = (String) getPropertyValue(RULE_RESULT_RTSP_PORT_VIDEO_SERVER_NPVR);
			// Empty or null gives null; otherwise the string is parsed, so "554" gives 554.
			return !StringUtils.emptyOrNull(rtspPortVideoServerNpvrAsString) ? new Integer(rtspPortVideoServerNpvrAsString) : null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setRtspPortVideoServerNpvr(Integer port) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_RTSP_PORT_VIDEO_SERVER_NPVR, port != null ? port.toString() : null);
	}
	
	public Integer getHttpPortVideoServerNpvr() throws InternalErrorException {
		try {
			String httpPortVideoServerNpvrAsString = (String) getPropertyValue(RULE_RESULT_HTTP_PORT_VIDEO_SERVER_NPVR);
			// The HTTP port follows the same empty-check-then-parse rule as the RTSP port.
			return !StringUtils.emptyOrNull(httpPortVideoServerNpvrAsString) ? new Integer(httpPortVideoServerNpvrAsString) : null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setHttpPortVideoServerNpvr(Integer port) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_HTTP_PORT_VIDEO_SERVER_NPVR, port != null ? port.toString() : null);
	}
	
	public String getAssetsCollectionId() throws InternalErrorException {
		try {
			return (String) getPropertyValue(RULE_RESULT_ASSETS_COLLECTION_ID);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAssetsCollectionId(String id) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_ASSETS_COLLECTION_ID, id);
	}
	
	public String getAudioCollectionId() throws InternalErrorException {
		try {
			return (String) getPropertyValue(RULE_RESULT_AUDIO_COLLECTION_ID);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAudioCollectionId(String id) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_AUDIO_COLLECTION_ID, id);
	}
	
	public String getNpvrTypeGenerator() throws InternalErrorException {
		try {
			return (String) getPropertyValue(RULE_RESULT_NPVR_TYPE_GENERATOR);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setNpvrTypeGenerator(String url) throws InternalErrorException {
		setPropertyValue(RULE_RESULT_NPVR_TYPE_GENERATOR, url);
	}
	
	// APP FTP
	
	public String getAppFTPUrl() throws InternalErrorException {
		// Reads the full FTP URL key first; if it is missing, getURL joins the deprecated
		// APP_FTP_URL host and APP_FTP_PORT port.
		try {
			return (String) getPropertyValue(APP_FTP_FULL_URL);
		} catch (InstanceNotFoundException infe) {
			return getURL(APP_FTP_URL, APP_FTP_PORT);
		}
	}
	
	public void setAppFTPUrl(String url) throws InternalErrorException {
		setPropertyValue(APP_FTP_FULL_URL, url);
	}
	
	/**
	 * The FTP credentials and URLs below return an empty string, not null, when their keys are
	 * missing.
	 */
	public String getAppFTPUser() throws InternalErrorException {
		try {
			return (String) getPropertyValue(APP_FTP_USER);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAppFTPUser(String user) throws InternalErrorException {
		setPropertyValue(APP_FTP_USER, user);
	}
	
	public String getAppFTPPassword() throws InternalErrorException {
		try {
			return (String) getPropertyValue(APP_FTP_PASSWORD);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAppFTPPassword(String password) throws InternalErrorException {
		setPropertyValue(APP_FTP_PASSWORD, password);
	}
	
	public String getAppFTPPublicUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(APP_FTP_PUBLIC_URL);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAppFTPPublicUrl(String publicUrl) throws InternalErrorException {
		setPropertyValue(APP_FTP_PUBLIC_URL, publicUrl);
	}
	
	/**
	 * This getter reads the APP_FTP_PRIVATE_URL key.
	 */
	public String getAppFTPInternalUrl() throws InternalErrorException {
		try {
			return (String) getPropertyValue(APP_FTP_PRIVATE_URL);
		} catch (InstanceNotFoundException infe) {
			return "";
		}
	}
	
	public void setAppFTPInternalUrl(String privateUrl) throws InternalErrorException {
		setPropertyValue(APP_FTP_PRIVATE_URL, privateUrl);
	}
	
	//Default Pc Customization Id
	
	public Long getDefaultPcCustomizationId() throws InternalErrorException {
		try {
			// A missing key gives null, but a stored null or non-numeric value throws
			// NumberFormatException, which is not caught here.
			return new Long((String) getPropertyValue(DEFAULT_PC_CUSTOMIZATION_ID));
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setDefaultPcCustomizationId(Long customizationId) throws InternalErrorException {
		// A null argument stores null; any other id is stored as its decimal string.
		setPropertyValue(DEFAULT_PC_CUSTOMIZATION_ID, customizationId == null ? null : customizationId.toString());
	}
	
	public Integer getAESSharedKeyTime() throws InternalErrorException {
		try {
			// NumberFormatException from a null or non-numeric stored value is turned into null,
			// the same result as a missing key.
			return new Integer((String) getPropertyValue(SHARED_KEY_TIME_ACL_SERVER_WOWZA_AES));
		} catch (NumberFormatException nfe) {
			return null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setAESSharedKeyTime(Integer sharedKeyTimeACLWowzaServer) throws InternalErrorException  {
		if (sharedKeyTimeACLWowzaServer != null) {
			setPropertyValue(SHARED_KEY_TIME_ACL_SERVER_WOWZA_AES, sharedKeyTimeACLWowzaServer.toString());
		} else {
			setPropertyValue(SHARED_KEY_TIME_ACL_SERVER_WOWZA_AES, null);
		}
	}
	
	public ExternalNetworkAccessBehaviourType getExternalNetworkingAccessBehaviourType() throws InternalErrorException {
		try {
			String valueAsString = (String) getPropertyValue(EXTERNAL_NETWORK_ACCESS_BEHAVIOUR);
			// getById maps the stored string to a type; a missing key gives
			// SAME_AS_INTERNAL_NETWORK_CLIENTS.
			return ExternalNetworkAccessBehaviourType.getById(valueAsString);
		} catch (InstanceNotFoundException infe) {
			return ExternalNetworkAccessBehaviourType.SAME_AS_INTERNAL_NETWORK_CLIENTS;
		}
	}
	
	public void setExternalNetworkingAccessBehaviourType(ExternalNetworkAccessBehaviourType value) throws InternalErrorException  {
		// Stores value.toString(), which the getter resolves through getById; a null value throws
		// NullPointerException before the write.
		setPropertyValue(EXTERNAL_NETWORK_ACCESS_BEHAVIOUR, value.toString());
	}
	
	/**
	 * Returns the raw stored string, or null when the key is missing.
	 */
	public String getChannelIdForExternalNetworks() throws InternalErrorException{
		try {
			return (String) getPropertyValue(CHANNEL_ID_FOR_EXTERNAL_NETWORKS);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setChannelIdForExternalNetworks(String vodkatvChannelId) throws InternalErrorException  {
		setPropertyValue(CHANNEL_ID_FOR_EXTERNAL_NETWORKS, vodkatvChannelId);
	}
	
	
	public boolean getFixedDayRenewal() throws InternalErrorException {
		try {
			String fixedDayRenewalAsString = (String) getPropertyValue(TAHITI_FIXED_DAY_RENEWAL);
			// A stored null and a missing key both give false; any other text is true only if it
			// equals "true", ignoring case.
			return fixedDayRenewalAsString != null ? new Boolean(fixedDayRenewalAsString) : false;
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}
	
	public void setFixedDayRenewal(boolean fixedDayRenewal) throws InternalErrorException {
		setPropertyValue(TAHITI_FIXED_DAY_RENEWAL, new Boolean(fixedDayRenewal).toString());
	}
	
	public Integer getFirstDayRenewal() throws InternalErrorException {
		try {
			// NumberFormatException and a missing key both give null.
			return new Integer((String) getPropertyValue(TAHITI_FIRST_DAY_RENEWAL));
		} catch (NumberFormatException nfe) {
			return null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setFirstDayRenewal(Integer firstDayRenovation) throws InternalErrorException  {
		if (firstDayRenovation != null) {
			setPropertyValue(TAHITI_FIRST_DAY_RENEWAL, firstDayRenovation.toString());
		} else {
			setPropertyValue(TAHITI_FIRST_DAY_RENEWAL, null);
		}
	}
	
	public Integer getNetPVRRecordedMinutes() throws InternalErrorException {
		try {
			Object value = getPropertyValue(NETPVR_RECORDED_MINUTES);
			// Accepts either a String, as the setter writes, or an Integer object, so a value
			// stored in either form can be read. A stored null is returned as null, and a
			// non-numeric string still throws NumberFormatException.
			return value instanceof String ? new Integer((String) value) : (Integer) value;
		} catch (InstanceNotFoundException infe) {
			// A missing key gives 24 * 60 = 1440 minutes, one day.
			final Integer ONE_DAY_IN_MINUTES = new Integer(24 * 60);
			return ONE_DAY_IN_MINUTES;
		}
	}
	
	public void setNetPVRRecordedMinutes(Integer recordedMinutes) throws InternalErrorException  {
		if (recordedMinutes != null) {
			setPropertyValue(NETPVR_RECORDED_MINUTES, recordedMinutes.toString());
		} else {
			setPropertyValue(NETPVR_RECORDED_MINUTES, null);
		}
	}
	
	public String getVodkatvIdentifier() throws InternalErrorException {
		try {
			return (String) getPropertyValue(VODKATV_IDENTIFIER);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}
	
	public void setVodkatvIdentifier(String vodkatvIdentifier) throws InternalErrorException {
		setPropertyValue(VODKATV_IDENTIFIER, vodkatvIdentifier);
	}
	
	/**
	 * The mail server settings are plain strings, except the port, which is stored as a decimal
	 * string and parsed on read.
	 */
	public String getMailServerProtocol() throws InternalErrorException {
		try {
			return (String) getPropertyValue(MAIL_SERVER_PROTOCOL);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	public void setMailServerProtocol(String mailServerProtocol) throws InternalErrorException {
		setPropertyValue(MAIL_SERVER_PROTOCOL, mailServerProtocol);
	}
	
	public String getMailServerHost() throws InternalErrorException {
		try {
			return (String) getPropertyValue(MAIL_SERVER_HOST);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	public void setMailServerHost(String mailServerHost) throws InternalErrorException {
		setPropertyValue(MAIL_SERVER_HOST, mailServerHost);
	}
	
	public Integer getMailServerPort() throws InternalErrorException {
		try {
			// A non-numeric or null stored port and a missing key all give null.
			return new Integer((String) getPropertyValue(MAIL_SERVER_PORT));
		} catch (NumberFormatException nfe) {
			return null;
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	/**
	 * A null argument stores null, which getMailServerPort reads back as null through its
	 * NumberFormatException branch.
	 */
	public void setMailServerPort(Integer mailServerPort) throws InternalErrorException {
		if (mailServerPort != null) {
			setPropertyValue(MAIL_SERVER_PORT, mailServerPort.toString());
		} else {
			setPropertyValue(MAIL_SERVER_PORT, null);
		}
	}
	
	public String getMailServerFromAddress() throws InternalErrorException {
		try {
			return (String) getPropertyValue(MAIL_SERVER_FROM_ADDRESS);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	public void setMailServerFromAddress(String mailServerFromAddress) throws InternalErrorException {
		setPropertyValue(MAIL_SERVER_FROM_ADDRESS, mailServerFromAddress);
	}
	
	public String getMailServerLogin() throws InternalErrorException {
		try {
			return (String) getPropertyValue(MAIL_SERVER_LOGIN);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	public void setMailServerLogin(String mailServerLogin) throws InternalErrorException {
		setPropertyValue(MAIL_SERVER_LOGIN, mailServerLogin);
	}
	
	public String getMailServerPassword() throws InternalErrorException {
		try {
			return (String) getPropertyValue(MAIL_SERVER_PASSWORD);
		} catch (InstanceNotFoundException infe) {
			return null;
		}
	}

	public void setMailServerPassword(String mailServerPassword) throws InternalErrorException {
		setPropertyValue(MAIL_SERVER_PASSWORD, mailServerPassword);
	}

	public boolean isShowPurchasableChannels() throws InternalErrorException {
		try {
			// A stored value is true only if it reads "true", ignoring case, so a stored null
			// gives false.
			return new Boolean((String) getPropertyValue(SHOW_PURCHASABLE_CHANNELS));
		} catch (InstanceNotFoundException infe) {
			// A missing key gives true, the opposite of the stored-null case above.
			return true;
		}
	}
	
	public void setShowPurchasableChannels(boolean value) throws InternalErrorException {
		setPropertyValue(SHOW_PURCHASABLE_CHANNELS, new Boolean(value).toString());
	}
	
	/**
	 * The single read path: passes the key to the delegate and returns the value untyped, so each
	 * getter chooses whether to cast or parse. InstanceNotFoundException marks an absent key, and
	 * the getters catch it to apply their defaults.
	 */
	private Object getPropertyValue(String propertyName) throws InstanceNotFoundException, InternalErrorException {
		return propertiesManagerFacadeDelegate.getPropertyValue(propertyName);
	}
	
	/**
	 * The single write path: the value goes over in whatever type the setter chose, string or
	 * boxed object, and the matching getter must expect that type.
	 */
	private void setPropertyValue(String propertyName, Object propertyValue) throws InternalErrorException {
		propertiesManagerFacadeDelegate.setPropertyValue(propertyName, propertyValue);
	}
	
	// Builds "host:port" from the deprecated separate host and port properties
	private String getURL(String hostProperty, String portProperty) throws InternalErrorException {
		// Starts as an empty string so that a missing host key still yields "" rather than null.
		String host = "";
		Integer port = null;
		
		// A missing host key is ignored and leaves the empty default.
		try {
			host = (String) getPropertyValue(hostProperty);
		} catch (InstanceNotFoundException e) {

		}
		
		try {
			String portAsString = (String) getPropertyValue(portProperty);
			// Any failure here leaves port null, whether a missing key, a non-string value failing
			// the cast or a non-numeric string.
			port = !StringUtils.emptyOrNull(portAsString) ? new Integer(portAsString) : null;
		} catch (Exception e) {

		}
		
		// With a port, the result is host:port, so videohost and 8080 give videohost:8080, or
		// ":8080" when the host key is missing.
		if (port != null) {
			return host + ":" + port;		
		} else if (host != null){
			// Without a port, the host alone is returned, which is "" when both keys are missing.
			return host;			
		}
		// Reached only when the host key exists with a null value and no usable port was found.
		return null;		
	}
    
}
