/*
 * Holds the three process-wide caches used by the customization cache delegate: customizations by
 * id, the full list of customization details, and details per account and device class. A single
 * instance is created lazily under a class lock, and its constructor builds all three maps, so
 * every getter returns a ready map.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache;

import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

import java.util.Collection;

public class CacheCustomizationFacadeStorage {

	private MapCache<CustomizationTO> customizationById;
	private MapCache<Collection<CustomizationDetailsTO>> customizations;
	private MapCache<CustomizationDetailsTO> customizationDetailsByAccountIdAndDeviceClass;
	private static CacheCustomizationFacadeStorage instance;

	private CacheCustomizationFacadeStorage() {
		initMaps();
	}

	public static synchronized CacheCustomizationFacadeStorage getInstance() {
		if (instance == null) {
			instance = new CacheCustomizationFacadeStorage();
		}
		return instance;
	}

	private void initMaps() {

		customizationById = new MapCache<CustomizationTO>(
				"CustomizationFacadeDelegate/customizationById",
				Constants.NUM_CUSTOMIZATIONS, Constants.CACHE_TIMEOUT,
				new ReplicationCache(true, true, true));

		// Passes 1 where the other maps pass a count constant, matching the single constant key
		// the delegate ever stores here.
		customizations = new MapCache<Collection<CustomizationDetailsTO>>(
				"CustomizationFacadeDelegate/customizations", 1,
				Constants.CACHE_TIMEOUT,
				new ReplicationCache(true, true, true));

		// Passes the per-server account count where the by-id map passes the customization count,
		// since these keys are made per account key, device class and optional path.
		customizationDetailsByAccountIdAndDeviceClass = new MapCache<CustomizationDetailsTO>(
				"CustomizationFacadeDelegate/customizationDetailsByAccountIdAndDeviceClass",
				Constants.NUM_ACCOUNTS_PER_SERVER, Constants.CACHE_TIMEOUT,
				new ReplicationCache(true, true, true));
	}
	
	public MapCache<CustomizationTO> getCustomizationById() {
		return customizationById;
	}

	public MapCache<Collection<CustomizationDetailsTO>> getCustomizations() {
		return customizations;
	}

	public MapCache<CustomizationDetailsTO> getCustomizationDetailsByAccountIdAndDeviceClass() {
		return customizationDetailsByAccountIdAndDeviceClass;
	}

	/**
	 * This clears the by-id lookups, the full list and the per-account lookups.
	 */
	public void refresh() {
		// All three are cleared together because each can hold copies of the same customization;
		// clearing only one would let the others keep serving old data.
		customizationById.clear();
		customizations.clear();
		customizationDetailsByAccountIdAndDeviceClass.clear();

	}
}
