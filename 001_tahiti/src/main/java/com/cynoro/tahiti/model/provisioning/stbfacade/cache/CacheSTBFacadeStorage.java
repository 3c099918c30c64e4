/*
 * Holds the single process-wide cache of STB sessions by device id. It is created lazily on the
 * first getInstance call and cleared wholesale by refresh.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.cache;

import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

public class CacheSTBFacadeStorage {

	private MapCache<STBSessionTO> stbSessionByDeviceId;

	private static CacheSTBFacadeStorage instance;

	private CacheSTBFacadeStorage() {
		initMaps();
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances, which would split
	 * the cache.
	 */
	public static synchronized CacheSTBFacadeStorage getInstance() {
		if (instance == null) {
			instance = new CacheSTBFacadeStorage();
		}
		return instance;
	}

	private void initMaps() {
		// Built once, since only the private constructor calls initMaps and that constructor runs
		// once for the singleton.
		stbSessionByDeviceId = new MapCache<STBSessionTO>("STBFacade/stbSessionByDeviceId", Constants.NUM_DEVICES_PER_SERVER, Constants.CACHE_SMALL_TIMEOUT, new ReplicationCache(true, true, true));
	}

	public MapCache<STBSessionTO> getSTBSessionByDeviceId() {
		return stbSessionByDeviceId;
	}

	public void refresh() {
		stbSessionByDeviceId.clear();
	}
}
