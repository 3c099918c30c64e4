package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelSourceURITO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkAccessBehaviourType;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.videoserver.VideoServerProtocol;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerDeviceTypeTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerSwissTVTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerVoDKATicketsTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerWowzaTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.CollectionUtils;
import com.cynoro.util.utils.StringUtils;
import com.cynoro.virtualticketer.connector.ticket.to.TicketTO;
import com.cynoro.virtualticketer.connector.ticket.to.TicketVoDServerTO;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.PirminTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.SwissTVTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.VoDKATicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.WowzaAESTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.configuration.WowzaTicketServerConfig;
import com.cynoro.virtualticketer.connector.ticketfacade.delegate.TicketFacadeDelegate;
import com.cynoro.virtualticketer.connector.ticketfacade.delegate.TicketFacadeDelegateFactory;
import com.cynoro.virtualticketer.connector.ticketfacade.to.TicketRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONSerializer;
import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds playable URLs for channels, VoD assets, advertising and NPVR. Channel URL lists are keyed
 * by the channel id from getVodkatvChannelId.
 */
public class VideoURLGenerator {
	
	/** logger */
	private static final Logger logger = LoggerFactory.getLogger(VideoURLGenerator.class);
	
	/** Default host for the URL **/
	private static String DEFAULT_HOST = "localhost";
	
	/**
	 * Returns the URL from the request and an ChannelDataTO
	 * 
	 * @param request
	 * @param channelDataTO
	 * @param userId
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getChannelURL(HttpServletRequest request, ChannelDataTO channelDataTO, String userId, Long tagNodeId) throws InternalErrorException{
		return getChannelURL(new HttpRequest(request), channelDataTO, userId, tagNodeId);
	}
	
	/**
	 * Returns the URL from the request and an ChannelDataTO
	 * 
	 * @param request
	 * @param channelDataTO
	 * @param userId
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getChannelURL(HttpRequest request, ChannelDataTO channelDataTO, String userId, Long tagNodeId) throws InternalErrorException{
		Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		channelDataTOs.add(channelDataTO);
		Map<String, BSSChannelAccessTO> bssChannelAccessMap = new HashMap<String, BSSChannelAccessTO>();
		String vodkatvChannelId = channelDataTO.getVodkatvChannelId();
		// The BSS map is empty, so the not-purchased URL is never used on this path. Returns null
		// when the channel produced no URL.
		return getChannelURLs(request, channelDataTOs, bssChannelAccessMap, userId, tagNodeId, null, false).get(vodkatvChannelId);
	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO
	 * 
	 * @param request
	 * @param channelInformationTO
	 * @param userId
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getChannelURL(HttpServletRequest request, ChannelInformationTO channelInformationTO, String userId, Long tagNodeId) throws InternalErrorException{
		return getChannelURL(new HttpRequest(request), channelInformationTO, userId, tagNodeId);

	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO
	 * 
	 * @param request
	 * @param channelInformationTO
	 * @param userId
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getChannelURL(HttpRequest request, ChannelInformationTO channelInformationTO, String userId, Long tagNodeId) throws InternalErrorException{
		Collection<ChannelInformationTO> channelInformationTOs = new ArrayList<ChannelInformationTO>();
		channelInformationTOs.add(channelInformationTO);
		String vodkatvChannelId = channelInformationTO.getChannelDataTO().getVodkatvChannelId();
		return getChannelURLs(request, channelInformationTOs, userId, tagNodeId).get(vodkatvChannelId);

	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO collection
	 * 
	 * @param request
	 * @param channelInformationTOs
	 * @param userId
	 * @return all possible URLs of all channels. If the list for a channel is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static Map<String, List<VideoURLTO>> getChannelURLs(HttpServletRequest request, Collection<ChannelInformationTO> channelInformationTOs, String userId, Long tagNodeId) throws InternalErrorException{
		return getChannelURLs(new HttpRequest(request), channelInformationTOs, userId, tagNodeId);
	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO collection
	 * 
	 * @param request
	 * @param channelInformationTOs
	 * @param userId
	 * @return all possible URLs of all channels. If the list for a channel is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static Map<String, List<VideoURLTO>> getChannelURLs(HttpRequest request, Collection<ChannelInformationTO> channelInformationTOs, String userId, Long tagNodeId) throws InternalErrorException{
		Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		Map<String, BSSChannelAccessTO> bssChannelAccessMap = new HashMap<String, BSSChannelAccessTO>();
		for (ChannelInformationTO channelInformationTO : channelInformationTOs){
			if (channelInformationTO.getChannelDataTO()!= null){
				channelDataTOs.add(channelInformationTO.getChannelDataTO());
				// Channels without ChannelDataTO are skipped. Two entries with the same channel id
				// keep the last BSS access.
				bssChannelAccessMap.put(channelInformationTO.getChannelDataTO().getVodkatvChannelId(), channelInformationTO.getBssChannelAccessTO());
			}
		}
		return getChannelURLs(request, channelDataTOs, bssChannelAccessMap, userId, tagNodeId, null, false);
	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO collection
	 * 
	 * @param request
	 * @param channelInformationTOs
	 * @param userId
	 * @param validTime
	 * @return all possible URLs of all channels. If the list for a channel is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static Map<String, List<VideoURLTO>> getChannelURLs(HttpServletRequest request, Collection<ChannelInformationTO> channelInformationTOs, String userId, Long tagNodeId, Integer validTime) throws InternalErrorException{
		return getChannelURLs(new HttpRequest(request), channelInformationTOs, userId, tagNodeId, validTime, false);
	}
	
	/**
	 * Returns the URL from the request and an ChannelInformationTO collection
	 * 
	 * @param request
	 * @param channelInformationTOs
	 * @param userId
	 * @param validTime
	 * @param generateStreamSessionId
	 * @return all possible URLs of all channels. If the list for a channel is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static Map<String, List<VideoURLTO>> getChannelURLs(HttpRequest request, Collection<ChannelInformationTO> channelInformationTOs, String userId, Long tagNodeId, Integer validTime, boolean generateStreamSessionId) throws InternalErrorException{
		Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		Map<String, BSSChannelAccessTO> bssChannelAccessMap = new HashMap<String, BSSChannelAccessTO>();
		for (ChannelInformationTO channelInformationTO : channelInformationTOs){
			if (channelInformationTO.getChannelDataTO()!= null){
				channelDataTOs.add(channelInformationTO.getChannelDataTO());
				bssChannelAccessMap.put(channelInformationTO.getChannelDataTO().getVodkatvChannelId(), channelInformationTO.getBssChannelAccessTO());
			}
		}
		return getChannelURLs(request, channelDataTOs, bssChannelAccessMap, userId, tagNodeId, validTime, generateStreamSessionId);
	}
	
	/**
	 * Returns the URL from the request and an ChannelDataTO collection
	 * 
	 * @param request
	 * @param channelDataTOs
	 * @param bssChannelAccessMap
	 * @param userId
	 * @param validTime
	 * @param generateStreamSessionId
	 * @return all possible URLs of all channels. If the list for a channel is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	private static Map<String, List<VideoURLTO>> getChannelURLs(HttpRequest request, Collection<ChannelDataTO> channelDataTOs, Map<String, BSSChannelAccessTO> bssChannelAccessMap, String userId, Long tagNodeId, Integer validTime, boolean generateStreamSessionId) throws InternalErrorException{
		// The channel access areas and the device type are looked up once and reused for every
		// channel in the collection.
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		Collection<ChannelAccessAreaTO> channelAccessAreaTOs = channelConfigFacadeDelegate.findAllChannelAccessAreas();
		String userAgent = getUserAgent(request);
		DeviceTypeTO deviceTypeTO = findDeviceTypeByUserAgent(userAgent);
		// An unknown user agent yields an empty DeviceTypeTO, so the id and name are null. Only
		// servers with no device-type restriction then remain.
		Long deviceTypeId = deviceTypeTO.getDeviceTypeId();
		String deviceType = deviceTypeTO.getName();
		InfoToBuildChannelURLs infoToBuildChannelURLs = new InfoToBuildChannelURLs();
		for (ChannelDataTO channelDataTO : channelDataTOs){
			BSSChannelAccessTO bssChannelAccessTO = bssChannelAccessMap.get(channelDataTO.getVodkatvChannelId());
			infoToBuildChannelURLs.append(getInfoToBuildChannelURL(request, channelDataTO, bssChannelAccessTO, tagNodeId, deviceTypeId, validTime, channelAccessAreaTOs));
		}
		return getChannelURLs(request, deviceType, userId, validTime, infoToBuildChannelURLs, generateStreamSessionId);
	}
	
	/**
	 * 
	 * @param request
	 * @param channelDataTO
	 * @param bssChannelAccessTO
	 * @param tagNodeId
	 * @param deviceTypeId
	 * @param validTime
	 * @param channelAccessAreaTOs
	 * @return
	 * @throws InternalErrorException
	 */
	private static InfoToBuildChannelURLs getInfoToBuildChannelURL(HttpRequest request, ChannelDataTO channelDataTO, BSSChannelAccessTO bssChannelAccessTO, Long tagNodeId, Long deviceTypeId, Integer validTime, Collection<ChannelAccessAreaTO> channelAccessAreaTOs) throws InternalErrorException{
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
		InfoToBuildChannelURLs infoToBuildChannelURLs = new InfoToBuildChannelURLs();
		// if the account has not access to the channel it is returned the not purchase URL
		if (useNotPurchasedURL(bssChannelAccessTO, genericPropertiesTO)){
			infoToBuildChannelURLs.addRawChannelURL(channelDataTO.getVodkatvChannelId(), genericPropertiesTO.getChannelNotPurchasedURL());
		} 
		else {
			if (channelDataTO != null){
				// External network configuration
				ExternalNetworkingConfTO externalClientNetworkConfTO = configurationFacadeDelegate.findExternalNetworkingConfiguration();
				// NetworkArea
				NetworkAreaTO networkAreaTO = findNetworkArea(request);
				// If the internal network configuration applies to the client
				if (useInternalNetworkConfiguration(channelDataTO, tagNodeId, channelAccessAreaTOs, externalClientNetworkConfTO, networkAreaTO)){
					infoToBuildChannelURLs.append(getInfoToBuildChannelURLInternalNetwork(request, channelDataTO,  deviceTypeId, validTime));
				}	
				else if (useStaticChannelConfiguration(externalClientNetworkConfTO)) {
					String channelStaticURL = getChannelURLStaticConfiguration(request, externalClientNetworkConfTO);
					// Returns null when the configured static channel does not exist. No raw
					// entry is added in that case.
					if (channelStaticURL != null){
						infoToBuildChannelURLs.addRawChannelURL(channelDataTO.getVodkatvChannelId(), channelStaticURL);
					}
				}
			}
		}
		return infoToBuildChannelURLs;
	}
	
