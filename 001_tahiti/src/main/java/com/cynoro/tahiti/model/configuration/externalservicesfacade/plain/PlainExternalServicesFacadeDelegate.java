/*
 * Maps each external services facade call onto one freshly built action object, for Rss, Link,
 * ScheduleLink, Banner and BannerDetails records, and hands that action to PlainActionProcessor
 * together with getDataSource(). The method's argument goes into the action's constructor. The
 * processor runs the action, and its typed result comes straight back, while the update and delete
 * methods drop it. No fields are declared here, so the only shared state is what
 * PlainFacadeDelegate keeps, and each call works on its own action. All methods use the same try
 * block, differing only in which checked exceptions they let through.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.CreateBannerAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.CreateBannerDetailsAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.CreateLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.CreateRssAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.CreateScheduleLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.DeleteBannerAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.DeleteBannerByFileNameAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.DeleteLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.DeleteRssAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.DeleteScheduleLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindActiveScheduleLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindAllBannersAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindAllBannersDetailsAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindAllLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindAllRsssAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindAllScheduleLinksAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindBannerByIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindBannerDetailsByIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindBannersByStbIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindBannersByTagIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindDefaultBannersAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindLinkByIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindLinkByNameAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindNextActiveScheduleLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindRssByIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindRssByNameAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindScheduleLinkByIdAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.FindScheduleLinkByNameAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.UpdateBannerAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.UpdateBannerDetailsAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.UpdateLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.UpdateRssAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions.UpdateScheduleLinkAction;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each external services facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainExternalServicesFacadeDelegate extends PlainFacadeDelegate implements ExternalServicesFacadeDelegate {

    /**
     * Passes a null FacadeDataSource up to PlainFacadeDelegate; what getDataSource() yields in
     * that case is decided there, not in this class.
     */
    public PlainExternalServicesFacadeDelegate() {
        super(null);
    }

    /**
     * The source is handed to PlainFacadeDelegate, and every method below asks getDataSource() for
     * it anew on each call rather than caching it here.
     */
    public PlainExternalServicesFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Returns the RssTO that CreateRssAction yields through the processor; for example, a
     * RuntimeException raised inside the action reaches the caller as a new InternalErrorException
     * built from it, while a DuplicateInstanceException keeps its own type.
     */
    @Override
    public RssTO createRss(RssTO rssTO) throws DuplicateInstanceException, InternalErrorException {
        CreateRssAction action = new CreateRssAction(rssTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // These specific catches sit above catch (Exception), which would otherwise swallow
            // and wrap them; moved below it, the compiler rejects them as already caught.
            throw die;
        } catch (InternalErrorException iee) {
            // InternalErrorException gets its own catch so that one raised by the action is passed
            // on as is instead of being wrapped a second time inside another
            // InternalErrorException.
            throw iee;
        } catch (Exception e) {
            // Reached by every other exception, checked or unchecked, so callers only ever see the
            // exception types this method declares.
            throw new InternalErrorException(e);
        }
    }

    /**
     * If FindRssByIdAction raises InstanceNotFoundException it passes through unchanged, so a
     * caller can tell a failed lookup apart from an internal error.
     */
    @Override
    public RssTO findRssById(Long id) throws InternalErrorException, InstanceNotFoundException {
        FindRssByIdAction action = new FindRssByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same path as findRssById but keyed by name; the string goes to FindRssByNameAction as given,
     * with no trimming or null check here.
     */
    @Override
    public RssTO findRssByName(String name) throws InstanceNotFoundException, InternalErrorException {
        FindRssByNameAction action = new FindRssByNameAction(name);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Declares only InternalErrorException, so every failure of FindAllRsssAction, whatever its
     * type, reaches the caller as that one type.
     */
    @Override
    public Collection<RssTO> findAllRsss() throws InternalErrorException {
        FindAllRsssAction action = new FindAllRsssAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The value process returns is discarded; DuplicateInstanceException,
     * InstanceNotFoundException and InternalErrorException each pass through untouched, and
     * anything else is wrapped.
     */
    @Override
    public void updateRss(RssTO rssTO) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        UpdateRssAction action = new UpdateRssAction(rssTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns nothing, so a caller learns that the delete succeeded only from the absence of an
     * exception; an InstanceNotFoundException from DeleteRssAction keeps its type.
     */
    @Override
    public void deleteRss(Long id) throws InternalErrorException, InstanceNotFoundException {
        DeleteRssAction action = new DeleteRssAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Mirrors createRss for LinkTO: the action's result is returned and a
     * DuplicateInstanceException passes through unchanged.
     */
    @Override
    public LinkTO createLink(LinkTO linkTO) throws DuplicateInstanceException, InternalErrorException {
        CreateLinkAction action = new CreateLinkAction(linkTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Mirrors findRssById for links; an InstanceNotFoundException from FindLinkByIdAction is
     * passed on as is.
     */
    @Override
    public LinkTO findLinkById(Long id) throws InternalErrorException, InstanceNotFoundException {
        FindLinkByIdAction action = new FindLinkByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The name goes to FindLinkByNameAction unchanged; an InstanceNotFoundException from it keeps
     * its type.
     */
    @Override
    public LinkTO findLinkByName(String name) throws InstanceNotFoundException, InternalErrorException {
        FindLinkByNameAction action = new FindLinkByNameAction(name);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Only InternalErrorException is declared, so any failure of FindAllLinksAction arrives as
     * that type.
     */
    @Override
    public Collection<LinkTO> findAllLinks() throws InternalErrorException {
        FindAllLinksAction action = new FindAllLinksAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Like updateRss, this lets DuplicateInstanceException and InstanceNotFoundException through
     * and drops the processor's result.
     */
    @Override
    public void updateLink(LinkTO linkTO) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        UpdateLinkAction action = new UpdateLinkAction(linkTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The id goes to DeleteLinkAction unchanged; there is no return value to signal success.
     */
    @Override
    public void deleteLink(Long id) throws InternalErrorException, InstanceNotFoundException {
        DeleteLinkAction action = new DeleteLinkAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The ScheduleLinkTO the action yields is returned; a DuplicateInstanceException passes
     * through unchanged.
     */
    @Override
    public ScheduleLinkTO createScheduleLink(ScheduleLinkTO scheduleLinkTO) throws DuplicateInstanceException, InternalErrorException {
        CreateScheduleLinkAction action = new CreateScheduleLinkAction(scheduleLinkTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindScheduleLinkByIdAction keeps its type; other failures
     * are wrapped.
     */
    @Override
    public ScheduleLinkTO findScheduleLinkById(Long id) throws InternalErrorException, InstanceNotFoundException {
        FindScheduleLinkByIdAction action = new FindScheduleLinkByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Keyed by name instead of id; the string reaches FindScheduleLinkByNameAction as given.
     */
    @Override
    public ScheduleLinkTO findScheduleLinkByName(String name) throws InstanceNotFoundException, InternalErrorException {
        FindScheduleLinkByNameAction action = new FindScheduleLinkByNameAction(name);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the collection FindActiveScheduleLinkAction yields; which links count as active is
     * decided inside the action, and this method adds no filtering or ordering of its own.
     */
    @Override
    public Collection<ScheduleLinkTO> findActiveScheduleLinks() throws InternalErrorException {
        FindActiveScheduleLinkAction action = new FindActiveScheduleLinkAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same shape as findActiveScheduleLinks, with the selection left wholly to
     * FindNextActiveScheduleLinkAction.
     */
    @Override
    public Collection<ScheduleLinkTO> findNextActiveScheduleLinks() throws InternalErrorException {
        FindNextActiveScheduleLinkAction action = new FindNextActiveScheduleLinkAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the collection from FindAllScheduleLinksAction as is; only InternalErrorException
     * can escape.
     */
    @Override
    public Collection<ScheduleLinkTO> findAllScheduleLinks() throws InternalErrorException {
        FindAllScheduleLinksAction action = new FindAllScheduleLinksAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The parameter is named linkTO but carries a ScheduleLinkTO; three checked exceptions pass
     * through and the processor's result is dropped.
     */
    @Override
    public void updateScheduleLink(ScheduleLinkTO linkTO) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
        UpdateScheduleLinkAction action = new UpdateScheduleLinkAction(linkTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The id goes to DeleteScheduleLinkAction unchanged; an InstanceNotFoundException from it
     * keeps its type.
     */
    @Override
    public void deleteScheduleLink(Long id) throws InternalErrorException, InstanceNotFoundException {
        DeleteScheduleLinkAction action = new DeleteScheduleLinkAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike the other create methods, this declares no DuplicateInstanceException, so one thrown
     * by CreateBannerAction would fall into the last catch and reach the caller wrapped in
     * InternalErrorException.
     */
    @Override
    public BannerTO createBanner(BannerTO bannerTO) throws InternalErrorException {
        CreateBannerAction action = new CreateBannerAction(bannerTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindBannerByIdAction keeps its type; anything else is
     * wrapped.
     */
    @Override
    public BannerTO findBannerById(Long id) throws InternalErrorException, InstanceNotFoundException {
        FindBannerByIdAction action = new FindBannerByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every banner the action yields; only InternalErrorException is declared.
     */
    @Override
    public Collection<BannerTO> findAllBanners() throws InternalErrorException {
        FindAllBannersAction action = new FindAllBannersAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The choice of which banners are default lies inside FindDefaultBannersAction; this method
     * passes its result on untouched.
     */
    @Override
    public Collection<BannerTO> findDefaultBanners() throws InternalErrorException {
        FindDefaultBannersAction action = new FindDefaultBannersAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Hands the whole AccountDeviceTO to FindBannersByStbIdAction; this method reads none of its
     * fields and does not check it for null.
     */
    @Override
    public Collection<BannerTO> findBanners(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        FindBannersByStbIdAction action = new FindBannersByStbIdAction(accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Declares no InstanceNotFoundException, so for an unknown tag id the caller gets either
     * whatever collection the action returns or an InternalErrorException.
     */
    @Override
    public Collection<BannerTO> findBannersByTagId(Long tagId) throws InternalErrorException {
        FindBannersByTagIdAction action = new FindBannersByTagIdAction(tagId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Only InstanceNotFoundException and InternalErrorException are let through, so a
     * DuplicateInstanceException from UpdateBannerAction would arrive wrapped, unlike in updateRss
     * or updateLink.
     */
    @Override
    public void updateBanner(BannerTO bannerTO) throws InternalErrorException, InstanceNotFoundException {
        UpdateBannerAction action = new UpdateBannerAction(bannerTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The id goes to DeleteBannerAction unchanged; an InstanceNotFoundException from it keeps its
     * type.
     */
    @Override
    public void deleteBanner(Long id) throws InternalErrorException, InstanceNotFoundException {
        DeleteBannerAction action = new DeleteBannerAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes by file name instead of id; fileName reaches DeleteBannerByFileNameAction unchanged,
     * and an InstanceNotFoundException from it passes through.
     */
    @Override
    public void deleteBannerByFileName(String fileName) throws InternalErrorException, InstanceNotFoundException {
        DeleteBannerByFileNameAction action = new DeleteBannerByFileNameAction(fileName);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns what FindAllBannersDetailsAction yields; only InternalErrorException can escape.
     */
    @Override
    public Collection<BannerDetailsTO> findAllBannersDetails() throws InternalErrorException {
        FindAllBannersDetailsAction action = new FindAllBannersDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Like createBanner, this declares no DuplicateInstanceException, so any exception other than
     * InternalErrorException is wrapped.
     */
    @Override
    public BannerDetailsTO createBannerDetails(BannerDetailsTO bannerDetailsTO) throws InternalErrorException {
        CreateBannerDetailsAction action = new CreateBannerDetailsAction(bannerDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindBannerDetailsByIdAction keeps its type; other failures
     * become InternalErrorException.
     */
    @Override
    public BannerDetailsTO findBannerDetailsById(Long id) throws InternalErrorException, InstanceNotFoundException {
        FindBannerDetailsByIdAction action = new FindBannerDetailsByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Passes on InstanceNotFoundException and InternalErrorException and drops the processor's
     * result; a DuplicateInstanceException would arrive wrapped.
     */
    @Override
    public void updateBannerDetails(BannerDetailsTO bannerDetailsTO) throws InternalErrorException, InstanceNotFoundException {
        UpdateBannerDetailsAction action = new UpdateBannerDetailsAction(bannerDetailsTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
