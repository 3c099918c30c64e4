/*
 * Holds one shared set of MapCache instances that store facade lookup results for RSS entries,
 * links, schedule links, banners and banner details. The instance is created lazily by
 * getInstance. Its constructor builds every cache at once, so each getter returns a non-null cache
 * from the start. The refresh methods clear related caches as a group. cleanCache drops the whole
 * instance, so the next getInstance call rebuilds every cache from scratch.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;

import java.util.Collection;

public class CacheExternalServicesFacadeStorage {

	private MapCache<Collection<RssTO>> allRsss;
	private MapCache<Collection<LinkTO>> allLinks;
	private MapCache<Collection<ScheduleLinkTO>> allScheduleLinks;
	private MapCache<Collection<ScheduleLinkTO>> activeScheduleLinks;
	private MapCache<Collection<ScheduleLinkTO>> nextActiveScheduleLinks;
	private MapCache<Collection<BannerTO>> allBanners;
	private MapCache<Collection<BannerTO>> bannersByTagId;
	private MapCache<Collection<BannerTO>> defaultBanners;
	private MapCache<Collection<BannerTO>> banners;
	private MapCache<Collection<BannerDetailsTO>> allBannersDetails;

	/**
	 * Shared instance. It is null until the first getInstance call, and null again after
	 * cleanCache.
	 */
	private static CacheExternalServicesFacadeStorage instance;

	private CacheExternalServicesFacadeStorage(){
		initMaps();
	}

	/**
	 * Both this method and getInstance synchronize on the class, so a reset can't interleave with
	 * creation. Callers that already hold the old instance keep using its caches; only later
	 * getInstance calls see the new ones.
	 */
	public static synchronized void cleanCache(){
		instance = null;
	}

	public static synchronized CacheExternalServicesFacadeStorage getInstance(){
		if(instance==null){
			instance = new CacheExternalServicesFacadeStorage();
		}
		return instance;
	}

	/**
	 * Each cache name carries an ExternalServicesFacade or BannerFacade prefix. The second
	 * argument is 1 for most caches, and Constants.NUM_TAG_NODES or Constants.NUM_BANNERS for
	 * bannersByTagId, banners and allBannersDetails.
	 */
	private void initMaps(){
		allRsss         = new MapCache<Collection<RssTO>>("ExternalServicesFacade/allRss",1,
                Constants.CACHE_TIMEOUT);
		allLinks  = new MapCache<Collection<LinkTO>>
                ("ExternalServicesFacade/allLinks",1,Constants.CACHE_TIMEOUT);
		allScheduleLinks  = new MapCache<Collection<ScheduleLinkTO>>("ExternalServicesFacade/allScheduleLinks",1,Constants.CACHE_TIMEOUT);
		activeScheduleLinks  = new MapCache<Collection<ScheduleLinkTO>>("ExternalServicesFacade/activeScheduleLinks",1,Constants.CACHE_TIMEOUT);
		nextActiveScheduleLinks  = new MapCache<Collection<ScheduleLinkTO>>
                ("ExternalServicesFacade/nextActiveScheduleLinks",1,Constants.CACHE_TIMEOUT);
		// The four BannerTO caches are built with a ReplicationCache. allBannersDetails and the
		// non-banner caches are built without one.
		allBanners = new MapCache<Collection<BannerTO>>("BannerFacade/allBanners",1,
				Constants.CACHE_TIMEOUT,new ReplicationCache(true,true,true));
		bannersByTagId = new MapCache<Collection<BannerTO>>("BannerFacade/bannersByTagId",
                Constants.NUM_TAG_NODES,Constants.CACHE_TIMEOUT,
				new ReplicationCache(true,true,true));
		defaultBanners = new MapCache<Collection<BannerTO>>("BannerFacade/defaultBanners",1,
				Constants.CACHE_TIMEOUT,new ReplicationCache(true,true,true));
		banners= new MapCache<Collection<BannerTO>>("BannerFacade/banners",
                Constants.NUM_BANNERS,Constants.CACHE_TIMEOUT,
				new ReplicationCache(true,true,true));
		allBannersDetails = new MapCache<Collection<BannerDetailsTO>>
                ("BannerFacade/allBannersDetails",Constants.NUM_BANNERS,Constants.CACHE_TIMEOUT);
	}

	public MapCache<Collection<RssTO>> getAllRsss() {
		return allRsss;
	}

	public MapCache<Collection<LinkTO>> getAllLinks() {
		return allLinks;
	}

	public MapCache<Collection<ScheduleLinkTO>> getAllScheduleLinks() {
		return allScheduleLinks;
	}

	public MapCache<Collection<ScheduleLinkTO>> getActiveScheduleLinks() {
		return activeScheduleLinks;
	}

	public MapCache<Collection<ScheduleLinkTO>> getNextActiveScheduleLinks() {
		return nextActiveScheduleLinks;
	}

	public MapCache<Collection<BannerTO>> getAllBanners(){
		return allBanners;
	}

	public MapCache<Collection<BannerTO>> getBannersByTagId(){
		return bannersByTagId;
	}

	public MapCache<Collection<BannerTO>> getDefaultBanners(){
		return defaultBanners;
	}

	public MapCache<Collection<BannerTO>> getBanners(){
		return banners;
	}

	public MapCache<Collection<BannerDetailsTO>> getAllBannersDetails(){
		return allBannersDetails;
	}

	public void refreshRsss(){
		allRsss.clear();
	}

	public void refreshLinks(){
		allLinks.clear();
	}

	/**
	 * The three schedule-link caches are cleared together, so none of them keeps entries after the
	 * others are emptied.
	 */
	public void refreshScheduleLinks(){
		allScheduleLinks.clear();
		activeScheduleLinks.clear();
		nextActiveScheduleLinks.clear();
	}

	/**
	 * Clears all five banner-related caches, including the details cache that has no
	 * ReplicationCache.
	 */
	public void refreshBanners(){
		allBanners.clear();
		bannersByTagId.clear();
		defaultBanners.clear();
		banners.clear();
		allBannersDetails.clear();
	}

}
