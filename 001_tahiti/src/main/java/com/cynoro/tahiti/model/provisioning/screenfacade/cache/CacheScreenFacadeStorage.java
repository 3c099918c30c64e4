/*
 * Holds the eight MapCache instances behind CacheScreenFacadeDelegate, one per cached query, in a
 * lazily created singleton shared by every delegate instance. The private constructor builds the
 * maps once, and the getters hand them out. The delegate reads and fills the maps through
 * CacheProcessor, then calls refresh() after each write to empty them all at once. Each cache is
 * registered under a name with the "ScreenFacade-" prefix and gets its own ReplicationCache.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.Map;

public class CacheScreenFacadeStorage {

	private MapCache<Boolean> isForcedScheduleStbPhysicalId;
	private MapCache<ChunkTO<PlayListMappingScreenDetailsTO>> playListMappingScreenDetails;
	private MapCache<Collection<ItemMappingScreenTO>> itemMappingScreensByPlayListMappingScreenId;
	private MapCache<Collection<ItemMappingScreenDetailsTO>> itemMappingScreenDetailsByPlayListMappingScreenId;
	private MapCache<Collection<MappingScreenConfigurationDetailsTO>> mappingScreenConfigurationDetails;
	private MapCache<PlayListMappingScreenTO> playListMappingScreenByRoomId;
	private MapCache<Map<Long,Collection<ItemMappingScreenTO>>> itemMappingScreens;
	private MapCache<Map<String,MappingScreenConfigurationTO>> mappingScreensConfiguration;
	/**
	 * Set on the first getInstance call and never replaced, so the maps built in initMaps stay in
	 * use for the life of the class.
	 */
	private static CacheScreenFacadeStorage instance;
	
	private CacheScreenFacadeStorage(){
		initMaps();
	}
	
	/**
	 * Synchronized so that two threads calling this together for the first time cannot each build
	 * a storage and hand out different sets of caches.
	 */
	public static synchronized CacheScreenFacadeStorage getInstance(){
		if(instance == null){
			instance = new CacheScreenFacadeStorage();
		}
		return instance;
	}
	
	private void initMaps(){
		// The forced-schedule and paged-details caches get 5000L as the third argument, while the
		// others get 600000L. The three caches the delegate reads only under ONE_KEY get 1 instead
		// of 500 as the second argument.
		isForcedScheduleStbPhysicalId = new MapCache<Boolean>("ScreenFacade-isForcedScheduleStbPhysicalId",500, 5000L, new ReplicationCache(true,true,true));
		// The registered name ends in "ByRoomId", but the delegate keys this cache by the paging
		// window string.
		playListMappingScreenDetails = new MapCache<ChunkTO<PlayListMappingScreenDetailsTO>>("ScreenFacade-playListMappingScreenDetailsByRoomId",500, 5000L, new ReplicationCache(true,true,true));
		itemMappingScreensByPlayListMappingScreenId = new MapCache<Collection<ItemMappingScreenTO>>("ScreenFacade-itemMappingScreensByPlayListMappingScreenId",500, 600000L, new ReplicationCache(true,true,true));
		itemMappingScreenDetailsByPlayListMappingScreenId = new MapCache<Collection<ItemMappingScreenDetailsTO>>("ScreenFacade-itemMappingScreenDetailsByPlayListMappingScreenId",500, 600000L, new ReplicationCache(true,true,true));
		playListMappingScreenByRoomId = new MapCache<PlayListMappingScreenTO>("ScreenFacade-playListMappingScreenByRoomId",500, 600000L, new ReplicationCache(true,true,true));
		itemMappingScreens = new MapCache<Map<Long,Collection<ItemMappingScreenTO>>>("ScreenFacade-itemMappingScreens",1, 600000L, new ReplicationCache(true,true,true));
		mappingScreenConfigurationDetails = new MapCache<Collection<MappingScreenConfigurationDetailsTO>>("ScreenFacade-mappingScreenConfigurationDetails",1, 600000L, new ReplicationCache(true,true,true)); 
		mappingScreensConfiguration = new MapCache<Map<String,MappingScreenConfigurationTO>>("ScreenFacade-mappingScreensConfiguration",1, 600000L, new ReplicationCache(true,true,true)); 
	}

	public MapCache<Boolean> getIsForcedScheduleStbPhysicalId() {
		return isForcedScheduleStbPhysicalId;
	}

	public MapCache<ChunkTO<PlayListMappingScreenDetailsTO>> getPlayListMappingScreenDetails() {
		return playListMappingScreenDetails;
	}

	public MapCache<Collection<ItemMappingScreenTO>> getItemMappingScreensByPlayListMappingScreenId() {
		return itemMappingScreensByPlayListMappingScreenId;
	}

	public MapCache<Collection<ItemMappingScreenDetailsTO>> getItemMappingScreenDetailsByPlayListMappingScreenId() {
		return itemMappingScreenDetailsByPlayListMappingScreenId;
	}

	public MapCache<Collection<MappingScreenConfigurationDetailsTO>> getMappingScreenConfigurationDetails() {
		return mappingScreenConfigurationDetails;
	}

	public MapCache<PlayListMappingScreenTO> getPlayListMappingScreenByRoomId() {
		return playListMappingScreenByRoomId;
	}

	public MapCache<Map<Long, Collection<ItemMappingScreenTO>>> getItemMappingScreens() {
		return itemMappingScreens;
	}

	public MapCache<Map<String, MappingScreenConfigurationTO>> getMappingScreensConfiguration() {
		return mappingScreensConfiguration;
	}
	
	/**
	 * Clears every cache, not only those a given write touches. Each clear is a separate call with
	 * no lock around the sequence, so a read running at the same time may find some caches already
	 * emptied and others not yet.
	 */
	public void refresh(){
		isForcedScheduleStbPhysicalId.clear();
		playListMappingScreenDetails.clear();
		itemMappingScreensByPlayListMappingScreenId.clear();
		itemMappingScreenDetailsByPlayListMappingScreenId.clear();
		playListMappingScreenByRoomId.clear();
		itemMappingScreens.clear();
		mappingScreenConfigurationDetails.clear();
		mappingScreensConfiguration.clear();
	}
}
