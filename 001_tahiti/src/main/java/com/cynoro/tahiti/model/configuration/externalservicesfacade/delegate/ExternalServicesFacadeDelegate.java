/*
 * Declares the operations a caller uses to create, find, update and delete rss entries, links,
 * schedule links and banners, plus banner details views. The factory hands it out as a caching
 * delegate wrapping a plain one, and test code also uses a plain delegate directly through it. The
 * throws clauses carry the contract: creates and updates of rss, links and schedule links can
 * report duplicates, while banner operations declare no duplicate failure; single-item lookups and
 * deletes can report a missing instance, whereas the collection finders declare only internal
 * errors.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface ExternalServicesFacadeDelegate {

  // rss
  RssTO createRss(RssTO rssTO) throws DuplicateInstanceException,
      InternalErrorException;

  RssTO findRssById(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  RssTO findRssByName(String name) throws InstanceNotFoundException,
      InternalErrorException;

  Collection<RssTO> findAllRsss() throws InternalErrorException;

  void updateRss(RssTO rssTO) throws InternalErrorException,
      DuplicateInstanceException, InstanceNotFoundException;

  void deleteRss(Long id) throws InternalErrorException, InstanceNotFoundException;

  // links

  LinkTO createLink(LinkTO linkTO) throws DuplicateInstanceException,
      InternalErrorException;

  LinkTO findLinkById(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  LinkTO findLinkByName(String name) throws InstanceNotFoundException,
      InternalErrorException;

  Collection<LinkTO> findAllLinks() throws InternalErrorException;

  void updateLink(LinkTO linkTO) throws InternalErrorException,
      DuplicateInstanceException, InstanceNotFoundException;

  void deleteLink(Long id) throws InternalErrorException, InstanceNotFoundException;

  // link schedule

  ScheduleLinkTO createScheduleLink(ScheduleLinkTO scheduleLinkTO)
      throws DuplicateInstanceException, InternalErrorException;

  ScheduleLinkTO findScheduleLinkById(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  ScheduleLinkTO findScheduleLinkByName(String name)
      throws InstanceNotFoundException, InternalErrorException;

  Collection<ScheduleLinkTO> findActiveScheduleLinks()
      throws InternalErrorException;

  Collection<ScheduleLinkTO> findNextActiveScheduleLinks()
      throws InternalErrorException;

  Collection<ScheduleLinkTO> findAllScheduleLinks() throws InternalErrorException;

  void updateScheduleLink(ScheduleLinkTO linkTO) throws InternalErrorException,
      DuplicateInstanceException, InstanceNotFoundException;

  void deleteScheduleLink(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  // banners

  BannerTO createBanner(BannerTO bannerTO) throws InternalErrorException;

  BannerTO findBannerById(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  Collection<BannerTO> findAllBanners() throws InternalErrorException;

  Collection<BannerTO> findDefaultBanners() throws InternalErrorException;

  Collection<BannerTO> findBanners(
      AccountDeviceTO accountDeviceTO) throws InternalErrorException;

  Collection<BannerTO> findBannersByTagId(Long tagId) throws InternalErrorException;

  void updateBanner(BannerTO bannerTO) throws InternalErrorException,
      InstanceNotFoundException;

  void deleteBanner(Long id) throws InternalErrorException,
      InstanceNotFoundException;

  /**
   * Deletes a banner identified by its file name instead of its id, with the same not-found
   * failure as deleteBanner.
   */
  void deleteBannerByFileName(String fileName) throws InternalErrorException,
      InstanceNotFoundException;

  /**
   * Banner details have their own create, find and update operations; CreateBannerDetailsAction
   * builds one by creating a BannerTO and then reading the details back by the new banner id.
   */
  Collection<BannerDetailsTO> findAllBannersDetails()
      throws InternalErrorException;

  BannerDetailsTO createBannerDetails(BannerDetailsTO bannerDetailsTO)
      throws InternalErrorException;

  BannerDetailsTO findBannerDetailsById(Long id)
      throws InternalErrorException, InstanceNotFoundException;

  void updateBannerDetails(BannerDetailsTO bannerDetailsTO)
      throws InternalErrorException, InstanceNotFoundException;
  
}
