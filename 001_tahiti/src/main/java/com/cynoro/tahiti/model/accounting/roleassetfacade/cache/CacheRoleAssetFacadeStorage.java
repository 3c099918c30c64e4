/*
 * Holds one process-wide pair of caches: one for the full list of role asset collections and one
 * for the full list of collection contents. Each cache stores a whole collection as a single
 * value. The instance is built lazily under the class lock, and cleanCache drops it so the next
 * getInstance builds both caches afresh. Callers that still hold the old instance keep its old
 * caches. Each refresh method clears only its own cache and leaves the other untouched.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.cache;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheRoleAssetFacadeStorage {

	private MapCache<Collection<CustomRoleAssetCollectionTO>> allRoleAssetCollections;
	private MapCache<Collection<RoleAssetCollectionContentTO>> allRoleAssetCollectionContents;

	private static CacheRoleAssetFacadeStorage instance;

	private CacheRoleAssetFacadeStorage() {
		initMaps();
	}

	public static synchronized void cleanCache() {
		instance = null;
	}

	public static synchronized CacheRoleAssetFacadeStorage getInstance() {
		if (instance == null) {
			instance = new CacheRoleAssetFacadeStorage();
		}
		return instance;
	}

	private void initMaps() {
		// Both caches use Constants.CACHE_TIMEOUT and are told apart only by their name strings.
		allRoleAssetCollections = new MapCache<Collection<CustomRoleAssetCollectionTO>>(
				"CacheRoleAssetCollectionFacade/allRoleAssetCollection", 1,
				Constants.CACHE_TIMEOUT);
		allRoleAssetCollectionContents = new MapCache<Collection<RoleAssetCollectionContentTO>>(
				"CacheRoleAssetCollectionContentFacade/allRoleAssetCollectionContent",
				1, Constants.CACHE_TIMEOUT);
	}

	public MapCache<Collection<RoleAssetCollectionContentTO>> getAllRoleAssetCollectionContent() {
		return allRoleAssetCollectionContents;
	}

	public MapCache<Collection<CustomRoleAssetCollectionTO>> getAllRoleAssetCollection() {
		return allRoleAssetCollections;
	}

	/**
	 * Content listings stay cached here; clearing them takes the separate method below.
	 */
	public void refreshRoleAssetCollections() {
		allRoleAssetCollections.clear();
	}

	public void refreshRoleAssetCollectionContents() {
		allRoleAssetCollectionContents.clear();
	}
}
