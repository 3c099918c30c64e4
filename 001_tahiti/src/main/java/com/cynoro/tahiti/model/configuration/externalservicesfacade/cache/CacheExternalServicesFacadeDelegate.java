/*
 * Puts a read cache in front of another ExternalServicesFacadeDelegate for RSS entries, links,
 * schedule links, banners and banner details. Each collection read passes CacheProcessor.process
 * the collection that CacheExternalServicesFacadeStorage holds for that query, a key, and an
 * action object built around the wrapped delegate. Each write goes to the wrapped delegate first
 * and then calls the matching refresh method on the storage. Lookups by id or name never call the
 * delegate directly: they scan the full collection returned by the cached read, so they share its
 * cache entry.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindActiveScheduleLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindAllBannersAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindAllBannersDetailsAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindAllLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindAllRsssAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindAllScheduleLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindBannersAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindBannersByTagIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindDefaultBannersAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions.FindNextActiveScheduleLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Implements the same interface it wraps, so callers can use it in place of the uncached delegate
 * without changing any call.
 */
public class CacheExternalServicesFacadeDelegate implements
		ExternalServicesFacadeDelegate {

	/**
	 * The wrapped facade: every write is forwarded to it, and every cache action is built with it.
	 */
	private ExternalServicesFacadeDelegate delegate;

	/**
	 * Holds the cached collections, one per query, plus the refresh methods the write paths call.
	 */
	private CacheExternalServicesFacadeStorage storage;

	public CacheExternalServicesFacadeDelegate(
			ExternalServicesFacadeDelegate delegate) {
		this.delegate = delegate;
		// The storage is taken from the static getInstance() rather than passed in by the caller.
		this.storage = CacheExternalServicesFacadeStorage.getInstance();
	}

	public RssTO createRss(RssTO rssTO) throws DuplicateInstanceException,
			InternalErrorException {

		/* Invoke delegate and refresh cache. */
		RssTO createdRssTO = this.delegate.createRss(rssTO);

		// The refresh runs only after the delegate call returns. If the delegate throws, for
		// example a DuplicateInstanceException, the refresh is skipped and the exception reaches
		// the caller.
		this.storage.refreshRsss();

		/* Return created RssTO. */
		return createdRssTO;

	}

	/**
	 * Reads the cached full list and compares ids with equals. If two entries share an id, the
	 * first in iteration order wins. A null id matches nothing and ends in
	 * InstanceNotFoundException.
	 */
	public RssTO findRssById(Long id) throws InternalErrorException,
			InstanceNotFoundException {

		/* Get the entire all Rsss and return the interesting one. */
		Collection<RssTO> rssTOs = findAllRsss();

		for (RssTO rssTO : rssTOs) {
			if (rssTO.getId().equals(id)) {
				return rssTO;
			}
		}

		/* Instance not found. */
		throw new InstanceNotFoundException(id, RssTO.class.getName());

	}

	public RssTO findRssByName(String name)
			throws InstanceNotFoundException, InternalErrorException {
		
		/*Get the entire all RssTOs and return the interesting one.*/
		Collection<RssTO> rssTOs = findAllRsss();
		
		// Name matching is exact and case-sensitive through String.equals, so "News" does not
		// match "news".
		for (RssTO rssTO : rssTOs) {
			if (rssTO.getName().equals(name)) {
				return rssTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(name, RssTO.class.getName());
	}

	/**
	 * All RSS entries are stored under one fixed key, Constants.CACHE_KEY_ONE_ELEMENT, because the
	 * whole list is a single cached value. Every find-all and find-by-id or name call uses this
	 * entry.
	 */
	public Collection<RssTO> findAllRsss() throws InternalErrorException {

		FindAllRsssAction action = new FindAllRsssAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getAllRsss(), key, action, null);
		} catch (InternalErrorException e) {
			// The narrower catch comes first so that an InternalErrorException thrown by the
			// action or the processor reaches the caller as is. Any other exception is wrapped
			// once in a new InternalErrorException.
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	public void updateRss(RssTO rssTO) throws InternalErrorException,
			DuplicateInstanceException, InstanceNotFoundException {

		/* Invoke delegate and refresh cache. */
		this.delegate.updateRss(rssTO);

		// Updates and deletes use the same delegate-then-refresh order as create, so the RSS group
		// is refreshed only after a write succeeds.
		this.storage.refreshRsss();

	}

	public void deleteRss(Long rssId) throws InternalErrorException,
			InstanceNotFoundException {

		/* Invoke delegate and refresh cache. */
		this.delegate.deleteRss(rssId);

		this.storage.refreshRsss();

	}
	
	/**
	 * Link writes follow the RSS pattern, but they refresh the link group, leaving the other
	 * cached groups untouched.
	 */
	public LinkTO createLink(LinkTO linkTO) throws DuplicateInstanceException, InternalErrorException {
		/*Invoke delegate and refresh cache.*/
		LinkTO createdLinkTO = this.delegate.createLink(linkTO);
		
		this.storage.refreshLinks();
		
		/*Return created LinkTO*/
		return createdLinkTO;

	}
	/**
	 * Linear scan over the cached links. Its cost grows with the list size, but it calls the
	 * delegate no more often than findAllLinks itself does.
	 */
	public LinkTO findLinkById(Long id) throws InternalErrorException, InstanceNotFoundException {
		/*Get the entire all LinkTOs and return the interesting one.*/
		Collection<LinkTO> linkTOs = findAllLinks();
		
		for (LinkTO linkTO : linkTOs) {
			if (linkTO.getId().equals(id)) {
				return linkTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(id, LinkTO.class.getName());
	}

	public LinkTO findLinkByName(String name) throws InstanceNotFoundException, InternalErrorException {
		/*Get the entire all LinkTOs and return the interesting one.*/
		Collection<LinkTO> linkTOs = findAllLinks();
		
		for (LinkTO linkTO : linkTOs) {
			if (linkTO.getName().equals(name)) {
				return linkTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(name, LinkTO.class.getName());
	}

	/**
	 * The link list is cached under the same fixed single-element key as the RSS list, but in its
	 * own storage collection, so the two never collide.
	 */
	public Collection<LinkTO> findAllLinks() throws InternalErrorException {

		FindAllLinksAction action = new FindAllLinksAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getAllLinks(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	public void updateLink(LinkTO linkTO) throws InternalErrorException,
	DuplicateInstanceException, InstanceNotFoundException {

		/*Invoke delegate and refresh cache.*/
		this.delegate.updateLink(linkTO);
		
		this.storage.refreshLinks();

	}

	/**
	 * A failed delete, such as an InstanceNotFoundException from the delegate, propagates before
	 * refreshLinks runs.
	 */
	public void deleteLink(Long linkId) throws InternalErrorException,
			InstanceNotFoundException {

		/* Invoke delegate and refresh cache. */
		this.delegate.deleteLink(linkId);

		this.storage.refreshLinks();

	}
	
	/**
	 * Every schedule-link write, whether create, update or delete, calls refreshScheduleLinks.
	 * This is the group behind the all, active and next-active lists.
	 */
	public ScheduleLinkTO createScheduleLink(ScheduleLinkTO scheduleLinkTO) throws DuplicateInstanceException, InternalErrorException {
		/*Invoke delegate and refresh cache.*/
		ScheduleLinkTO createdScheduleLinkTO = this.delegate.createScheduleLink(scheduleLinkTO);
		
		this.storage.refreshScheduleLinks();
		
		/*Return created ScheduleLinkTO*/
		return createdScheduleLinkTO;

	}

	/**
	 * Searches only findAllScheduleLinks, not the active or next-active lists. An id is found
	 * whether or not the link is currently active.
	 */
	public ScheduleLinkTO findScheduleLinkById(Long id)
			throws InternalErrorException, InstanceNotFoundException {
		
		/*Get the entire all ScheduleLinkTOs and return the interesting one.*/
		Collection<ScheduleLinkTO> scheduleLinkTOs = findAllScheduleLinks();
		
		for (ScheduleLinkTO scheduleLinkTO : scheduleLinkTOs) {
			if (scheduleLinkTO.getId().equals(id)) {
				return scheduleLinkTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(id, ScheduleLinkTO.class.getName());
	}

	public ScheduleLinkTO findScheduleLinkByName(String name) throws InstanceNotFoundException, InternalErrorException {
		
		/*Get the entire all ScheduleLinkTOs and return the interesting one.*/
		Collection<ScheduleLinkTO> scheduleLinkTOs = findAllScheduleLinks();
		
		for (ScheduleLinkTO scheduleLinkTO : scheduleLinkTOs) {
			if (scheduleLinkTO.getName().equals(name)) {
				return scheduleLinkTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(name, ScheduleLinkTO.class.getName());
	}

	/**
	 * Active schedule links have their own storage collection, separate from the full list, and
	 * are cached under the fixed single-element key.
	 */
	public Collection<ScheduleLinkTO> findActiveScheduleLinks() throws InternalErrorException {
		FindActiveScheduleLinksAction action = new FindActiveScheduleLinksAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getActiveScheduleLinks(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Same shape as findActiveScheduleLinks, but with its own action class and its own storage
	 * collection.
	 */
	public Collection<ScheduleLinkTO> findNextActiveScheduleLinks() throws InternalErrorException {
		FindNextActiveScheduleLinksAction action = new FindNextActiveScheduleLinksAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getNextActiveScheduleLinks(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	public Collection<ScheduleLinkTO> findAllScheduleLinks() throws InternalErrorException {

		FindAllScheduleLinksAction action = new FindAllScheduleLinksAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getAllScheduleLinks(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}
	
	public void updateScheduleLink(ScheduleLinkTO scheduleLinkTO)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		
		/*Invoke delegate and refresh cache.*/
		this.delegate.updateScheduleLink(scheduleLinkTO);
		
		this.storage.refreshScheduleLinks();

	}

	/**
	 * The id is passed straight to the delegate. The cache is not consulted first to check that it
	 * exists.
	 */
	public void deleteScheduleLink(Long scheduleLinkId) throws InternalErrorException,
			InstanceNotFoundException {

		/* Invoke delegate and refresh cache. */
		this.delegate.deleteScheduleLink(scheduleLinkId);

		this.storage.refreshScheduleLinks();

	}
	
	/**
	 * Banner creation declares only InternalErrorException. Unlike RSS and links, no
	 * DuplicateInstanceException can pass through here.
	 */
	public BannerTO createBanner(BannerTO bannerTO) throws InternalErrorException {
		
		/*Invoke delegate and refresh cache.*/
		BannerTO createdBannerTO = this.delegate.createBanner(bannerTO);
		
		this.storage.refreshBanners();
		
		/*Return created BannerTO*/
		return createdBannerTO;

	}

	/**
	 * Matches on getBannerId, not getId, while scanning the cached result of findAllBanners.
	 */
	public BannerTO findBannerById(Long bannerId) throws InternalErrorException, InstanceNotFoundException {
		
		/*Get the entire all BannerTOs and return the interesting one.*/
		Collection<BannerTO> bannerTOs = findAllBanners();
		
		for (BannerTO bannerTO : bannerTOs) {
			if (bannerTO.getBannerId().equals(bannerId)) {
				return bannerTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(bannerId, BannerTO.class.getName());
	}
	
	public Collection<BannerTO> findAllBanners() throws InternalErrorException {

		FindAllBannersAction action = new FindAllBannersAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getAllBanners(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}
	
	/**
	 * Default banners are a separate cached query under the fixed single-element key. Changes to
	 * them reach the cache only through refreshBanners.
	 */
	public Collection<BannerTO> findDefaultBanners() throws InternalErrorException {

		FindDefaultBannersAction action = new FindDefaultBannersAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getDefaultBanners(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}
	
	/**
	 * Caches results per account and device: the key comes from accountDeviceTO.getKey(), so each
	 * distinct key gets its own entry in the banners collection. A null accountDeviceTO throws
	 * NullPointerException at getKey(), outside the try, so it is not wrapped.
	 */
	public Collection<BannerTO> findBanners(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		FindBannersAction action = new FindBannersAction(this.delegate, accountDeviceTO);

		String key = accountDeviceTO.getKey();

		try {
			return CacheProcessor.process(
					this.storage.getBanners(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Caches per tag. A tagId of 42 gives the key "42" in the by-tag collection. A null tagId
	 * fails at toString() before the try block is reached.
	 */
	public Collection<BannerTO> findBannersByTagId(Long tagId) throws InternalErrorException {
		FindBannersByTagIdAction action = new FindBannersByTagIdAction(this.delegate, tagId);

		String key = tagId.toString();
		
		try {
			return CacheProcessor.process(
					this.storage.getBannersByTagId(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * All banner writes in this class end with refreshBanners, including deleteBannerByFileName
	 * and the banner-details methods below.
	 */
	public void updateBanner(BannerTO bannerTO) throws InternalErrorException, InstanceNotFoundException {
		
		/*Invoke delegate and refresh cache.*/
		this.delegate.updateBanner(bannerTO);
		
		this.storage.refreshBanners();

	}
	
	public void deleteBanner(Long bannerId) throws InternalErrorException, InstanceNotFoundException {

		/*Invoke delegate and refresh cache.*/
		this.delegate.deleteBanner(bannerId);
		
		this.storage.refreshBanners();
	}
	
	public void deleteBannerByFileName(String fileName) throws InternalErrorException, InstanceNotFoundException {
		
		/*Invoke delegate and refresh cache.*/
		this.delegate.deleteBannerByFileName(fileName);
		
		this.storage.refreshBanners();
	}
	
	/**
	 * Banner details have their own storage collection and action class, under the fixed
	 * single-element key.
	 */
	public Collection<BannerDetailsTO> findAllBannersDetails() throws InternalErrorException {
		
		FindAllBannersDetailsAction action = new FindAllBannersDetailsAction(
				this.delegate);

		String key = Constants.CACHE_KEY_ONE_ELEMENT;

		try {
			return CacheProcessor.process(
					this.storage.getAllBannersDetails(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	public BannerDetailsTO createBannerDetails(BannerDetailsTO bannerDetailsTO) throws InternalErrorException {
		
		/*Invoke delegate and refresh cache.*/
		BannerDetailsTO createdBannerDetailsTO = this.delegate.createBannerDetails(bannerDetailsTO);
		
		// Creating banner details refreshes through refreshBanners; there is no separate details
		// refresh call.
		this.storage.refreshBanners();
		
		/*Return created BannerDetailsTO*/
		return createdBannerDetailsTO;
	}
	
	/**
	 * Scans the cached details list by banner id, returning the first match or throwing
	 * InstanceNotFoundException.
	 */
	public BannerDetailsTO findBannerDetailsById(Long bannerId) throws InternalErrorException, InstanceNotFoundException {

		/*Get the entire all BannerDetailsTOs and return the interesting one.*/
		Collection<BannerDetailsTO> bannerDetailsTOs = findAllBannersDetails();
		
		for (BannerDetailsTO bannerDetailsTO : bannerDetailsTOs) {
			if (bannerDetailsTO.getBannerId().equals(bannerId)) {
				return bannerDetailsTO;
			}
		}
		
		/*Instance not found*/
		throw new InstanceNotFoundException(bannerId, BannerTO.class.getName(), "id");
	}
	
	public void updateBannerDetails(BannerDetailsTO bannerDetailsTO) throws InternalErrorException, InstanceNotFoundException {
		
		/*Invoke delegate and refresh cache.*/
		this.delegate.updateBannerDetails(bannerDetailsTO);
		
		// Like createBannerDetails, the update refreshes the banner group only after the
		// delegate's update returns.
		this.storage.refreshBanners();
	}
}
