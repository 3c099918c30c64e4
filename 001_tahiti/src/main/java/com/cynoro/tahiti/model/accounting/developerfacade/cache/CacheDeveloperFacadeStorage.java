/*
 * Holds the process-wide developers cache as a lazily created singleton; getInstance is
 * synchronized so concurrent first calls build the map only once, and the constructor fills the
 * map before any getter can return it.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.cache;

import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

public class CacheDeveloperFacadeStorage {

	private MapCache<Boolean> developers;

	private static CacheDeveloperFacadeStorage instance;

	private CacheDeveloperFacadeStorage() {
		super();
		initMaps();
	}

	public static synchronized CacheDeveloperFacadeStorage getInstance() {

		if (instance == null) {
			instance = new CacheDeveloperFacadeStorage();
		}

		return instance;
	}
	
	private void initMaps() {

		developers = new MapCache<Boolean>(
		 	"DeveloperFacade-developers", 
		 	50, 
		 	10080000L,
		 	new ReplicationCache(false, false, false));

	}

	public MapCache<Boolean> getDevelopers() {
		return developers;
	}
}
