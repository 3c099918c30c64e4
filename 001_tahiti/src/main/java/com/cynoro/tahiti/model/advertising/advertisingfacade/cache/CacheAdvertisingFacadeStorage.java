/*
 * Keeps one shared set of seven MapCache objects for advertising lookups: the config, the metadata
 * server, all media details, media by type, tag nodes, and the current visualization by account or
 * by account and asset. getInstance() lazily builds the single shared store, whose constructor
 * creates every cache at once. The getters hand out the cache objects themselves, so every caller
 * reads and writes the same maps. The action classes alongside each wrap one
 * AdvertisingFacadeDelegate lookup as a CacheProcessorAction, and cleanAll() empties all seven
 * caches together.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache;

import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheAdvertisingFacadeStorage {
	
	/**
	 * Null until the first getInstance() call; after that it always refers to the same store.
	 */
	private static CacheAdvertisingFacadeStorage instance;
	
	//LOCAL DATA STORAGE:
	//----------------------------------------------------------------------------------------------------
	
	private MapCache<AdvertisingConfigTO> advertisingConfig;
	private MapCache<CurrentAdvertisingVisualizationTO> currentAdvertisingByAccountId;
	private MapCache<CurrentAdvertisingVisualizationTO> currentAdvertisingByAccountIdAndAssetId;
	private MapCache<Collection<AdvertisingMediaTO>> advertisingMediaByType;
	private MapCache<Collection<AdvertisingMediaTypeDetailsTO>> allAdvertisingMediaDetails;
	private MapCache<AdvertisingMetadataServerTO> advertisingMetadataServer;
	private MapCache<Collection<AdvertisingTagTreeNodeTO>> advertisingTagNodeByTagNodeIdOrNull;
	
	//----------------------------------------------------------------------------------------------------
	
	public CacheAdvertisingFacadeStorage() {
		
		// Every cache is built here, before any getter can run, so the getters never return null
		// and cleanAll() has seven objects to clear.
		initMaps();
	}
	
	// Singleton
	//----------------------------------------------------------------------------------------------------
	
	public static synchronized CacheAdvertisingFacadeStorage getInstance() {
		
		// The method is synchronized, so two threads making the first call cannot each create a
		// store; the check and the creation run as one step.
		if (instance == null) {
			
			instance = new CacheAdvertisingFacadeStorage();
		}
		
		return instance;
	}
	
	//----------------------------------------------------------------------------------------------------
	
	// PRIVATE...
	//----------------------------------------------------------------------------------------------------
	
	private void initMaps() {
		
		// Each cache gets a name, a second argument and the shared Constants.CACHE_TIMEOUT. The
		// second argument is 1 for the key-less lookups (config, all media details, metadata
		// server), 2 for media by type, and a value from Constants for the per-account and
		// per-tag-node caches.
		advertisingConfig = new MapCache<AdvertisingConfigTO>("AdvertisingFacadeStorage/advertisingConfig", 1, Constants.CACHE_TIMEOUT);
		currentAdvertisingByAccountId = new MapCache<CurrentAdvertisingVisualizationTO>("AdvertisingFacadeStorage/currentAdvertisingByAccountId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT);
		currentAdvertisingByAccountIdAndAssetId = new MapCache<CurrentAdvertisingVisualizationTO>("AdvertisingFacadeStorage/currentAdvertisingByAccountIdAndAssetId", Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT);
		advertisingMediaByType = new MapCache<Collection<AdvertisingMediaTO>>("AdvertisingFacadeStorage/advertisingMediaByType", 2, Constants.CACHE_TIMEOUT);
		allAdvertisingMediaDetails = new MapCache<Collection<AdvertisingMediaTypeDetailsTO>>("AdvertisingFacadeStorage/advertisingMediaByType", 1, Constants.CACHE_TIMEOUT);
		advertisingMetadataServer = new MapCache<AdvertisingMetadataServerTO>("AdvertisingFacadeStorage/advertisingMetadataServer", 1, Constants.CACHE_TIMEOUT);
		advertisingTagNodeByTagNodeIdOrNull = new MapCache<Collection<AdvertisingTagTreeNodeTO>>("AdvertisingFacadeStorage/advertisingTagNodeByTagNodeIdOrNull", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
	}
	
	//----------------------------------------------------------------------------------------------------
	
	public MapCache<AdvertisingConfigTO> getAdvertisingConfig() {
		// Returns the live cache, not a copy, so entries put through it are seen by every holder
		// of this store.
		return advertisingConfig;
	}
	
	public MapCache<CurrentAdvertisingVisualizationTO> getCurrentAdvertisingByAccountId() {
		return currentAdvertisingByAccountId;
	}

	public MapCache<CurrentAdvertisingVisualizationTO> getCurrentAdvertisingByAccountIdAndAssetId() {
		return currentAdvertisingByAccountIdAndAssetId;
	}

	public MapCache<Collection<AdvertisingMediaTO>> getAdvertisingMediaByType() {
		return advertisingMediaByType;
	}

	public MapCache<Collection<AdvertisingMediaTypeDetailsTO>> getAllAdvertisingMediaDetails() {
		return allAdvertisingMediaDetails;
	}

	public MapCache<AdvertisingMetadataServerTO> getAdvertisingMetadataServer() {
		return advertisingMetadataServer;
	}

	public MapCache<Collection<AdvertisingTagTreeNodeTO>> getAdvertisingTagNodeByTagNodeIdOrNull() {
		return advertisingTagNodeByTagNodeIdOrNull;
	}

	//----------------------------------------------------------------------------------------------------
	
	public void cleanAll() {
		
		// Clears each cache created in initMaps; a cache added there must also be cleared here, or
		// its entries would survive a clean.
		advertisingConfig.clear();
		currentAdvertisingByAccountId.clear();
		currentAdvertisingByAccountIdAndAssetId.clear();
		advertisingMediaByType.clear();
		allAdvertisingMediaDetails.clear();
		advertisingMetadataServer.clear();
		advertisingTagNodeByTagNodeIdOrNull.clear();
	}
}
