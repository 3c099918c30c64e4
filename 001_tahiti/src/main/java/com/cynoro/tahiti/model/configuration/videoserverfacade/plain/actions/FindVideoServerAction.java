package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.NetUtils;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Retrieves the list of video servers that serves a 
 * particular video server content to a particular ip.
 */
public class FindVideoServerAction {

	
	private VideoServerType videoServerType;
	private VideoServerContent videoServerContent;
	private String ip;
	
	/**
	 * A null videoServerType matches servers of any type. videoServerContent is compared with
	 * equals() for every server that lists contents, so it must not be null.
	 */
	public FindVideoServerAction(VideoServerType videoServerType, VideoServerContent videoServerContent, String ip) {
		super();
		this.videoServerType = videoServerType;
		this.videoServerContent = videoServerContent;
		this.ip = ip;
	}
	
	/**
	 * Returns an ordered list of video server:
	 * <ol>
	 * <li>First the close ones, ordered from high to low up priority</li>
	 * <li>Second the master servers, ordered from high to low up proirity</li>
	 * </ol>
	 * @return A list of video servers
	 * @throws InternalErrorException
	 */
	public List<VideoServerTO> execute() throws InternalErrorException {
		// Servers, statuses and network areas are each read once per call. Every later filter and
		// sort works on these snapshots.
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		Collection<VideoServerTO> videoServerTOs = videoServerFacadeDelegate.findAllVideoServers();
		Collection<VideoServerStatusTO> videoServerStatusTOs = videoServerFacadeDelegate.findAllVideoServersStatus();
		Collection<NetworkAreaTO> networkAreaTOs = configurationFacadeDelegate.findAllNetworkAreas();
		// Areas are indexed by id so each server's networkAreaId is looked up directly. A server
		// whose id has no area gets null here and is treated as not close.
		Map<Long, NetworkAreaTO> networkAreas = new HashMap<Long, NetworkAreaTO>();
		for (NetworkAreaTO networkAreaTO : networkAreaTOs) {
			networkAreas.put(networkAreaTO.getId(), networkAreaTO);
		}
		
		
		// Close servers are sorted apart from masters and placed first. A master with more spare
		// capacity therefore never comes before a close server.
		Collection<VideoServerTO> candidateVideoServerTOs = getCandidateVideoServers(videoServerTOs, networkAreas);
		List<VideoServerTO> selectedVideoServers = orderServerByLoad(candidateVideoServerTOs,  videoServerStatusTOs);
		
		// Masters need a null networkAreaId and candidates a non-null one, so no server appears in
		// both groups.
		Collection<VideoServerTO> masterVideoServerTOs = getMasterVideoServers(videoServerTOs);
		selectedVideoServers.addAll(orderServerByLoad(masterVideoServerTOs, videoServerStatusTOs));
		
		return selectedVideoServers;
	}
	
