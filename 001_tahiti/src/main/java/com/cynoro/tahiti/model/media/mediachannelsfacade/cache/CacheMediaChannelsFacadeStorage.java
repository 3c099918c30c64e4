/*
 * Holds three MapCache instances, for languages, countries and content categories, behind a lazily
 * created singleton. Each map is created once, in the private constructor, and is reached only
 * through the getters.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.cache;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

import java.util.Collection;

public class CacheMediaChannelsFacadeStorage {
	
	private MapCache<Collection<String>> languages;
	private MapCache<Collection<String>> countries;
	private MapCache<Collection<ContentCategoryTO>> contentCategories;
	
	private static CacheMediaChannelsFacadeStorage instance;
	
	private CacheMediaChannelsFacadeStorage() {
		this.initMaps();
	}

	/**
	 * Synchronized so that concurrent first calls create just one instance; every later call
	 * returns that same object.
	 */
	public static synchronized CacheMediaChannelsFacadeStorage getInstance() {
		if (instance == null) {
			instance = new CacheMediaChannelsFacadeStorage();
		}
		return instance;
	}

	private void initMaps() {
		/* Entries expire after 30 minutes (1800000 ms) */
		languages = new MapCache<Collection<String>>("MediaChannels-languages", 2, 1800000L, new ReplicationCache(true, true, true));
		// The three maps use the same size argument, expiry and replication settings and differ
		// only in name and value type.
		countries = new MapCache<Collection<String>>("MediaChannels-countries", 2, 1800000L, new ReplicationCache(true, true, true));
		contentCategories = new MapCache<Collection<ContentCategoryTO>>("MediaChannels-contentCategories", 2, 1800000L, new ReplicationCache(true, true, true));
	}
	
	/**
	 * Returns the live map field rather than a copy, so callers act directly on the shared
	 * entries.
	 */
	public MapCache<Collection<String>> getLanguages() {
		return languages;
	}

	public MapCache<Collection<String>> getCountries() {
		return countries;
	}

	public MapCache<Collection<ContentCategoryTO>> getContentCategories() {
		return contentCategories;
	}

}