	/**
	 * 
	 * @param request
	 * @param channelDataTO
	 * @param deviceTypeId
	 * @param validTime
	 * @return
	 * @throws InternalErrorException
	 */
	private static InfoToBuildChannelURLs getInfoToBuildChannelURLInternalNetwork(HttpRequest request, ChannelDataTO channelDataTO, Long deviceTypeId, Integer validTime) throws InternalErrorException{
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		InfoToBuildChannelURLs infoToBuildChannelURLs = new InfoToBuildChannelURLs();
		String ip = getIp(request);
		String userAgent = getUserAgent(request);
		ChannelDataPlayInfoTO channelDataPlayInfoTO = channelConfigFacadeDelegate.findChannelDataPlayInfoByUserAgent(channelDataTO, userAgent);
		// If directly a URL is defined to the channel at plain
		if (!StringUtils.emptyOrNull(channelDataPlayInfoTO.getChannelUrl())){
			infoToBuildChannelURLs.addRawChannelURL(channelDataTO.getVodkatvChannelId(), channelDataPlayInfoTO.getChannelUrl());
		}
		else{
			//If it is possible to create the URL
			if (hasACLChannelId(channelDataPlayInfoTO)) {
				List<VideoServerTO> videoServerTOs = getChannelsVideoServers(ip, deviceTypeId);
				List<VideoServerTO> filteredVideoServerTOs = getFilteredVideoServers(videoServerTOs, channelDataPlayInfoTO.getVideoServerGroupsOrigin(), channelDataPlayInfoTO.getVideoServerGroupsEdge(), channelDataPlayInfoTO.getStreamName());
				for (VideoServerTO videoServerTO : filteredVideoServerTOs){
					infoToBuildChannelURLs.addChannelDataPlayInfoTO(videoServerTO, channelDataPlayInfoTO);
				}
				return infoToBuildChannelURLs;
			}
		}
		return infoToBuildChannelURLs;
	}
	
	/**
	 * 
	 * @param ip
	 * @param deviceTypeId
	 * @return
	 * @throws InternalErrorException
	 */
	private static List<VideoServerTO> getChannelsVideoServers(String ip, Long deviceTypeId) throws InternalErrorException{
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
		// A null type means video servers of every type with channel content are returned for this
		// client IP.
		List<VideoServerTO> videoServerTOs = videoServerFacadeDelegate.findVideoServer(null, VideoServerContent.CHANNELS, ip);
		return filterVideoServersByDeviceTypeId(videoServerTOs, deviceTypeId);
	}
	
	/**
	 * 
	 * @param request
	 * @param externalClientNetworkConfTO
	 * @return
	 * @throws InternalErrorException
	 */
	private static String getChannelURLStaticConfiguration(HttpRequest request, ExternalNetworkingConfTO externalClientNetworkConfTO) throws InternalErrorException{
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		try {
			String userAgent = getUserAgent(request);
			ChannelDataTO staticChannelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(externalClientNetworkConfTO.getVodkatvChannelId());
			ChannelDataPlayInfoTO channelDataPlayInfoTO = channelConfigFacadeDelegate.findChannelDataPlayInfoByUserAgent(staticChannelDataTO, userAgent);
			return channelDataPlayInfoTO.getChannelUrl();
		} catch (InstanceNotFoundException infe){
			return null;
		}
	}
	
	/**
	 * 
	 * @param bssChannelAccessTO
	 * @param genericPropertiesTO
	 * @return
	 */
	private static boolean useNotPurchasedURL(BSSChannelAccessTO bssChannelAccessTO, GenericPropertiesTO genericPropertiesTO){
		if (bssChannelAccessTO != null && !bssChannelAccessTO.isAccess() && ! StringUtils.emptyOrNull(genericPropertiesTO.getChannelNotPurchasedURL()))
			return true;
		return false;
	}
	
	/**
	 * 
	 * @param channelDataTO
	 * @param tagNodeId
	 * @param channelAccessAreaTOs
	 * @param externalClientNetworkConfTO
	 * @param networkAreaTO
	 * @return
	 */
	private static boolean useInternalNetworkConfiguration(ChannelDataTO channelDataTO, Long tagNodeId, Collection<ChannelAccessAreaTO> channelAccessAreaTOs, ExternalNetworkingConfTO externalClientNetworkConfTO, NetworkAreaTO networkAreaTO){
		// Once a network area matches, the external-network behaviour type is ignored.
		if (networkAreaTO != null){
			return isAllowedChannel(channelDataTO.getVodkatvChannelId(), networkAreaTO, tagNodeId, channelAccessAreaTOs);
		}
		else {
			return ExternalNetworkAccessBehaviourType.SAME_AS_INTERNAL_NETWORK_CLIENTS.equals(externalClientNetworkConfTO.getType());
		}
	}
	
	/**
	 * 
	 * @param externalClientNetworkConfTO
	 * @return
	 */
	private static boolean useStaticChannelConfiguration(ExternalNetworkingConfTO externalClientNetworkConfTO){
		if (ExternalNetworkAccessBehaviourType.USE_STATIC_CHANNEL.equals(externalClientNetworkConfTO.getType()) && externalClientNetworkConfTO.getVodkatvChannelId() != null){
			return true;
		}
		else return false;
	}
	