	/**
	 * A null area (an unknown id) never matches. Otherwise one matching subnet is enough.
	 */
	private boolean isIpInNetworkArea(String ip, NetworkAreaTO networkAreaTO) {
		if (networkAreaTO != null) {
			for (NetworkAreaIPv4SubnetTO networkAreaIPv4SubnetTO : networkAreaTO.getNetworkAreaIPv4SubnetTOs()) {
				String subnet = networkAreaIPv4SubnetTO.getSubnet();
				String mask = networkAreaIPv4SubnetTO.getMask();
				if (NetUtils.isIpInSubnet(ip, subnet, mask)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks whether the video server has reported its status within its
	 * maximum inactivity time. Servers without such a limit are always alive.
	 * @param videoServerTO
	 * @param videoServerStatusTO
	 * @return
	 */
	private boolean isVideoServerAlive(VideoServerTO videoServerTO, VideoServerStatusTO videoServerStatusTO) {
		// Without an inactivity limit a server counts as alive even if it has never reported a
		// status. With a limit, a missing status means it is down.
		if (videoServerTO.getMaxInactivitySeconds() == null) {
			return true;
		}
		else if (videoServerStatusTO != null) {
			Calendar minimumDate = CalendarUtils.getCalendar();
			// With a limit of 600 seconds, the last update must be strictly later than now minus
			// 600 seconds.
			minimumDate.add(Calendar.SECOND, -1 * videoServerTO.getMaxInactivitySeconds().intValue());
			return videoServerStatusTO.getLastUpdate().after(minimumDate);
		}
		else {
			return false;
		}		
	}
	
	/**
	 * Tries to obtain the remaining capacity of the server. If it cannot determine the 
	 * load, then that means no limit is imposed
	 * @param videoServerTO
	 * @param videoServerStatusTO
	 * @return
	 */
	private Float getVideoServerLoad(VideoServerTO videoServerTO, VideoServerStatusTO videoServerStatusTO) {
		// The value returned is remaining capacity, not load. With maxRequests 100 and 80
		// connected clients it returns 20; with no status it returns the full 100.
		if (videoServerTO.getMaxRequests() == null) {
			return null;
		}
		else if (videoServerStatusTO == null){
			return new Float(videoServerTO.getMaxRequests().floatValue());
		}
		else {
			// Overloaded servers are clamped to 0, never negative. 120 clients against a maximum
			// of 100 gives 0, and 0 is dropped later.
			if (videoServerStatusTO.getConnectedClients() >= videoServerTO.getMaxRequests().intValue()) {
				return new Float(0);
			}
			else {
				return new Float(videoServerTO.getMaxRequests().intValue() - videoServerStatusTO.getConnectedClients());
			}
		}
	}

	/**
	 * Retrieves the video servers that are master, that is, 
	 * those that do not have any network area specified.
	 * @param videoServerTOs
	 * @return
	 */
	private Collection<VideoServerTO> getMasterVideoServers(Collection<VideoServerTO> videoServerTOs) {
		Collection<VideoServerTO> result = new ArrayList<VideoServerTO>();
		for (VideoServerTO videoServerTO : videoServerTOs) {
			// Filters in order: no network area, matching type (or any type), serves the content,
			// active.
			if (videoServerTO.getNetworkAreaId() == null) {
				if (videoServerType == null 
						|| videoServerType.equals(videoServerTO.getVideoServerType())) {					
					if (isValidForContent(videoServerContent, videoServerTO)) {
						if (videoServerTO.isActive()) {
							result.add(videoServerTO);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Retrieves the video servers that are close to the client and are active
	 * @param videoServerTOs
	 * @param networkAreas
	 * @return
	 */
	private Collection<VideoServerTO> getCandidateVideoServers(Collection<VideoServerTO> videoServerTOs, Map<Long, NetworkAreaTO> networkAreas) {
		Collection<VideoServerTO> candidateVideoServerTOs = new ArrayList<VideoServerTO>();
		for (VideoServerTO videoServerTO : videoServerTOs) {
			if (videoServerType == null 
					|| videoServerType.equals(videoServerTO.getVideoServerType())) {					
				if (isValidForContent(videoServerContent, videoServerTO)) {
					// The area must exist in the map and contain the client ip.
					if (videoServerTO.getNetworkAreaId() != null) {
						if (isIpInNetworkArea(ip, networkAreas.get(videoServerTO.getNetworkAreaId()))) {
							if (videoServerTO.isActive()) {
								candidateVideoServerTOs.add(videoServerTO);
							}
						}
					}
				}
			}
		}
		return candidateVideoServerTOs;
	}
	
	/**
	 * A server with a null content list never matches any content.
	 */
	private boolean isValidForContent(VideoServerContent videoServerContent, VideoServerTO videoServerTO) {
		if (videoServerTO.getVideoServerContentTOs() != null) {
			for (VideoServerContentTO videoServerContentTO : videoServerTO.getVideoServerContentTOs()) {
				if (videoServerContent.equals(videoServerContentTO.getVideoServerContent())) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Orders video servers by load. The order is from highest to lowest.
	 * 
	 * Video servers with zero or less than zero load will not be displayed,
	 * since it is considered that they cannot serve any more content. Note
	 * that video servers with a null value for load will be displayed,
	 * since this means there is no limit imposed.
	 * @param videoServerTOs
	 * @param videoServerStatusTOs
	 * @return
	 */
	protected List<VideoServerTO> orderServerByLoad(Collection<VideoServerTO> videoServerTOs,
			Collection<VideoServerStatusTO> videoServerStatusTOs) {
		List<VideoServerWithStatus> videoServersWithStatus = new ArrayList<FindVideoServerAction.VideoServerWithStatus>();
		Map<Long, VideoServerStatusTO> videoServersStatus = processVideoServerStatus(videoServerStatusTOs);
		for (VideoServerTO videoServerTO : videoServerTOs) {
			VideoServerStatusTO videoServerStatusTO = videoServersStatus.get(videoServerTO.getId());
			// Dead servers are dropped before any capacity is computed.
			if (isVideoServerAlive(videoServerTO, videoServerStatusTO)) {
				Float load = getVideoServerLoad(videoServerTO, videoServerStatusTO);
				// Null (unlimited) is kept. Zero capacity is excluded.
				if (load == null || load > 0) {
					videoServersWithStatus.add(new VideoServerWithStatus(videoServerTO, load));
				}
			}
		}
		
		// Unlimited servers sort first, then by falling remaining capacity. Collections.sort is
		// stable, so ties keep the order of the input collection.
		Collections.sort(videoServersWithStatus, new Comparator<VideoServerWithStatus>() {
			@Override
			public int compare(VideoServerWithStatus o1, VideoServerWithStatus o2) {
				if (o1.getLoad() == null) {
					return o2.getLoad() == null ? 0 : -1;
				}
				else if (o2.getLoad() == null) {
					return 1;
				}
				else {
					return Float.compare(o2.getLoad().floatValue(), o1.getLoad().floatValue());
				}
			}
		});
		
		List<VideoServerTO> result = new ArrayList<VideoServerTO>();
		for (VideoServerWithStatus videoServerWithStatus : videoServersWithStatus) {
			result.add(videoServerWithStatus.getVideoServerTO());
		}
		
		return result;
	}

	/**
	 * Takes the collection of video server status. It might happen that a video server
	 * has several video servers status.
	 * 
	 * This methods join those status and creates one with the max last update, and the sum
	 * of connected clients.
	 * 
	 * @param videoServerStatusTOs
	 * @return
	 */
	private Map<Long, VideoServerStatusTO> processVideoServerStatus(Collection<VideoServerStatusTO> videoServerStatusTOs) {
		// Statuses are keyed by video server id, so servers with no status get null when looked up
		// later.
		Map<Long, VideoServerStatusTO> result = new HashMap<Long, VideoServerStatusTO>();
		for (VideoServerStatusTO videoServerStatusTO : videoServerStatusTOs) {
			Long videoServerId = videoServerStatusTO.getVideoServerId();
			if (result.containsKey(videoServerId)) {
				VideoServerStatusTO foundVideoServerStatusTO = result.get(videoServerId);
				// Several statuses for one server add up their clients and keep the latest update.
				// Two reports of 30 and 50 clients count as 80.
				int connectedClients = foundVideoServerStatusTO.getConnectedClients()  + videoServerStatusTO.getConnectedClients();
				Calendar lastUpdate = max(foundVideoServerStatusTO.getLastUpdate(), videoServerStatusTO.getLastUpdate());

				// A new status is built rather than changing the fetched ones. Its id and app name
				// are null.
				VideoServerStatusTO newVideoServerStatusTO = new VideoServerStatusTO(null, videoServerStatusTO.getVideoServerId(), null, connectedClients, lastUpdate, new ArrayList());
				result.put(videoServerId, newVideoServerStatusTO);
			}
			else {
				result.put(videoServerId, videoServerStatusTO);
			}
		}
		return result;
	}
	
	/**
	 * Null-tolerant: with one null the other is returned, with both null the result is null. With
	 * equal times b is returned.
	 */
	private Calendar max(Calendar a, Calendar b) {
		if (a == null) {
			return b;
		}
		else if (b == null) {
			return a;
		}
		else {
			if (a.getTimeInMillis() > b.getTimeInMillis()) {
				return a;
			}
			else {
				return b;
			}
		}
	}
	
	/**
	 * Associates a video server with its status
	 */
	private class VideoServerWithStatus {
		
		private VideoServerTO videoServerTO;
		private Float load; 
		
		public VideoServerWithStatus(VideoServerTO videoServerTO, Float load) {
			super();
			this.videoServerTO = videoServerTO;
			this.load = load;
		}

		public VideoServerTO getVideoServerTO() {
			return videoServerTO;
		}
		
		public Float getLoad() {
			return load;
		}

		/**
		 * Equality and hash code both use the server and its capacity, so the two always agree.
		 */
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof VideoServerWithStatus)) {
				return false;
			}
			VideoServerWithStatus castOther = (VideoServerWithStatus) other;
			return new EqualsBuilder().append(videoServerTO, castOther.videoServerTO).append(load, castOther.load)
					.isEquals();
		}

		@Override
		public int hashCode() {
			return new HashCodeBuilder().append(videoServerTO).append(load).toHashCode();
		}

		@Override
		public String toString() {
			return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("videoServerTO", videoServerTO)
					.append("load", load).toString();
		}

		
	}
}
