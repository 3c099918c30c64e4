/*
 * Keeps the six MapCache instances that the caching facade delegate reads and clears, as one
 * process-wide singleton created when this class initialises. Facade writes call
 * refreshVideoServers or refreshVideoServersStatus to empty groups of caches. As a listener
 * registered with the changes notifier, it also drops the play info cache whenever a channel
 * update is reported through onUpdateChannel.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.cache;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.tahiti.model.util.notifier.DefaultChangesListener;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

/**
 * Holds all the cached values used through a service facade class. This storage refreshes
 * the cached entries/elements given a change into channel information.  
 */
public class CacheVideoServerFacadeStorage extends DefaultChangesListener {

	/**
	 * Holds the full server list under the single one-element key.
	 */
	private MapCache<Collection<VideoServerTO>> allVideoServers;
	/**
	 * Separate from the server caches so status changes and refreshes leave configuration data
	 * alone.
	 */
	private MapCache<Collection<VideoServerStatusTO>> allVideoServersStatus;
	private MapCache<Collection<VideoServerGroupTO>> allVideoServerGroups;
	private MapCache<Collection<VideoServerGroupTO>> videoServerGroupsByType;
	private MapCache<List<VideoServerGroupTO>> videoServerGroupsByVideoServer;
	/**
	 * Keyed by the joined group-id string the delegate builds, so each distinct id order gets its
	 * own entry.
	 */
	private MapCache<Collection<VideoServerGroupChannelDataPlayInfoTO>> videoServerGroupChannelDataPlayInfosByVideoServerGroupIds;

	static {
		// Static initialiser builds the instance when this class initialises, so getInstance only
		// reads the holder field and never constructs anything.
		CacheVideoServerFacadeStorageHolder.INSTANCE = new CacheVideoServerFacadeStorage();
	}

	private static class CacheVideoServerFacadeStorageHolder {
		private static CacheVideoServerFacadeStorage INSTANCE = null;
	}
	
	/** Private constructor to avoid any instantiation of this class */
	private CacheVideoServerFacadeStorage() {
		// Registers itself so the notifier calls onUpdateChannel on channel changes, then creates
		// the caches.
		ChangesNotifier.getInstance().registerListener(this);
		initMaps();
	}
	
	/**
	 * Retrieves the singleton instance fully loaded.
	 * 
	 * @return	The singleton instance of this class.
	 */
	public static CacheVideoServerFacadeStorage getInstance() {
		return CacheVideoServerFacadeStorageHolder.INSTANCE;
	}
	
	private void initMaps() {
		allVideoServers = new MapCache<Collection<VideoServerTO>>("VideoServerFacade/allVideoServers", 1, Constants.CACHE_LONG_TIMEOUT);
		// Status cache uses the very tiny timeout; every other cache here uses the long one.
		allVideoServersStatus = new MapCache<Collection<VideoServerStatusTO>>("VideoServerFacade/allVideoServersStatus", 1, Constants.CACHE_VERY_TINY_TIMEOUT);

		allVideoServerGroups = new MapCache<Collection<VideoServerGroupTO>>("VideoServerFacade/allVideoServerGroups", 1, Constants.CACHE_LONG_TIMEOUT);
		// Second argument follows the number of distinct keys each cache receives: one per
		// VideoServerGroupType value here, NUM_SERVERS for the per-server lookup and twice that
		// for group-id combinations.
		videoServerGroupsByType = new MapCache<Collection<VideoServerGroupTO>>("VideoServerFacade/allVideoServerGroups", VideoServerGroupType.values().length, Constants.CACHE_LONG_TIMEOUT);
		videoServerGroupsByVideoServer = new MapCache<List<VideoServerGroupTO>>("VideoServerFacade/allVideoServerGroups", Constants.NUM_SERVERS, Constants.CACHE_LONG_TIMEOUT);
		videoServerGroupChannelDataPlayInfosByVideoServerGroupIds = new MapCache<Collection<VideoServerGroupChannelDataPlayInfoTO>>("VideoServerFacade/videoServerGroupChannelDataPlayInfosByVideoServerGroupIds", Constants.NUM_SERVERS*2, Constants.CACHE_LONG_TIMEOUT);
	}

	public MapCache<Collection<VideoServerTO>> getAllVideoServers() {
		return allVideoServers;
	}
	
	public MapCache<Collection<VideoServerStatusTO>> getAllVideoServersStatus() {
		return allVideoServersStatus; 
	}
	
	public MapCache<Collection<VideoServerGroupTO>> getAllVideoServerGroups() {
		return allVideoServerGroups;
	}

	public MapCache<Collection<VideoServerGroupTO>> getVideoServerGroupsByType() {
		return videoServerGroupsByType;
	}

	public MapCache<List<VideoServerGroupTO>> getVideoServerGroupsByVideoServer() {
		return videoServerGroupsByVideoServer;
	}

	public MapCache<Collection<VideoServerGroupChannelDataPlayInfoTO>> getVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds() {
		return videoServerGroupChannelDataPlayInfosByVideoServerGroupIds;
	}

	/** 
	 * Clears the cache only for the {@link VideoServerTO} classes.
	 */
	public void refreshVideoServers() {
		// Clears every cache except status, so any server or group write also drops the group
		// lookups and play info results.
		allVideoServers.clear();
		allVideoServerGroups.clear();
		videoServerGroupsByType.clear();
		videoServerGroupsByVideoServer.clear();
		videoServerGroupChannelDataPlayInfosByVideoServerGroupIds.clear();
	}

	/** 
	 * Clears the cache only for the {@link VideoServerStatusTO} classes.
	 */
	public void refreshVideoServersStatus() {
		// Only the status cache, leaving all configuration caches intact.
		allVideoServersStatus.clear();
	}

	/**
	 * A channel update clears only the play info cache; server, group and status caches are kept.
	 */
	@Override
	public void onUpdateChannel(ChannelDataTO channelDataTO) throws InternalErrorException {
		videoServerGroupChannelDataPlayInfosByVideoServerGroupIds.clear();
	}
	
}