	/**
	 * Returns true if the channel is allowed to be seen in that network area
	 * 
	 * @param vodkatvChannelId
	 * @param networkAreaTO
	 * @param tagNodeId
	 * @param channelAccessAreaTOs
	 * @return 
	 */
	private static boolean isAllowedChannel(String vodkatvChannelId, NetworkAreaTO networkAreaTO, Long tagNodeId, Collection<ChannelAccessAreaTO> channelAccessAreaTOs){
		for (ChannelAccessAreaTO channelAccessAreaTO : channelAccessAreaTOs){
			// A null network area or tag node on an access row acts as a wildcard. With no
			// matching row, the channel is not allowed.
			if (vodkatvChannelId.equals(channelAccessAreaTO.getVodkatvChannelId()) 
					&& ((channelAccessAreaTO.getNetworkAreaId() == null) || (channelAccessAreaTO.getNetworkAreaId().equals(networkAreaTO.getId())))
					&& ((channelAccessAreaTO.getTagNodeId() == null) || (channelAccessAreaTO.getTagNodeId().equals(tagNodeId)))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Find the network area from the request
	 * 
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	private static NetworkAreaTO findNetworkArea(HttpRequest request) throws InternalErrorException{
		try {
			ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
			return configurationFacadeDelegate.findNetworkAreaByIpAndCountryCode(getIp(request), request.getCountryCode());
		} catch (InstanceNotFoundException e) {
			// Not found means the client is outside every configured network area.
			return null;
		}
	}
	
	/**
	 * 
	 * @param channelDataPlayInfoTO
	 * @return
	 */
	private static boolean hasACLChannelId(ChannelDataPlayInfoTO channelDataPlayInfoTO){
		if (StringUtils.emptyOrNull(channelDataPlayInfoTO.getAclChannelId())
				&& StringUtils.emptyOrNull(channelDataPlayInfoTO.getStreamName()))
			return false;
		else return true;
	}
	
	/**
	 * 
	 * @param channelDataPlayInfoTO
	 * @return
	 */
	private static boolean isSmil(ChannelDataPlayInfoTO channelDataPlayInfoTO){
		Collection<ChannelSourceURITO> sourceURITOs = channelDataPlayInfoTO.getChannelSourceURIs();
		for (ChannelSourceURITO sourceURITO : sourceURITOs){
			if (sourceURITO.getBitRate() != null)
				return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param channelDataPlayInfoTO
	 * @return
	 */
	private static String getStreamExtension(ChannelDataPlayInfoTO channelDataPlayInfoTO){
		// A channel counts as multi-bitrate as soon as one source URI has a bit rate. That selects
		// ".smil" instead of ".stream".
		if (isSmil(channelDataPlayInfoTO)) 
			return ".smil";
		else
			return ".stream";
	}
	
	/**
	 * 
	 * @param channelDataPlayInfoTO
	 * @param videoServerTO
	 * @return
	 */
	private static String getChannelPath(ChannelDataPlayInfoTO channelDataPlayInfoTO, VideoServerTO videoServerTO){
		// A non-empty aclChannelId is used as the whole path and takes precedence over streamName.
		// Returns null when both are empty. hasACLChannelId guarantees that at least one is set on
		// the internal-network path.
		if (!StringUtils.emptyOrNull(channelDataPlayInfoTO.getAclChannelId())){
			return channelDataPlayInfoTO.getAclChannelId();
		}
		else if (!StringUtils.emptyOrNull(channelDataPlayInfoTO.getStreamName())) {
			VideoServerType videoServerType = videoServerTO.getVideoServerType();
			VideoServerProtocol videoServerProtocol = videoServerTO.getProtocol();
			
			if (VideoServerType.WOWZA.equals(videoServerType) || VideoServerType.WOWZA_AES.equals(videoServerType)){
				if (VideoServerProtocol.HLS.equals(videoServerProtocol)){
					// For WOWZA and WOWZA_AES, the manifest name depends on the protocol. Stream
					// "news" with bitrate sources over HLS gives "news.smil/playlist.m3u8".
					// Without bitrates it gives "news.stream/playlist.m3u8".
					return channelDataPlayInfoTO.getStreamName() + getStreamExtension(channelDataPlayInfoTO) + "/" + "playlist.m3u8";
				}else if (VideoServerProtocol.DASH.equals(videoServerProtocol)){
					return channelDataPlayInfoTO.getStreamName() + getStreamExtension(channelDataPlayInfoTO) + "/" + "manifest.mpd";
				}else if (VideoServerProtocol.SMOOTH_STREAMING.equals(videoServerProtocol)){
					return channelDataPlayInfoTO.getStreamName() + getStreamExtension(channelDataPlayInfoTO) + "/" + "Manifest";
				}else {
					return channelDataPlayInfoTO.getStreamName();
				}
			}else {
				return channelDataPlayInfoTO.getStreamName();
			}
		}
		else return null;
	}
	
	/**
	 * 
	 * @param channelDataPlayInfoTOs
	 * @param videoServerTO
	 * @return
	 */
	private static Collection<TicketRequest> getTicketRequests(Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs, VideoServerTO videoServerTO){
		Collection<TicketRequest> ticketRequests = new ArrayList<TicketRequest>();
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs){
			// The path is computed here with the same rule as at lookup time. The returned ticket
			// map is read back by this path, so both computations must stay identical.
			String aclChannelId = getChannelPath(channelDataPlayInfoTO, videoServerTO);
			TicketRequest ticketRequest = new TicketRequest(channelDataPlayInfoTO.getVodkatvChannelId(), aclChannelId);
			// Channels that share a TicketRequest ask for one ticket only. The check relies on
			// TicketRequest equality.
			if (!ticketRequests.contains(ticketRequest)){
				ticketRequests.add(ticketRequest);
			}
		}
		return ticketRequests;
	}
	
	/**
	 * Returns the channels URLs of a Wowza video server, note that all the URLs refer to the same video server
	 * in the map the vodkatvChannelId is the key to get the URL
	 * 
	 * @param request
	 * @param deviceType
	 * @param userId
	 * @param channelDataPlayInfoTOs
	 * @param videoServerTO
	 * @param validTime
	 * @param generateStreamSessionId
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, VideoURLTO> getWowzaChannelURLs(HttpRequest request, String deviceType, String userId, Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs, VideoServerWowzaTO videoServerTO, Integer validTime, boolean generateStreamSessionId) throws InternalErrorException {
		Map<String, VideoURLTO> result = new HashMap<String, VideoURLTO>();
		
		// Obtain the set of ticket requests
		Collection<TicketRequest> ticketRequests = getTicketRequests(channelDataPlayInfoTOs, videoServerTO);
		Map<String, TicketTO> tickets = findTicketsForWowzaVideoServer(request, videoServerTO, userId, validTime, ticketRequests);

		// Generate the URLs
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs){
			String vodkatvChannelId = channelDataPlayInfoTO.getVodkatvChannelId();
			// Video server call data
			String protocol = getProtocolByEnum(videoServerTO.getProtocol());
			String aclChannelId = getChannelPath(channelDataPlayInfoTO, videoServerTO);
			Collection<VideoServerGroupTO> videoServerGroupEdgeTOs = channelDataPlayInfoTO.getVideoServerGroupsEdge();
			// Channels whose ticket could not be obtained get no URL from this server. That
			// includes the case where the whole ticket call failed and returned an empty map.
			TicketTO ticketTO = tickets.get(aclChannelId);
			if (ticketTO != null) {
				// The appname is only needed if it comes from the AclChannelId,
				// otherwise the whole URL will be already appended to the application
				String appName = null;
				// appName is looked up only when the path came from streamName. An aclChannelId
				// path is used without an application prefix.
				if (StringUtils.emptyOrNull(channelDataPlayInfoTO.getAclChannelId())) {
					 appName = getAppName(videoServerTO, videoServerGroupEdgeTOs);
				}
				 
				// Skip if there is no path nor appname
				if (StringUtils.emptyOrNull(aclChannelId) && StringUtils.emptyOrNull(appName)){
					continue;
				}
				
				// Build URL
				String url = getURL(protocol, videoServerTO.getPublicIp(), videoServerTO.getPublicPort(), (appName != null ? appName+"/" : "") + aclChannelId + "?t=" + ticketTO.getTicket());
				
				// Generate the stream session id if needed
				String streamSessionId = null;
				if (generateStreamSessionId){
					String userAgent = getUserAgent(request);
					String ip = getIp(request);
					String physicalId = getPhysicalId(request, ip);
					String streamSessionIdKey = generateStreamSessionIdKey();
					url = url + "&s="+streamSessionIdKey;
					streamSessionId = createStreamSessionId(videoServerTO.getTicketServerIp(), videoServerTO.getTicketServerPort(), validTime, streamSessionIdKey, physicalId, userId, ticketTO.getTicket(), deviceType, userAgent, videoServerTO.getProtocol());
				}
				
				VideoURLTO videoURLTO = new VideoURLTO(url, streamSessionId);
				// Keyed by channel id, so if the same channel has two play infos on this server,
				// the later one overwrites the earlier.
				result.put(vodkatvChannelId, videoURLTO);
			}
		}

		return result;
	}
	
	/**
	 * Returns the channels URLs of a Wowza AES video server, note that all the URLs refer to the same video server
	 * in the map the vodkatvChannelId is the key to get the URL
	 * 
	 * @param request
	 * @param deviceType
	 * @param userId
	 * @param channelDataPlayInfoTOs
	 * @param videoServerTO
	 * @param validTime
	 * @param generateStreamSessionId
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, VideoURLTO> getWowzaAESChannelURLs(HttpRequest request, String deviceType, String userId, Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs, VideoServerWowzaTO videoServerTO, Integer validTime, boolean generateStreamSessionId) throws InternalErrorException {
		Map<String, VideoURLTO> result = new HashMap<String, VideoURLTO>();
		
		// Obtain the set of ticket requests
		Collection<TicketRequest> ticketRequests = getTicketRequests(channelDataPlayInfoTOs, videoServerTO);
		Map<String, TicketTO> tickets = findTicketsForWowzaAESVideoServer(request, videoServerTO, userId, validTime, ticketRequests);

		// Generate the URLs
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs){
			String vodkatvChannelId = channelDataPlayInfoTO.getVodkatvChannelId();
			// Video server call data
			String protocol = getProtocolByEnum(videoServerTO.getProtocol());
			String aclChannelId = getChannelPath(channelDataPlayInfoTO, videoServerTO);
			Collection<VideoServerGroupTO> videoServerGroupEdgeTOs = channelDataPlayInfoTO.getVideoServerGroupsEdge();
			TicketTO ticketTO = tickets.get(aclChannelId);
			if (ticketTO != null) {
				// The appname is only needed if it comes from the AclChannelId,
				// otherwise the whole URL will be already appended to the application
				String appName = null;
				// Same appName rule as for WOWZA: the prefix is added only for stream-name paths.
				if (StringUtils.emptyOrNull(channelDataPlayInfoTO.getAclChannelId())) {
					 appName = getAppName(videoServerTO, videoServerGroupEdgeTOs);
				}
				 
				// Skip if there is no path nor appname
				if (StringUtils.emptyOrNull(aclChannelId) && StringUtils.emptyOrNull(appName)){
					continue;
				}
				
				// Build URL
				String url = getURL(protocol, videoServerTO.getPublicIp(), videoServerTO.getPublicPort(), (appName != null ? appName+"/" : "") + aclChannelId + "?t=" + ticketTO.getTicket());
				
				// Generate the stream session id if needed
				String streamSessionId = null;
				if (generateStreamSessionId){
					String userAgent = getUserAgent(request);
					String ip = getIp(request);
					String physicalId = getPhysicalId(request, ip);
					String streamSessionIdKey = generateStreamSessionIdKey();
					// The "&s=" key is appended after "?t=", so the ticket query parameter always
					// comes first.
					url = url + "&s="+streamSessionIdKey;
					streamSessionId = createStreamSessionId(videoServerTO.getTicketServerIp(), videoServerTO.getTicketServerPort(), validTime, streamSessionIdKey, physicalId, userId, ticketTO.getTicket(), deviceType, userAgent, videoServerTO.getProtocol());
				}
				
				VideoURLTO videoURLTO = new VideoURLTO(url, streamSessionId);
				result.put(vodkatvChannelId, videoURLTO);
			}
		}

		return result;
	}
	
	/**
	 * Returns the channels URLs of a Pirmin video server, note that all the URLs refer to the same video server
	 * in the map the vodkatvChannelId is the key to get the URL
	 * 
	 * @param request
	 * @param channelDataPlayInfoTOs
	 * @param videoServerTO
	 * @param validTime
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, VideoURLTO> getPirminChannelURLs(HttpRequest request, Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs, VideoServerTO videoServerTO, Integer validTime) throws InternalErrorException {
		Map<String, VideoURLTO> result = new HashMap<String, VideoURLTO>();
		
		// Obtain the set of ticket requests
		Collection<TicketRequest> ticketRequests = getTicketRequests(channelDataPlayInfoTOs, videoServerTO);
		Map<String, TicketTO> tickets = findTicketsForPirminVideoServer(request, videoServerTO, validTime, ticketRequests);

		// Generate the URLs
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs){
			String vodkatvChannelId = channelDataPlayInfoTO.getVodkatvChannelId();
			// Video server call data
			String protocol = getProtocolByEnum(videoServerTO.getProtocol());
			String aclChannelId = getChannelPath(channelDataPlayInfoTO, videoServerTO);
			TicketTO ticketTO = tickets.get(aclChannelId);
			// The URL goes to the VoD server named inside the ticket, not to the configured
			// server. The client is identified by physicalId or, failing that, the IP.
			if (ticketTO != null) {
				String ip = getIp(request);
				String physicalId = getPhysicalId(request, ip);
				
				// Build URL
				String url = getPirminTicketURL(protocol, physicalId, ip, aclChannelId, ticketTO);
				
				VideoURLTO videoURLTO = new VideoURLTO(url);
				result.put(vodkatvChannelId, videoURLTO);
			}
		}

		return result;
	}
	
	/**
	 * 
	 * @param protocol
	 * @param physicalId
	 * @param ip
	 * @param aclChannelId
	 * @param ticketTO
	 * @return
	 * @throws InternalErrorException
	 */
	private static String getPirminTicketURL(String protocol, String physicalId, String ip, String aclChannelId, TicketTO ticketTO) throws InternalErrorException {
		StringBuffer path = new StringBuffer();
		// Example: channel "c1", physicalId "p1", ticket K gives "?channel=c1&client=p1&key=K" on
		// the ticket's host and port.
		path.append("?channel="+ aclChannelId + "");
		if (!StringUtils.emptyOrNull(physicalId)){
			path.append("&client="+physicalId);
		}
		else {
			path.append("&client="+ip);
		}
		path.append("&key="+ticketTO.getTicket());
		TicketVoDServerTO ticketVoDServerTO = ticketTO.getVoDServer();
		return getURL(protocol, ticketVoDServerTO.getVodServerIp(), new Integer(ticketVoDServerTO.getVodServerPort()), path.toString());
	}
	
	/**
	 * Requests tickets for a collection of ticket requests to a wowza ticket server
	 * 
	 * @param request
	 * @param videoServerTO
	 * @param userId
	 * @param validTime
	 * @param ticketRequests
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, TicketTO> findTicketsForWowzaVideoServer(HttpRequest request, VideoServerTO videoServerTO, String userId, Integer validTime, Collection<TicketRequest> ticketRequests) throws InternalErrorException {
		TicketFacadeDelegate ticketFacadeDelegate = getWowzaTicketFacadeDelegate(videoServerTO);
		String ip = getIp(request);
		
		int timeRent = (validTime != null) ? validTime : getDefaultTimeRent();
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("ip",ip);
		
		try {
			// A ticket-server failure is logged and turned into an empty map. Callers then produce
			// no URLs for these channels instead of throwing.
			return ticketFacadeDelegate.findTicket(ticketRequests, userId, 0, extra, timeRent, null);
		} catch (InternalErrorException iee) {
			logger.error("Error getting ticket from the Wowza server for channels: "+ticketRequests, iee);	
		}
		
		return new HashMap<String, TicketTO>();
	}
	
	/**
	 * Requests tickets for a collection of ticket requests to a wowza aes ticket server
	 * 
	 * @param request
	 * @param videoServerTO
	 * @param userId
	 * @param validTime
	 * @param ticketRequests
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, TicketTO> findTicketsForWowzaAESVideoServer(HttpRequest request, VideoServerTO videoServerTO, String userId, Integer validTime, Collection<TicketRequest> ticketRequests) throws InternalErrorException {
		TicketFacadeDelegate ticketFacadeDelegate = getWowzaAESTicketFacadeDelegate(videoServerTO);
		String ip = getIp(request);
		
		int timeRent = (validTime != null) ? validTime : getDefaultTimeRent();
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("ip",ip);
		
		try {
			return ticketFacadeDelegate.findTicket(ticketRequests, userId, 0, extra, timeRent, null);
		} catch (InternalErrorException iee) {
			logger.error("Error getting ticket from the Wowza server for channels: "+ticketRequests, iee);	
		}
		
		return new HashMap<String, TicketTO>();
	}
	
	/**
	 * Requests tickets for a collection of ticket requests to a Pirmin ticket server
	 * 
	 * @param request
	 * @param videoServerTO
	 * @param validTime
	 * @param ticketRequests
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, TicketTO> findTicketsForPirminVideoServer(HttpRequest request, VideoServerTO videoServerTO, Integer validTime, Collection<TicketRequest> ticketRequests) throws InternalErrorException {
		TicketFacadeDelegate ticketFacadeDelegate = getPirminTicketFacadeDelegate(videoServerTO);
		String ip = getIp(request);
		String physicalId = getPhysicalId(request, ip);
		
		int timeRent = (validTime != null) ? validTime : getDefaultTimeRent();
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("ip",ip);
		
		try {
			// Unlike WOWZA, this ticket is requested for the physicalId (or the IP), not the
			// userId.
			return ticketFacadeDelegate.findTicket(ticketRequests, physicalId, 0, extra, timeRent, null);
		} catch (InternalErrorException iee) {
			logger.error("Error getting ticket from the Pirmin server for channels: "+ticketRequests, iee);	
		}
		
		return new HashMap<String, TicketTO>();
	}
	
	/**
	 * 
	 * @param request
	 * @param deviceType
	 * @param userId
	 * @param validTime
	 * @param infoToBuildChannelURLs
	 * @param generateStreamSessionId
	 * @return
	 * @throws InternalErrorException
	 */
	private static Map<String, List<VideoURLTO>> getChannelURLs(HttpRequest request, String deviceType, String userId, Integer validTime, InfoToBuildChannelURLs infoToBuildChannelURLs, boolean generateStreamSessionId) throws InternalErrorException {
		// Raw URLs are added first, then URLs from each video server in first-seen order. A
		// channel therefore gets its raw URLs followed by one URL per server that produced one.
		Map<String, List<VideoURLTO>> result = new HashMap<String, List<VideoURLTO>>();
		
		// Add all the plain Raw URLs
		Map<String, List<VideoURLTO>> rawChannelURLs = infoToBuildChannelURLs.getRawChannelURLs();
		Set<String> rawVodkatvChannelIds = rawChannelURLs.keySet();
		for (String vodkatvChannelId : rawVodkatvChannelIds){
			if (!result.containsKey(vodkatvChannelId))
				result.put(vodkatvChannelId, new ArrayList<VideoURLTO>());
			
			result.get(vodkatvChannelId).addAll(rawChannelURLs.get(vodkatvChannelId));
		}
		
		List<Long> videoServerIds = infoToBuildChannelURLs.getVideoServerIds();
		for (Long videoServerId : videoServerIds) {
			VideoServerTO videoServerTO = infoToBuildChannelURLs.getVideoServerTO(videoServerId);
			if (videoServerTO != null) {
				VideoServerType videoServerType = videoServerTO.getVideoServerType();
				Map<String, VideoURLTO> videoServerURLs = new HashMap<String, VideoURLTO>();
				// Depending on the type of the video server it gets the correct URLs
				Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = infoToBuildChannelURLs.getChannelDataPlayInfos(videoServerId);
				// Only WOWZA, WOWZA_AES and PIRMIN servers generate channel URLs. Other types
				// leave videoServerURLs empty and contribute nothing.
				if (VideoServerType.WOWZA.equals(videoServerType)){
					videoServerURLs = getWowzaChannelURLs(request, deviceType, userId, channelDataPlayInfoTOs, (VideoServerWowzaTO)videoServerTO, validTime, generateStreamSessionId);
				}else if (VideoServerType.WOWZA_AES.equals(videoServerType)){
					videoServerURLs = getWowzaAESChannelURLs(request, deviceType, userId, channelDataPlayInfoTOs, (VideoServerWowzaTO)videoServerTO, validTime, generateStreamSessionId);
				}else if (VideoServerType.PIRMIN.equals(videoServerType)){
					videoServerURLs = getPirminChannelURLs(request, channelDataPlayInfoTOs, videoServerTO, validTime);
				}
				
				// Merge all the URLs generated with the same video server
				Set<String> vodkatvChannelIds = videoServerURLs.keySet();
				for (String vodkatvChannelId : vodkatvChannelIds){
					if (!result.containsKey(vodkatvChannelId))
						result.put(vodkatvChannelId, new ArrayList<VideoURLTO>());
					
					result.get(vodkatvChannelId).add(videoServerURLs.get(vodkatvChannelId));
				}
			}
		}
		// Channels with no URL at all are absent from the map, so single-channel callers get null
		// from get() rather than an empty list.
		return result;
	}
	
	/**
	 * Collects the raw channel URLs and the play infos grouped by video server
	 * needed to build the channel URLs
	 */
	private static class InfoToBuildChannelURLs {
		/** raw channel URls (accessible by the VodkaTV channel id) */
		private Map<String, List<VideoURLTO>> rawChannelURLsMap;
		
		/** video servers (accessible by video server id) */
		private Map<Long, VideoServerTO> videoServersMap;
		
		/** Channel Data Play Infos (accessible by video server id) */
		private Map<Long, Collection<ChannelDataPlayInfoTO>> channelDataPlayInfosMap;
		
		/** video servers ids */
		private List<Long> videoServerIds;
		
		/**
		 * Constructor
		 */
		public InfoToBuildChannelURLs() {
			rawChannelURLsMap = new HashMap<String, List<VideoURLTO>>();
			videoServersMap = new HashMap<Long, VideoServerTO>();
			channelDataPlayInfosMap = new HashMap<Long, Collection<ChannelDataPlayInfoTO>>();
			videoServerIds = new ArrayList<Long>();
		}
		/**
		 * 
		 * @param vodkatvChannelId
		 * @param rawChannelURL
		 */
		public void addRawChannelURL(String vodkatvChannelId, VideoURLTO rawChannelURL){
			initializeRawChannelURLsMap(vodkatvChannelId);
			rawChannelURLsMap.get(vodkatvChannelId).add(rawChannelURL);
		}
		
		/**
		 * 
		 * @param vodkatvChannelId
		 * @param rawChannelURL
		 */
		public void addRawChannelURL(String vodkatvChannelId, String rawChannelURL){
			addRawChannelURL(vodkatvChannelId, new VideoURLTO(rawChannelURL));
		}
		
		/**
		 * 
		 * @param vodkatvChannelId
		 * @param rawChannelURLs
		 */
		public void addRawChannelURLs(String vodkatvChannelId, Collection<VideoURLTO> rawChannelURLs){
			initializeRawChannelURLsMap(vodkatvChannelId);
			rawChannelURLsMap.get(vodkatvChannelId).addAll(rawChannelURLs);
		}
		
		/**
		 * 
		 * @param videoServerTO
		 * @param channelDataPlayInfoTO
		 */
		public void addChannelDataPlayInfoTO(VideoServerTO videoServerTO, ChannelDataPlayInfoTO channelDataPlayInfoTO){
			Long videoServerId = initializeChannelDataPlayInfosMap(videoServerTO);
			channelDataPlayInfosMap.get(videoServerId).add(channelDataPlayInfoTO);
		}
		
		/**
		 * 
		 * @param videoServerTO
		 * @param channelDataPlayInfoTOs
		 */
		public void addChannelDataPlayInfoTOs(VideoServerTO videoServerTO, Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs){
			Long videoServerId = initializeChannelDataPlayInfosMap(videoServerTO);
			channelDataPlayInfosMap.get(videoServerId).addAll(channelDataPlayInfoTOs);
		}
		
		/**
		 * 
		 * @param infoToBuildChannelURLs
		 */
		public void append(InfoToBuildChannelURLs  infoToBuildChannelURLs){
			// Copies the raw URLs and the play infos of another collector into this one, keeping
			// server order.
			Set<String> rawVodkatvChannelIds = infoToBuildChannelURLs.getRawChannelURLs().keySet();
			for (String rawVodkatvChannelId : rawVodkatvChannelIds){
				Collection<VideoURLTO> rawChannelURLs = infoToBuildChannelURLs.getRawChannelURLs().get(rawVodkatvChannelId);
				addRawChannelURLs(rawVodkatvChannelId, rawChannelURLs);
			}
			
			List<Long> videoServerIds = infoToBuildChannelURLs.getVideoServerIds();
			for (Long videoServerId : videoServerIds){
				Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = infoToBuildChannelURLs.getChannelDataPlayInfos(videoServerId);
				VideoServerTO videoServerTO = infoToBuildChannelURLs.getVideoServerTO(videoServerId);
				if (videoServerTO != null){
					addChannelDataPlayInfoTOs(videoServerTO, channelDataPlayInfoTOs);
				}
			}
		}
		
		/**
		 * 
		 * @return
		 */
		public VideoServerTO getVideoServerTO(Long videoServerId) {
			return videoServersMap.get(videoServerId);
		}
		
		/**
		 * 
		 * @return
		 */
		public Map<String, List<VideoURLTO>> getRawChannelURLs(){
			return rawChannelURLsMap;
		}
		
		/**
		 * 
		 * @return
		 */
		public List<Long> getVideoServerIds(){
			return videoServerIds; 
		}
		/**
		 * 
		 * @param videoServerId
		 * @return
		 */
		public Collection<ChannelDataPlayInfoTO> getChannelDataPlayInfos(Long videoServerId) {
			return channelDataPlayInfosMap.get(videoServerId);
		}
		
		/**
		 * 
		 * @param vodkatvChannelId
		 */
		private void initializeRawChannelURLsMap(String vodkatvChannelId){
			if (!rawChannelURLsMap.containsKey(vodkatvChannelId))
				rawChannelURLsMap.put(vodkatvChannelId, new ArrayList<VideoURLTO>());
		}
		
		/**
		 * 
		 * @param videoServerTO
		 */
		private Long initializeChannelDataPlayInfosMap(VideoServerTO videoServerTO){
			// The first VideoServerTO seen for an id is kept. Ids keep their first-seen order,
			// which sets the order of URLs per channel.
			Long videoServerId = videoServerTO.getId();
			if (!videoServersMap.containsKey(videoServerId)){
				videoServersMap.put(videoServerId, videoServerTO);
			}
			
			if (!videoServerIds.contains(videoServerId)){
				videoServerIds.add(videoServerId);
			}
			
			if (!channelDataPlayInfosMap.containsKey(videoServerId)){
				channelDataPlayInfosMap.put(videoServerId, new ArrayList<ChannelDataPlayInfoTO>());
			}
			return videoServerId;
		}
	}
	
	/**
	 * Returns the advertising URL from the request
	 * 
	 * @param request
	 * @param assetId
	 * @return
	 * @throws InternalErrorException
	 */
	public static String getAdvertisingURL(HttpServletRequest request, String assetId) throws InternalErrorException{
		return getAdvertisingURL(new HttpRequest(request), assetId);
	}
	
	/**
	 * Returns the advertising URL from the request
	 * 
	 * @param request
	 * @param assetId
	 * @return
	 * @throws InternalErrorException
	 */
	public static String getAdvertisingURL(HttpRequest request, String assetId) throws InternalErrorException{
		String ip = getIp(request);
		String userAgent = getUserAgent(request);
		DeviceTypeTO deviceTypeTO = findDeviceTypeByUserAgent(userAgent);
		Long deviceTypeId = deviceTypeTO.getDeviceTypeId();
		// obtain the list of advertising video servers filtered
		List<VideoServerTO> advertisingServerTOs = getAdvertisingVideoServers(ip, deviceTypeId);
		// Select one of the video servers (in each access get it randomly)
		if (advertisingServerTOs.size() != 0){
			// Math.random is in [0,1), so pos ranges from 0 to size-1 with equal chance.
			int pos = (int) (Math.random()*(advertisingServerTOs.size()));
			VideoServerTO selectedServer = advertisingServerTOs.get(pos);
			return getURL(getProtocolByEnum(selectedServer.getProtocol()), selectedServer.getPublicIp(), selectedServer.getPublicPort(), assetId);
		}
		// Null when no advertising server serves this client and device.
		return null;
	}
	
	/**
	 * 
	 * @param ip
	 * @param deviceTypeId
	 * @return
	 * @throws InternalErrorException
	 */
	private static List<VideoServerTO> getAdvertisingVideoServers(String ip, Long deviceTypeId) throws InternalErrorException{
		VideoServerFacadeDelegate videoServerFacadeDelegate =  VideoServerFacadeDelegateFactory.getDelegate();
		List<VideoServerTO> videoServerTOs = videoServerFacadeDelegate.findVideoServer(VideoServerType.HTTP_SERVER, VideoServerContent.ADVERTISING, ip);
		return filterVideoServersByDeviceTypeId(videoServerTOs, deviceTypeId);
	}

	/**
	 * Returns the vod URL from the request and the rent
	 * 
	 * @param assetId
	 * @param request
	 * @param userId
	 * @param rentTO
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getVoDURL(String assetId, HttpRequest request, String userId, RentTO rentTO, Locale locale, boolean showURL) throws InternalErrorException {
		return getVoDURL(assetId, request, userId, rentTO, locale, showURL, false);
	}
	
	/**
	 * Returns the vod URL from the request and the rent
	 * 
	 * @param assetId
	 * @param request
	 * @param userId
	 * @param rentTO
	 * @param locale
	 * @param showURL
	 * @param generateStreamSessionId
	 * @return list with all possible URLs. If the list is empty means that is an error with the url
	 * @throws InternalErrorException
	 */
	public static List<VideoURLTO> getVoDURL(String assetId, HttpRequest request, String userId, RentTO rentTO, Locale locale, boolean showURL, boolean generateStreamSessionId) throws InternalErrorException{
		
		String ip = getIp(request);
		String userAgent = getUserAgent(request);
		DeviceTypeTO deviceTypeTO = findDeviceTypeByUserAgent(userAgent);
		Long deviceTypeId = deviceTypeTO.getDeviceTypeId();
		String deviceType = deviceTypeTO.getName();
		List<VideoServerTO> videoServerTOs = getVoDVideoServers(ip, deviceTypeId);
		List<VideoURLTO> result = new ArrayList<VideoURLTO>();
		// With showURL false, or no server list, the result is an empty list.
		if (videoServerTOs != null && showURL){
			List<VideoServerWowzaTO> wowzaVideoServerTOs = new ArrayList<VideoServerWowzaTO>();
			for (VideoServerTO videoServerTO : videoServerTOs){
				try{
					VideoServerType serverType = videoServerTO.getVideoServerType();
					// SwissTV
					if (serverType.equals(VideoServerType.SWISSTV)){
						result.add(getSwissTVVoDURL(assetId, (VideoServerSwissTVTO)videoServerTO, request, rentTO, locale));
					}
					// VoDKATV Tickets
					else if (serverType.equals(VideoServerType.VoDKA_TICKETS)){
						result.add(getVirtualTicketerVoDURL(assetId, (VideoServerVoDKATicketsTO)videoServerTO, request, rentTO));
					}
					// VoDKATV TS
					else if (serverType.equals(VideoServerType.VoDKA)){
						result.add(getVoDKAVoDURL(assetId, videoServerTO, request));
					}
					// HTTP Server
					else if (serverType.equals(VideoServerType.HTTP_SERVER)){
						result.add(getHTTPServerVoDURL(assetId, videoServerTO, request));
					}
					// Wowza, adds it after, since it splits the URLs depending on the ticket or streaming server
					else if (serverType.equals(VideoServerType.WOWZA) || serverType.equals(VideoServerType.WOWZA_AES)) {
						wowzaVideoServerTOs.add((VideoServerWowzaTO)videoServerTO);
					}
				}
				catch (InternalErrorException iee){
					logger.error("Error getting the URL to play the asset: "+assetId, iee);	
				}
			}
			if (!wowzaVideoServerTOs.isEmpty()){
				result.addAll(getWowzaVoDURL(assetId, wowzaVideoServerTOs, request, deviceType, userId, rentTO, generateStreamSessionId));
			}
			return result;
			
		}
		return result;
	}
	
	/**
	 * Returns the SwissTV URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @param rentTO
	 * @param locale
	 * @return
	 * @throws InternalErrorException
	 */
	private static VideoURLTO getSwissTVVoDURL(String assetId, VideoServerSwissTVTO videoServerTO, HttpRequest request, RentTO rentTO, Locale locale) throws InternalErrorException {
		
		Long accountId = request.getAccountId();
		TicketFacadeDelegate ticketFacadeDelegate = TicketFacadeDelegateFactory.getDelegate(
				new SwissTVTicketServerConfig(
						videoServerTO.getPublicIp(),
						videoServerTO.getPublicPort() != null ? videoServerTO.getPublicPort().intValue() : Constants.DEFAULT_HTTP_PORT,
						videoServerTO.getApplicationKey(),
						videoServerTO.getLogin(),
						videoServerTO.getPassword(),
						videoServerTO.getEncodingType(),
						videoServerTO.getPrefix()
						));
		TicketTO ticketTO = null;
		// Without an account or asset, an empty-ticket TicketTO is used with null locales. For
		// this type, the ticket value itself is returned as the URL.
		if (accountId != null && !StringUtils.emptyOrNull(assetId)){
			if (rentTO != null && rentTO.getFinishTime() != null){
				Calendar now = CalendarUtils.getCalendar();
				// Seconds left until the rent ends, taken from the millisecond difference. A
				// finish time two hours ahead gives 7,200,000 ms, so 7200. The value is negative
				// once the rent has expired.
				int timeRent = (int) (rentTO.getFinishTime().getTimeInMillis() - now.getTimeInMillis())/1000;
				ticketTO = ticketFacadeDelegate.findTicket(new TicketRequest(assetId, assetId), accountId.toString(), 0, null, timeRent, locale);
			}
			else {
				ticketTO = ticketFacadeDelegate.findTicket(new TicketRequest(assetId, assetId), accountId.toString(), locale);
			}
		}
		else {
			ticketTO = new TicketTO("", new TicketRequest(assetId, assetId), null, null, null, null);
		}
		
		
		return new VideoURLTO(ticketTO.getTicket(), ticketTO.getLocales());
	}


	/**
	 * Returns the VoDKA TICKETS URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @param rentTO
	 * @return the URL, built with an empty ticket if the ticket could not be obtained
	 * @throws InternalErrorException
	 */
	private static VideoURLTO getVirtualTicketerVoDURL(String assetId, VideoServerVoDKATicketsTO videoServerTO, HttpRequest request, RentTO rentTO) throws InternalErrorException {
		
		String ip = getIp(request);
		
		String videoServer = null;
		Integer port = null;
		if (videoServerTO != null){
			videoServer = videoServerTO.getPublicIp();
			port = videoServerTO.getPublicPort();
		}
		
		// The ticket is requested for the client IP, not the user.
		String protocol = getProtocolByEnum(videoServerTO.getProtocol());
		TicketFacadeDelegate ticketFacadeDelegate = TicketFacadeDelegateFactory.getDelegate(
				new VoDKATicketServerConfig(videoServerTO.getTicketServerIp(), 
						videoServerTO.getTicketServerPort()!= null ? videoServerTO.getTicketServerPort().intValue() : Constants.DEFAULT_HTTP_PORT));
		TicketTO ticketTO = null;
		try {
			if (rentTO != null && rentTO.getFinishTime() != null){
				Calendar now = CalendarUtils.getCalendar();
				int timeRent = (int) (rentTO.getFinishTime().getTimeInMillis() - now.getTimeInMillis())/1000;
				ticketTO = ticketFacadeDelegate.findTicket(new TicketRequest(assetId, assetId), ip, 300, null, timeRent, null);
			}
			else {
				ticketTO = ticketFacadeDelegate.findTicket(new TicketRequest(assetId, assetId), ip, null);
			}
			
		}
		catch (InternalErrorException iee) {
			// On a ticket failure, the URL is still built with an empty ticket, as "ticket?t=".
			ticketTO = new TicketTO("", new TicketRequest(assetId, assetId), null, null, null, null);
			logger.error("Error trying the get the ticket for asset: "+ assetId, iee);
		}
		return new VideoURLTO(getVodkaTicketURL(protocol, videoServer, port, ticketTO), ticketTO.getLocales());
	}
	
	/**
	 * Returns the VoDKATV URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	private static VideoURLTO getVoDKAVoDURL(String assetId, VideoServerTO videoServerTO, HttpRequest request) throws InternalErrorException {
		
		VideoServerProtocol protocolVideoServer = videoServerTO.getProtocol();
		return new VideoURLTO(getVoDKAVoDURLByProtocol(assetId, videoServerTO, request, getProtocolByEnum(protocolVideoServer)));
	}
	
	/**
	 * Returns the HTTP URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	private static VideoURLTO getHTTPServerVoDURL(String assetId, VideoServerTO videoServerTO, HttpRequest request) throws InternalErrorException {
		return new VideoURLTO(getHTTPVoDURLByProtocol(assetId, videoServerTO, request, getProtocolByEnum(VideoServerProtocol.HTTP)));
	}
	
	/**
	 * Returns the Wowza URLs for VoD
	 * 
	 * @param assetId
	 * @param videoServerTOs
	 * @param request
	 * @param deviceType
	 * @param userId
	 * @param rentTO
	 * @param generateStreamSessionId
	 * @return
	 * @throws InternalErrorException
	 */
	private static List<VideoURLTO> getWowzaVoDURL(String assetId, List<VideoServerWowzaTO> videoServerTOs, HttpRequest request, String deviceType, String userId, RentTO rentTO, boolean generateStreamSessionId) throws InternalErrorException {
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
		// The W_VOD groups are fetched once and shared by every server in the loop.
		Collection<VideoServerGroupTO> videoServerGroupTOs = videoServerFacadeDelegate.findVideoServerGroupsByType(VideoServerGroupType.W_VOD);
		if (!videoServerTOs.isEmpty()){
			List<VideoURLTO> urls = new ArrayList<VideoURLTO>();
			for (VideoServerWowzaTO videoServerTO : videoServerTOs) {
				
				TicketRequest ticketRequest = new TicketRequest(assetId, assetId);
				String ip = getIp(request);
				int timeRent = getTimeRent(rentTO);
				Map<String, Object> extra = new HashMap<String, Object>();
				extra.put("ip",ip);
				
				try {
					TicketFacadeDelegate ticketFacadeDelegate = VideoServerType.WOWZA_AES.equals(videoServerTO.getVideoServerType()) ? getWowzaAESTicketFacadeDelegate(videoServerTO) : getWowzaTicketFacadeDelegate(videoServerTO);
					TicketTO ticketTO = ticketFacadeDelegate.findTicket(ticketRequest, userId, 0, extra, timeRent, null);
					
					StringBuffer path = new StringBuffer();
					
					path.append(assetId);
					
					VideoServerProtocol protocol = videoServerTO.getProtocol();
					// Append the manifest reference of each protocol
					if (VideoServerProtocol.HLS.equals(protocol)){
						path.append("/playlist.m3u8");
					}else if (VideoServerProtocol.DASH.equals(protocol)){
						path.append("/manifest.mpd");
					}else if (VideoServerProtocol.SMOOTH_STREAMING.equals(protocol)){
						path.append("/Manifest");
					}
					// Only the server protocol chooses the manifest suffix. The URL scheme is
					// always http.
					path.append("?t=" + ticketTO.getTicket());
					
					String appName = null;
					String storage = null;
					VideoServerGroupTO videoServerGroupTO = getVideoServerGroup(videoServerTO, videoServerGroupTOs);
					if (videoServerGroupTO != null) {
						appName = videoServerGroupTO.getAppName();
						storage =  videoServerGroupTO.getStorage();
					}
					String url = getURL(getProtocolByEnum(VideoServerProtocol.HTTP), videoServerTO.getPublicIp(), videoServerTO.getPublicPort(), (appName != null ? appName+"/" : "") + "_definst_/" + (storage != null ? storage+"/" : "") + path.toString());
					
					// Generate the stream session id if needed
					String streamSessionId = null;
					if (generateStreamSessionId){
						String userAgent = getUserAgent(request);
						String physicalId = getPhysicalId(request, ip);
						String streamSessionIdKey = generateStreamSessionIdKey();
						url = url + "&s="+streamSessionIdKey;
						streamSessionId = createStreamSessionId(videoServerTO.getTicketServerIp(), videoServerTO.getTicketServerPort(), new Integer(timeRent), streamSessionIdKey, physicalId, userId, ticketTO.getTicket(), deviceType, userAgent, videoServerTO.getProtocol());
					}
					
					urls.add(new VideoURLTO(url, streamSessionId));
				}
				catch (InternalErrorException iee){
					// A ticket failure skips only this server.
					logger.error("Error trying the get the tickets for asset: "+ ticketRequest, iee);	
				}
			}
			return urls;
		}
		return new ArrayList<VideoURLTO>();
	}
	
	/**
	 * Returns the VoDKATV URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @param protocol
	 * @return
	 * @throws InternalErrorException
	 */
	private static String getVoDKAVoDURLByProtocol(String assetId, VideoServerTO videoServerTO, HttpRequest request, String protocol) throws InternalErrorException{
		String videoServer = null;
		Integer port = null;
		if (videoServerTO != null){
			videoServer = videoServerTO.getPublicIp();
			port = videoServerTO.getPublicPort();
		}
		return getURL(protocol, videoServer, port, "play?mo=" + assetId);
	}
	
	/**
	 * Returns the HTTP URL for VoD
	 * 
	 * @param assetId
	 * @param videoServerTO
	 * @param request
	 * @param protocol
	 * @return
	 * @throws InternalErrorException
	 */
	private static String getHTTPVoDURLByProtocol(String assetId, VideoServerTO videoServerTO, HttpRequest request, String protocol) throws InternalErrorException{
		String videoServer = null;
		Integer port = null;
		if (videoServerTO != null){
			videoServer = videoServerTO.getPublicIp();
			port = videoServerTO.getPublicPort();
		}
		return getURL(protocol, videoServer, port, assetId);
	}
	
	private static int getTimeRent(RentTO rentTO) {
		Calendar now = CalendarUtils.getCalendar();

		
		int timeRent = 0;
		if (rentTO != null && rentTO.getFinishTime() != null){
			// Same seconds-until-finish rule as for SWISSTV. Without a rent or finish time, the
			// 8-hour default is used instead.
			timeRent = (int) (rentTO.getFinishTime().getTimeInMillis() - now.getTimeInMillis())/1000;
		}
		else {
			timeRent = getDefaultTimeRent();
		}
		
		return timeRent;
	}
	
	public static int getDefaultTimeRent() {
		// 28800 s = 8 × 3600. It is used as the ticket validity and the memcached expiry whenever
		// no validTime or rent is given.
		return 28800; // 8 hours
	}
	
	/**
	 * 
	 * @param ip
	 * @param deviceTypeId
	 * @return
	 * @throws InternalErrorException
	 */
	private static List<VideoServerTO> getVoDVideoServers(String ip, Long deviceTypeId) throws InternalErrorException{
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
		List<VideoServerTO> videoServerTOs = videoServerFacadeDelegate.findVideoServer(null, VideoServerContent.VOD, ip);
		return filterVideoServersByDeviceTypeId(videoServerTOs, deviceTypeId);
	}
	
	private static String getVodkaTicketURL(String protocol, String videoServer, Integer port, TicketTO ticketTO) {
		String ticket = (ticketTO != null) ? ticketTO.getTicket() : "";
		

		StringBuffer path = new StringBuffer("ticket?t=" + ticket);
		return getURL(protocol, videoServer, port, path.toString());
	}
	
	/**
	 * Returns the baseURL to access the NPVR server
	 * 
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	public static String getNPVRBaseURL(HttpServletRequest request) throws InternalErrorException {
		return getNPVRBaseURL(new HttpRequest(request));
	}
	
	/**
	 * Returns the baseURL to access the NPVR server
	 * 
	 * @param request
	 * @return
	 * @throws InternalErrorException
	 */
	public static String getNPVRBaseURL(HttpRequest request) throws InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		MetaServerConfigurationTO metaServerConfigurationTO = configurationFacadeDelegate.findMetaServerConfiguration();
		if (metaServerConfigurationTO != null){
			String npvrTypeGenerator = metaServerConfigurationTO.getNpvrTypeGenerator();
			
			// One NPVR host is chosen by weighted random pick.
			VoDServer videoServerNPVRTO = chooseVideoServer(ServersTransform.toCollection(metaServerConfigurationTO.getHostVideoServerNpvr()));
			
			String videoServerNPVR = null;
			if (videoServerNPVRTO != null){
				videoServerNPVR = videoServerNPVRTO.getHost();
			}
			String baseURL = ""; 
			if (PropertiesConfiguration.ALWAYS_HTTP.equals(npvrTypeGenerator)){
				Integer port = metaServerConfigurationTO.getHttpPortVideoServerNpvr();
				baseURL = "http://"+videoServerNPVR;
				if (port!= null)
					baseURL+=":"+port.intValue();
			} else if (PropertiesConfiguration.ALWAYS_HTTP_INTEROUD.equals(npvrTypeGenerator)){
				Integer port = metaServerConfigurationTO.getHttpPortVideoServerNpvr();
				baseURL = "http-interoud://"+videoServerNPVR;
				if (port!= null)
					baseURL+=":"+port.intValue();
			} else if (PropertiesConfiguration.ALWAYS_HTTP_HACK.equals(npvrTypeGenerator)){
				Integer port = metaServerConfigurationTO.getHttpPortVideoServerNpvr();
				baseURL = "http-hack://"+videoServerNPVR;
				if (port!= null)
					baseURL+=":"+port.intValue();
			} else {
				Integer port = metaServerConfigurationTO.getRtspPortVideoServerNpvr();
				baseURL = "rtsp://"+videoServerNPVR;
				if (port!= null)
					baseURL+=":"+port.intValue();
			}
			return baseURL + "/pvr/";
		}
		// Null when there is no meta-server configuration.
		return null;
	}
	
	/**
	 * Returns the ticketFacadeDelegate to execute the Wowza calls
	 * 
	 * @param videoServerTO
	 * @return
	 * @throws InternalErrorException 
	 */
	private static TicketFacadeDelegate getWowzaTicketFacadeDelegate(VideoServerTO videoServerTO) throws InternalErrorException {
		VideoServerWowzaTO videoServerWowzaTO = (VideoServerWowzaTO)videoServerTO;
		String ip = videoServerWowzaTO.getTicketServerIp();
		// The ticket server port defaults to 80 when it is not configured.
		int port =  (videoServerWowzaTO.getTicketServerPort() != null) ? videoServerWowzaTO.getTicketServerPort().intValue() : 80;
		TicketFacadeDelegate ticketFacadeDelegate = TicketFacadeDelegateFactory.getDelegate(new WowzaTicketServerConfig(ip, port));
		return ticketFacadeDelegate;
	}
	
	/**
	 * Returns the ticketFacadeDelegate to execute the Wowza AES calls
	 * 
	 * @param videoServerTO
	 * @return
	 * @throws InternalErrorException 
	 */
	private static TicketFacadeDelegate getWowzaAESTicketFacadeDelegate(VideoServerTO videoServerTO) throws InternalErrorException {
		VideoServerWowzaTO videoServerWowzaTO = (VideoServerWowzaTO)videoServerTO;
		String ip = videoServerWowzaTO.getTicketServerIp();
		int port =  (videoServerWowzaTO.getTicketServerPort() != null) ? videoServerWowzaTO.getTicketServerPort().intValue() : 80;
		TicketFacadeDelegate ticketFacadeDelegate = TicketFacadeDelegateFactory.getDelegate(new WowzaAESTicketServerConfig(ip, port));
		return ticketFacadeDelegate;
	}
	
	/**
	 * Returns the ticketFacadeDelegate to execute the Pirmin calls
	 * 
	 * @param videoServerTO
	 * @return
	 * @throws InternalErrorException 
	 */
	private static TicketFacadeDelegate getPirminTicketFacadeDelegate(VideoServerTO videoServerTO) throws InternalErrorException {
		// The ticket service is reached over http at the server's own public ip and port, on the
		// "/xml.php" path.
		String ticketServerUrl = "http://"+videoServerTO.getPublicIp()+":"+videoServerTO.getPublicPort()+"/xml.php";
		TicketFacadeDelegate ticketFacadeDelegate = TicketFacadeDelegateFactory.getDelegate(new PirminTicketServerConfig(ticketServerUrl));
		return ticketFacadeDelegate;
	}
	
	private static String generateStreamSessionIdKey(){
		return UUID.randomUUID().toString();
	}
	
	/**
	 * 
	 * @param server
	 * @param port
	 * @param validTime
	 * @param streamSessionIdKey
	 * @param physicalId
	 * @param userId
	 * @param ticket
	 * @param deviceType
	 * @param userAgent
	 * @param protocol
	 * @return
	 * @throws InternalErrorException
	 */
	private static String createStreamSessionId(String server, Integer port, Integer validTime, String streamSessionIdKey, String physicalId, String userId, String ticket, String deviceType, String userAgent, VideoServerProtocol protocol) throws InternalErrorException{
		// Each call opens its own memcached connection to the ticket server host and port. The
		// finally block shuts it down even when an IOException occurs.
		MemcachedClient c = null;
		try {
			c=new MemcachedClient(new InetSocketAddress(server, port != null ? port.intValue() : 80));
			
			// Generates the streamSessionId key that will be stored in the database and returned
			String streamSessionId = UUID.randomUUID().toString();
			
			// Obtains the time integer
			int ms = (validTime != null) ? validTime : getDefaultTimeRent();
			
			// Stores the object in JSON format in the database
			StreamSessionTO streamSessionTO = new StreamSessionTO(streamSessionIdKey, streamSessionId, physicalId, userId, ticket, deviceType, userAgent, protocol);
			String streamSessionToStore = JSONSerializer.toJSON(streamSessionTO).toString();
			c.set(streamSessionTO.getKey(), ms, streamSessionToStore);
			// Reads the value back and returns the id only if the stored JSON matches exactly.
			// Otherwise it returns null, while the URL built by the caller already carries the
			// "&s=" key.
			String inmemory = (String)c.get(streamSessionTO.getKey());
			if (streamSessionToStore.equals(inmemory)){
				return streamSessionId;
			}
			else return null;
		}
		catch (IOException ioe){
			throw new InternalErrorException(ioe);
		}
		finally{
			if (c!= null)
				c.shutdown();
		}
	}
	
	/**
	 * Returns the physicalId from a HTTP request
	 * 
	 * @param request
	 * @param ip
	 * @return
	 */
	private static String getPhysicalId(HttpRequest request, String ip) {
		String physicalId = request.getPhysicalId();
		// Falls back to the client IP when the request carries no physical id.
		if (physicalId == null)
			physicalId = ip;
		return physicalId;
	}
	
	/**
	 * Chooses a video server depending on each percentage given
	 * 
	 * @param videoServerTOs Collection of VideoServerTO
	 * 
	 * @return one randomly chosen according to the percentage established for each
	 * return null if there is no video server, and one in case of only one
	 */
	private static VoDServer chooseVideoServer(Collection<VoDServer> videoServerTOs ) {
		// Picks a server at random, weighted by each server's percentage. Cumulative shares are
		// built first, for example 30 and 70 give 0.3 and 1.0. They are then divided by their
		// total, so 20 and 20 become 0.5 and 1.0 and each server gets half. Returns null for an
		// empty collection, and also when every percentage is zero: the total is then 0, every
		// share becomes NaN, and no comparison succeeds.
		Random random = new Random();
		float f = random.nextFloat();
		float sum = 0;
		float[] percentages = new float[videoServerTOs.size()];
		List<VoDServer> videoServerTOsList = new ArrayList<VoDServer>();
		int i = 0;
		for (VoDServer videoServerTO : videoServerTOs){
			videoServerTOsList.add(videoServerTO);
			sum += (videoServerTO.getPercentage())/100;
			percentages[i] = sum;
			i++;
		}
		// normalize, just in case all the percentages does not sum one hundred
		for (i = 0; i < percentages.length; i++){
			percentages[i] = percentages[i]/sum;
		}
		for (i = 0; i < percentages.length; i++){
			// f comes from nextFloat and lies in [0,1). It falls into the first cumulative share
			// that reaches it, so with shares 0.3 and 1.0, f = 0.5 picks the second server.
			if (f <= percentages[i])
				return videoServerTOsList.get(i);
		}
		return null;
	}
	
	/**
	 * 
	 * @param protocol
	 * @return
	 */
	private static String getProtocolByEnum(VideoServerProtocol protocol) {
		String protocolString;
		if (VideoServerProtocol.MMS.equals(protocol)) {
			protocolString = "mms"; 
		}
		else if (VideoServerProtocol.MMSH.equals(protocol)) {
			protocolString = "mmsh";
		}
		else if (VideoServerProtocol.RTSP.equals(protocol)){
			protocolString = "rtsp"; 
		} else {
			protocolString = "http";
		}
		return protocolString;
	}
	
	/**
	 * Returns the http URL
	 * 
	 * @param protocol
	 * @param host
	 * @param port
	 * @param path
	 * @return
	 */
	private static String getURL(String protocol, String host, Integer port, String path) {
	    StringBuffer sb = new StringBuffer(protocol);
	    if (!StringUtils.emptyOrNull(host)){
	    	sb.append("://" + host);
	    }
	    else {
	    	sb.append("://" + DEFAULT_HOST);
	    }
	    	
	    if (port != null){
	    	sb.append(":" + port.toString());
	    }
	    sb.append("/" + path);
	    return sb.toString();
	}
	
	private static String getIp(HttpRequest request ) {
		return request.getRemoteAddr();
	}
	
	private static String getUserAgent(HttpRequest request) {
		return request.getUserAgent();
	}
	
	/**
	 * 
	 * @param videoServerTO
	 * @param videoServerGroupTOs
	 * @return
	 */
	private static VideoServerGroupTO getVideoServerGroup(VideoServerTO videoServerTO, Collection<VideoServerGroupTO> videoServerGroupTOs){
		// The first group containing the server by id wins.
		for (VideoServerGroupTO videoServerGroupTO : videoServerGroupTOs) {
			for (VideoServerTO vsTO : videoServerGroupTO.getVideoServerTOs()){
				if (vsTO.getId().equals(videoServerTO.getId())){
					return videoServerGroupTO;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the appName of the videoServerTO, depending on the videoServerGroups
	 * @param videoServerTO
	 * @param videoServerGroupTOs
	 * @return
	 */
	private static String getAppName(VideoServerTO videoServerTO, Collection<VideoServerGroupTO> videoServerGroupTOs){
		// The first group containing the server by id supplies the appName, which may itself be
		// null.
		for (VideoServerGroupTO videoServerGroupTO : videoServerGroupTOs) {
			for (VideoServerTO vsTO : videoServerGroupTO.getVideoServerTOs()){
				if (vsTO.getId().equals(videoServerTO.getId())){
					return videoServerGroupTO.getAppName();
				}
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @param videoServerTOs
	 * @param videoServerGroupOriginTOs
	 * @param videoServerGroupEgdeTOs
	 * @param streamName
	 * @return
	 * @throws InternalErrorException
	 */
	private static List<VideoServerTO> getFilteredVideoServers(List<VideoServerTO> videoServerTOs, Collection<VideoServerGroupTO> videoServerGroupOriginTOs, Collection<VideoServerGroupTO> videoServerGroupEgdeTOs, String streamName) throws InternalErrorException{
		// Filters servers in two independent passes, origin and edge. When groups are listed for a
		// pass, it keeps servers belonging to any listed group, and a server in two listed groups
		// is added once per group. When no groups are listed, it keeps only servers that belong to
		// no group at all.
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
		// Filter by Origin
		List<VideoServerTO> videoServerOriginTOs = new ArrayList<VideoServerTO>();
		if (!CollectionUtils.emptyOrNull(videoServerGroupOriginTOs) && !CollectionUtils.emptyOrNull(videoServerTOs)){
			for (VideoServerTO videoServerTO : videoServerTOs){
				for (VideoServerGroupTO videoServerGroupTO : videoServerGroupOriginTOs){
					if (contains(videoServerTO, videoServerGroupTO.getVideoServerTOs())){
						videoServerOriginTOs.add(videoServerTO);
					}
				}
			}
		} else {
			videoServerOriginTOs.addAll(videoServerTOs);
			Collection<VideoServerGroupTO> allVideoServerGroupTOs = videoServerFacadeDelegate.findAllVideoServerGroups();
			for (VideoServerGroupTO videoServerGroupTO : allVideoServerGroupTOs){
				for (VideoServerTO videoServerTO : videoServerGroupTO.getVideoServerTOs()){
					// Removal goes through VideoServerTO.equals. The group checks above compare
					// ids through contains().
					videoServerOriginTOs.remove(videoServerTO);
				}
			}
		}
		
		// Filter by Edge
		List<VideoServerTO> videoServerEdgeTOs = new ArrayList<VideoServerTO>();
		if (!CollectionUtils.emptyOrNull(videoServerGroupEgdeTOs) && !CollectionUtils.emptyOrNull(videoServerTOs)){
			for (VideoServerTO videoServerTO : videoServerTOs){
				for (VideoServerGroupTO videoServerGroupTO : videoServerGroupEgdeTOs){
					if (contains(videoServerTO, videoServerGroupTO.getVideoServerTOs())){
						videoServerEdgeTOs.add(videoServerTO);
					}
				}
			}
		} else {
			videoServerEdgeTOs.addAll(videoServerTOs);
			Collection<VideoServerGroupTO> allVideoServerGroupTOs = videoServerFacadeDelegate.findAllVideoServerGroups();
			for (VideoServerGroupTO videoServerGroupTO : allVideoServerGroupTOs){
				for (VideoServerTO videoServerTO : videoServerGroupTO.getVideoServerTOs()){
					videoServerEdgeTOs.remove(videoServerTO);
				}
			}
		}
		
		// With no stream name, the edge list is returned without checking running state.
		if (StringUtils.emptyOrNull(streamName)){
		 return videoServerEdgeTOs;
		}
		else {
			Collection<VideoServerTO> notStoppedVideoServerTOs = videoServerFacadeDelegate.findNotStoppedVideoServersByStreamName(streamName);
			List<VideoServerTO> result = new ArrayList<VideoServerTO>();
			// If any server not stopped for this stream is one of the origins, all edges are
			// returned. Otherwise only the edges that are themselves among the not-stopped servers
			// are kept, which can leave an empty list.
			if (containsAny(notStoppedVideoServerTOs, videoServerOriginTOs)){
				return videoServerEdgeTOs;
			}
			else {
				for (VideoServerTO videoServerTO : videoServerEdgeTOs){
					if (contains(videoServerTO, notStoppedVideoServerTOs)){
						result.add(videoServerTO);
					}
				}
				return result;
			}
		}
	}
	
	
	/**
	 * Filter the video servers depending on the device type id
	 * 
	 * @param videoServerTOs
	 * @param deviceTypeId
	 * @return list of video servers according to the device type id
	 */
	private static List<VideoServerTO> filterVideoServersByDeviceTypeId(List<VideoServerTO> videoServerTOs, Long deviceTypeId){
		List<VideoServerTO> result = new ArrayList<VideoServerTO>();
		for (VideoServerTO videoServerTO : videoServerTOs){
			// if the video server does not contain any, it means that accepts all devices
			if (videoServerTO.getVideoServerDeviceTypeTOs() == null || videoServerTO.getVideoServerDeviceTypeTOs().isEmpty()){
				result.add(videoServerTO);
			}
			else {
				if (contains(deviceTypeId, videoServerTO.getVideoServerDeviceTypeTOs())){
					result.add(videoServerTO);
				}
			}
		}
		return result;
	}
	
	/**
	 * Requests the device type associated to the user agent
	 * 
	 * @param userAgent
	 * @return
	 * @throws InternalErrorException
	 */
	private static DeviceTypeTO findDeviceTypeByUserAgent(String userAgent) throws InternalErrorException{
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		try{
			return mappingFacadeDelegate.findDeviceTypeByUserAgent(userAgent);
		} catch (InstanceNotFoundException e) {
			// An unknown user agent is not an error. The empty device type restricts servers to
			// those that accept all devices.
			return new DeviceTypeTO();
		}
	}
	
	/**
	 * Returns true if the collection contains an objected with the device type id page, false in otherwise
	 * 
	 * @param deviceTypeId
	 * @param videoServerDeviceTypeTOs
	 * @return
	 */
	private static boolean contains(Long deviceTypeId, Collection<VideoServerDeviceTypeTO> videoServerDeviceTypeTOs){
		// A null deviceTypeId never matches.
		if (deviceTypeId != null && videoServerDeviceTypeTOs != null){
			for (VideoServerDeviceTypeTO videoServerDeviceTypeTO : videoServerDeviceTypeTOs){
				if (deviceTypeId.equals(videoServerDeviceTypeTO.getDeviceTypeId())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true if the collection contains an objected with the elems
	 * 
	 * @param videoServerTO
	 * @param videoServerTOs
	 * @return
	 */
	private static boolean contains(VideoServerTO videoServerTO, Collection<VideoServerTO> videoServerTOs){
		if (videoServerTOs != null){
			for (VideoServerTO v : videoServerTOs){
				if (v.getId().equals(videoServerTO.getId())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true if the collection contains an objected with the elems
	 * 
	 * @param videoServerTOs
	 * @param elems
	 * @return
	 */
	private static boolean containsAny(Collection<VideoServerTO> videoServerTOs, Collection<VideoServerTO> elems){
		if (videoServerTOs != null){
			for (VideoServerTO v : videoServerTOs){
				if (contains(v, elems)){
					return true;
				}
			}
		}
		return false;
	}
	
	

}
