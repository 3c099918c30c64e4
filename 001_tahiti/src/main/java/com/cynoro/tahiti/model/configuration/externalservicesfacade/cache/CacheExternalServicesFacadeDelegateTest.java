package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

/**
 * Test to delegate in cache
 */
public class CacheExternalServicesFacadeDelegateTest
        extends
        AbstractExternalServicesFacadeDelegate {

    private ExternalServicesFacadeDelegate externalServicesFacadeDelegateMock;
    /**
     * Built on the strict mock in facadeCustomSetUp. The tests that use the inherited
     * cacheExternalServicesFacadeDelegate check results instead of delegate calls.
     */
    private CacheExternalServicesFacadeDelegate cacheMockExternalServicesFacadeDelegate;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp()
            throws Exception {

        // A strict control checks the order of calls across its mocks as well as how many there
        // are. The expectations in each mock-based test must therefore be recorded in the exact
        // order the cache should reach the delegate. Any call beyond the recorded times fails at
        // once.
        mocksControl = EasyMock.createStrictControl();
        this.externalServicesFacadeDelegateMock =
                mocksControl.createMock(ExternalServicesFacadeDelegate.class);
        // The cache wraps the mock, so every miss shows up as a call on the mock where it can be
        // counted.
        this.cacheMockExternalServicesFacadeDelegate =
                new CacheExternalServicesFacadeDelegate(
                        this.externalServicesFacadeDelegateMock);
    }

    @Override
    protected void facadeCustomTearDown()
            throws Exception {
        CacheExternalServicesFacadeStorage.getInstance();
        // The cache storage is reached through static methods and outlives each test instance.
        // Clearing it keeps lists cached by one test from answering the next one, whose expected
        // sizes count only its own elements.
        CacheExternalServicesFacadeStorage.cleanCache();
        // This clears the delegate held by the factory so that no test starts with one left set by
        // another.
        ExternalServicesFacadeDelegateFactory.setDelegate(null);
        // reset drops all expectations and returns the control to record state. A test that failed
        // before verify therefore leaves nothing behind.
        mocksControl.reset();
    }

    /**
     * Try to refresh the cache after create a new rss element
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterCreateRss()
            throws InternalErrorException,
            DuplicateInstanceException {

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllRsss();
        // new rss
        RssTO rssTo = RssGenerator.rssGenerator();
        // The expected size of 1 assumes the test starts with no rss elements. It holds only if
        // createRss refreshes the list cached by the call above rather than leaving that answer in
        // place.
        this.cacheExternalServicesFacadeDelegate.createRss(rssTo);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                        .findAllRsss().size(),
                            1);
    }

    @Test
    public void testRefreshCacheAfterUpdateRss()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        RssTO rssTo = RssGenerator.rssGenerator();
        // The element is created before the cache is primed, so the cached data holds the old
        // version. The final lookup passes only if updateRss replaces it.
        rssTo = this.cacheExternalServicesFacadeDelegate.createRss(rssTo);

        RssTO rssTo2 = RssGenerator.rssGenerator();
        // Using the same id and name i18n id as the stored element makes the update target that
        // element. The final equals check then compares two versions of one element.
        rssTo2.setId(rssTo.getId());
        rssTo2.setNameI18nId(rssTo.getNameI18nId());

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllRsss();
        // Update rss
        this.cacheExternalServicesFacadeDelegate.updateRss(rssTo2);

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findRssById(rssTo.getId()),
                            rssTo2);
    }

    @Test
    public void testRefreshCacheAfterDeleteRss()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {
        RssTO rssTo = RssGenerator.rssGenerator();
        rssTo = this.cacheExternalServicesFacadeDelegate.createRss(rssTo);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllRsss();
        // The cached list still holds the element, so a size of 0 shows that deleteRss removed it
        // from the cache as well.
        this.cacheExternalServicesFacadeDelegate.deleteRss(rssTo.getId());

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllRsss().size(),
                            0);
    }

    // CRUD link

    /**
     * Try to refresh the cache after create a new link element
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterCreateLink()
            throws InternalErrorException,
            DuplicateInstanceException {
        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllLinks();
        // new created link
        LinkTO linkTO = LinkGenerator.linkGenerator();
        // As with rss, the size of 1 requires createLink to refresh the list cached just above.
        linkTO = this.cacheExternalServicesFacadeDelegate.createLink(linkTO);

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllLinks().size(),
                            1);
    }

    /**
     * Try to refresh the cache after update a new link element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterUpdateLink()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {
        LinkTO linkTo = LinkGenerator.linkGenerator();
        linkTo = this.cacheExternalServicesFacadeDelegate.createLink(linkTo);
        // Update link
        LinkTO linkTo2 = LinkGenerator.linkGenerator();
        // The copied id and name i18n id make updateLink replace the link created above instead of
        // adding one.
        linkTo2.setId(linkTo.getId());
        linkTo2.setNameI18nId(linkTo.getNameI18nId());
        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllLinks();
        this.cacheExternalServicesFacadeDelegate.updateLink(linkTo2);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findLinkById(linkTo.getId()),
                            linkTo2);
    }

    /**
     * Try to refresh the cache after delete a new link element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterDeleteLink()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {
        LinkTO linkTo = LinkGenerator.linkGenerator();
        linkTo = this.cacheExternalServicesFacadeDelegate.createLink(linkTo);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllLinks();
        this.cacheExternalServicesFacadeDelegate.deleteLink(linkTo.getId());

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllLinks().size(),
                            0);
    }

    // CRUD Schedule link

    /**
     * Try to refresh the cache after create a new scheduleLinkElement
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterCreateScheduleLink()
            throws InternalErrorException,
            DuplicateInstanceException {
        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllScheduleLinks();
        // All three schedule link lists are cached before the creates. Each assertion below then
        // checks that createScheduleLink refreshed its own list.
        this.cacheExternalServicesFacadeDelegate.findActiveScheduleLinks();
        this.cacheExternalServicesFacadeDelegate.findNextActiveScheduleLinks();

        // create two new scheduled links
        Calendar aux = Calendar.getInstance();
        // Month 5 is the sixth month because Calendar counts months from 0. Only year, month and
        // day change, so the time of day stays as getInstance set it.
        setDateToCalendar(aux, 2030, 5, 23);
        // The two links differ only in the first generator argument: null here and the date in aux
        // below. The assertions expect one of them among the active links and the other among the
        // next active ones.
        ScheduleLinkTO scheduleLinkTO =
                ScheduleLinkGenerator.scheduleLinkGenerator(null, null, Boolean.TRUE);
        scheduleLinkTO = this.cacheExternalServicesFacadeDelegate.createScheduleLink(scheduleLinkTO);

        ScheduleLinkTO scheduleLinkTO2 =
                ScheduleLinkGenerator.scheduleLinkGenerator(aux, null, Boolean.TRUE);
        scheduleLinkTO = this.cacheExternalServicesFacadeDelegate.createScheduleLink(scheduleLinkTO2);

        // A list left as cached before the creates would not include the new links, and its size
        // would not match.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllScheduleLinks().size(),
                            2);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findActiveScheduleLinks().size(),
                            1);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findNextActiveScheduleLinks().size(),
                            1);
    }

    /**
     * Try to refresh the cache after update a scheduleLinkElement
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterUpdateScheduleLink()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        ScheduleLinkTO scheduleLinkTo =
                ScheduleLinkGenerator.scheduleLinkGenerator(null, null, Boolean.TRUE);
        scheduleLinkTo =
                this.cacheExternalServicesFacadeDelegate
                        .createScheduleLink(scheduleLinkTo);

        Calendar aux = Calendar.getInstance();
        setDateToCalendar(aux, 2030, 5, 23);

        // new scheduled-link2
        ScheduleLinkTO scheduleLinkTo2 =
                ScheduleLinkGenerator.scheduleLinkGenerator(aux, null, Boolean.TRUE);
        // Reusing the id and name i18n id makes the update change the start of the link created
        // above.
        scheduleLinkTo2.setId(scheduleLinkTo.getId());
        scheduleLinkTo2.setNameI18nId(scheduleLinkTo.getNameI18nId());

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllScheduleLinks();
        this.cacheExternalServicesFacadeDelegate.findActiveScheduleLinks();
        this.cacheExternalServicesFacadeDelegate.findNextActiveScheduleLinks();

        // Update scheduledLink2
        this.cacheExternalServicesFacadeDelegate
                .updateScheduleLink(scheduleLinkTo2);
        // The stored start time is copied onto the expected object, so the equals check below
        // compares the remaining fields. It passes even if the stored start time differs from the
        // one sent.
        scheduleLinkTo2.setStartTime(this.cacheExternalServicesFacadeDelegate
                                             .findScheduleLinkById(scheduleLinkTo
                                                                           .getId())
                                             .getStartTime());
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findScheduleLinkById(scheduleLinkTo.getId()),
                            scheduleLinkTo2);
        // The only link now starts on the date in aux, so it leaves the active list and joins the
        // next active list. Both counts require updateScheduleLink to refresh each of the two
        // cached lists.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findActiveScheduleLinks().size(),
                            0);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findNextActiveScheduleLinks().size(),
                            1);
    }

    /**
     * Try to refresh the cache after delete a scheduleLinkElement
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshCacheAfterDeleteScheduleLink()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        ScheduleLinkTO scheduleLinkTo =
                ScheduleLinkGenerator.scheduleLinkGenerator(null, null, Boolean.TRUE);
        scheduleLinkTo =
                this.cacheExternalServicesFacadeDelegate
                        .createScheduleLink(scheduleLinkTo);

        Calendar aux = Calendar.getInstance();
        setDateToCalendar(aux, 2030, 5, 23);

        // new scheduled-link2

        ScheduleLinkTO scheduleLinkTo2 =
                ScheduleLinkGenerator.scheduleLinkGenerator(aux, null, Boolean.TRUE);
        scheduleLinkTo2 =
                this.cacheExternalServicesFacadeDelegate
                        .createScheduleLink(scheduleLinkTo2);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllScheduleLinks();
        // Only the full list and the active list are cached here. findNextActiveScheduleLinks is
        // first called after the delete.
        this.cacheExternalServicesFacadeDelegate.findActiveScheduleLinks();

        // delete scheduled-link sch
        this.cacheExternalServicesFacadeDelegate.deleteScheduleLink(scheduleLinkTo
                .getId());

        // The deleted link is the first one, generated without a date. The remaining one, dated
        // with aux, counts only as next active.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllScheduleLinks().size(),
                            1);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findActiveScheduleLinks().size(),
                            0);
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findNextActiveScheduleLinks().size(),
                            1);
    }

    /**
     * Try to refresh the cache after create a new BannerElement
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshAllBannersCacheAfterCreateBanner()
            throws InternalErrorException,
            DuplicateInstanceException {

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllBanners();

        // create new Banner
        BannerTO BannerTO = BannerGenerator.bannerGenerator();
        // The size of 1 requires createBanner to refresh the full banner list cached above.
        BannerTO = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTO);

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllBanners().size(),
                            1);
    }

    /**
     * Try to refresh the cache after update a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshAllBannersCacheAfterUpdateBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // new Banner1
        BannerTO BannerTo = BannerGenerator.bannerGenerator();
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // new Banner2
        BannerTO BannerTo2 = BannerGenerator.bannerGenerator();
        // The copied banner id and name i18n id make updateBanner replace the banner created
        // above.
        BannerTo2.setBannerId(BannerTo.getBannerId());
        BannerTo2.setNameI18nId(BannerTo.getNameI18nId());

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllBanners();
        // update Banner2
        this.cacheExternalServicesFacadeDelegate.updateBanner(BannerTo2);

        // The lookup is compared with equals against the updated version, so it fails if the cache
        // still answers with the first version.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findBannerById(BannerTo.getBannerId()),
                            BannerTo2);
    }

    /**
     * Try to refresh the cache after delete a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshAllBannersCacheAfterDeleteBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        BannerTO BannerTo = BannerGenerator.bannerGenerator();
        // Created before priming, so the cached list holds this banner; a size of 0 needs
        // deleteBanner to drop it from the cache.
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findAllBanners();
        // delete Banner
        this.cacheExternalServicesFacadeDelegate.deleteBanner(BannerTo.getBannerId());

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findAllBanners().size(),
                            0);
    }

    /**
     * Try to refresh the cache after create a new BannerElement
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshBannersByTagIdCacheAfterCreateBanner()
            throws InternalErrorException,
            DuplicateInstanceException {

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findBannersByTagId(new Long(1));

        // create new Banner
        BannerTO BannerTO = BannerGenerator.bannerGenerator(new Long(1));
        // The banner is generated with tag id 1, the same id whose list was cached above. The size
        // of 1 therefore requires createBanner to refresh the list for that tag.
        BannerTO = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTO);

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findBannersByTagId(new Long(1)).size(),
                            1);
    }

    /**
     * Try to refresh the cache after update a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshBannersByTagIdCacheAfterUpdateBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // new Banner1
        BannerTO BannerTo = BannerGenerator.bannerGenerator(new Long(1));
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // new Banner2
        BannerTO BannerTo2 = BannerGenerator.bannerGenerator(new Long(1));
        BannerTo2.setBannerId(BannerTo.getBannerId());
        BannerTo2.setNameI18nId(BannerTo.getNameI18nId());

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findBannersByTagId(new Long(1));
        // update Banner2
        this.cacheExternalServicesFacadeDelegate.updateBanner(BannerTo2);

        // iterator().next() throws NoSuchElementException on an empty list. An update that lost
        // the banner from the tag list fails here rather than in the comparison.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findBannersByTagId(new Long(1)).iterator()
                                    .next(),
                            BannerTo2);
    }

    /**
     * Try to refresh the cache after delete a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshBannersByTagIdCacheAfterDeleteBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        BannerTO BannerTo = BannerGenerator.bannerGenerator(new Long(1));
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findBannersByTagId(new Long(1));
        // delete Banner
        this.cacheExternalServicesFacadeDelegate.deleteBanner(BannerTo.getBannerId());

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findBannersByTagId(new Long(1)).size(),
                            0);
    }

    /**
     * Try to refresh the cache after create a new BannerElement
     * 
     * @throws InternalErrorException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshDefaultBannersCacheAfterCreateBanner()
            throws InternalErrorException,
            DuplicateInstanceException {

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findDefaultBanners();

        // create new Banner
        BannerTO BannerTO = BannerGenerator.bannerGeneratorDefault();
        // The banner is built with bannerGeneratorDefault, so it is expected in
        // findDefaultBanners, whose list was cached above.
        BannerTO = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTO);

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findDefaultBanners().size(),
                            1);
    }

    /**
     * Try to refresh the cache after update a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshDefaultBannersCacheAfterUpdateBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // new Banner1
        BannerTO BannerTo = BannerGenerator.bannerGeneratorDefault();
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // new Banner2
        BannerTO BannerTo2 = BannerGenerator.bannerGeneratorDefault();
        BannerTo2.setBannerId(BannerTo.getBannerId());
        BannerTo2.setNameI18nId(BannerTo.getNameI18nId());

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findDefaultBanners();
        // update Banner2
        this.cacheExternalServicesFacadeDelegate.updateBanner(BannerTo2);

        // As with the tag list, next() throws on an empty list. The test expects exactly the
        // updated banner first.
        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findDefaultBanners().iterator().next(),
                            BannerTo2);
    }

    /**
     * Try to refresh the cache after delete a Banner element
     * 
     * @throws InstanceNotFoundException
     * @throws DuplicateInstanceException
     */
    @Test
    public void testRefreshDefaultBannersCacheAfterDeleteBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        BannerTO BannerTo = BannerGenerator.bannerGeneratorDefault();
        BannerTo = this.cacheExternalServicesFacadeDelegate.createBanner(BannerTo);

        // First call to create the cache
        this.cacheExternalServicesFacadeDelegate.findDefaultBanners();
        // delete Banner
        this.cacheExternalServicesFacadeDelegate.deleteBanner(BannerTo.getBannerId());

        Assert.assertEquals(this.cacheExternalServicesFacadeDelegate
                                    .findDefaultBanners().size(),
                            0);
    }

    /**
     * This test verifies cleaning banner list cache after creating the
     * banner. The first call to findBanners fills the cache, creating a banner
     * cleans it, so the delegate is called once more and the last call is
     * served from the cache
     * 
     * @throws InternalErrorException
     */
    @Test
    public void testRefreshBannersCacheAfterCreateBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // The values can be anywhere, because this parameters are used only to
        // to control the state in the cache, then the delegate mock
        // is called to retrieve the values
        Collection<BannerTO> bannersExpected = new ArrayList<BannerTO>();
        BannerTO banner = BannerGenerator.bannerGenerator();
        // The first answer is empty and the refill holds a banner. Because they differ, each
        // assertEquals shows which delegate answer the cache returned. The same banner instance is
        // the argument of the createBanner expectation, which EasyMock matches with equals.
        Collection<BannerTO> bannersResult = new ArrayList<BannerTO>();
        bannersResult.add(banner);

        // The same accountDevice instance is used in the expectations and in the calls. The
        // argument matching therefore does not depend on what equals AccountDeviceTO defines.
        Long deviceId = new Long(1);
        Long accountId = new Long(1);
        String roomId = "r1";
        String sessionAccountingId = "sa1";
        AccountDeviceTO accountDevice =
                AccountDeviceTO.createInstance(deviceId,
                                               accountId,
                                               sessionAccountingId,
                                               roomId);

        // There are three expectations, in this order: the miss that fills the cache, the create
        // passed through, and one refill. Only two findBanners calls are recorded and the test
        // reads three times. So the last read passes only if the cache answers it itself, and
        // verify fails if the create never dropped the cached list.
        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(accountDevice))
                .andReturn(bannersExpected)
                .times(1);
        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .createBanner(banner))
                .andReturn(banner)
                .times(1);

        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(accountDevice))
                .andReturn(bannersResult)
                .times(1);

        // Calls before replay only record expectations. From here on, calls on the mock are
        // checked against them.
        this.mocksControl.replay();

        // First execution of list banner, this fills the cache
        Assert.assertEquals(bannersExpected,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // create Banner
        this.cacheMockExternalServicesFacadeDelegate.createBanner(banner);
        // Execution after create, this refills the cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // Second execution of list banners, this don't call the delegate, only uses
        // data from cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));

        // verify fails if a recorded call, including the refill, was never made.
        this.mocksControl.verify();
        this.mocksControl.reset();
    }

    /**
     * This test verifies cleaning banner list cache after updating the banner
     * 
     * @throws InternalErrorException
     */
    @Test
    public void testRefreshBannersCacheAfterUpdateBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // The values can be anywhere, because this parameters are used only to
        // to control the state in the cache, then the delegate mock
        // is called to retrieve the values
        Collection<BannerTO> bannersResult = new ArrayList<BannerTO>();
        BannerTO banner = BannerGenerator.bannerGenerator();
        // Here the roles are swapped: the first answer holds the banner and the refill is empty.
        // An empty list equals only another empty list, so the assertions still tell the two
        // answers apart.
        Collection<BannerTO> bannersExpected = new ArrayList<BannerTO>();
        bannersExpected.add(banner);

        Long deviceId = new Long(1);
        Long accountId = new Long(1);
        String roomId = "r1";
        String sessionAccountingId = "sa1";
        AccountDeviceTO accountDevice =
                AccountDeviceTO.createInstance(deviceId,
                                               accountId,
                                               sessionAccountingId,
                                               roomId);

        // anyObject matches any AccountDeviceTO, so this test does not depend on which account
        // device the cache passes on. The create and delete tests instead match accountDevice with
        // equals.
        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(EasyMock.anyObject(AccountDeviceTO.class)))
                .andReturn(bannersExpected)
                .times(1);

        // updateBanner returns nothing, so the call is recorded directly on the mock and
        // expectLastCall sets its count.
        this.externalServicesFacadeDelegateMock.updateBanner(EasyMock
                .eq(banner));
        EasyMock.expectLastCall().times(1);

        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(EasyMock.anyObject(AccountDeviceTO.class)))
                .andReturn(bannersResult)
                .times(1);

        this.mocksControl.replay();

        // First execution of list banners, this fills the cache
        Assert.assertEquals(bannersExpected,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // update Banner
        this.cacheMockExternalServicesFacadeDelegate.updateBanner(banner);
        // Execution after update, this refills the cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // Second execution of list banners, this don't call the delegate, only uses
        // data from cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));

        this.mocksControl.verify();
        this.mocksControl.reset();
    }

    /**
     * This test verifies cleaning banner list cache after deleting the banner
     * 
     * @throws InternalErrorException
     */
    @Test
    public void testRefreshBannersCacheAfterDeleteBanner()
            throws InternalErrorException,
            DuplicateInstanceException,
            InstanceNotFoundException {

        // The values can be anywhere, because this paramters are used only to
        // to control the state in the cache, then the delegate mock
        // is called to retrieve the values
        Collection<BannerTO> bannersResult = new ArrayList<BannerTO>();
        BannerTO banner = BannerGenerator.bannerGenerator();
        Collection<BannerTO> bannersExpected = new ArrayList<BannerTO>();
        bannersExpected.add(banner);

        Long deviceId = new Long(1);
        Long accountId = new Long(1);
        String roomId = "r1";
        String sessionAccountingId = "sa1";
        AccountDeviceTO accountDevice =
                AccountDeviceTO.createInstance(deviceId,
                                               accountId,
                                               sessionAccountingId,
                                               roomId);

        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(accountDevice))
                .andReturn(bannersExpected)
                .times(1);

        // The delete expectation is matched with eq on the id value, not on the banner.
        this.externalServicesFacadeDelegateMock.deleteBanner(EasyMock
                .eq(banner.getBannerId()));
        EasyMock.expectLastCall().times(1);

        EasyMock.expect(
                        this.externalServicesFacadeDelegateMock
                                .findBanners(accountDevice))
                .andReturn(bannersResult)
                .times(1);

        this.mocksControl.replay();

        // First execution of list banner, this fills the cache
        Assert.assertEquals(bannersExpected,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // delete Banner
        this.cacheMockExternalServicesFacadeDelegate.deleteBanner(banner
                .getBannerId());
        // Execution after delete, this refills the cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));
        // Second execution of list banners, this don't call the delegate, only uses
        // data from cache
        Assert.assertEquals(bannersResult,
                            this.cacheMockExternalServicesFacadeDelegate
                                    .findBanners(accountDevice));

        this.mocksControl.verify();
        this.mocksControl.reset();
    }

    /**
     * Helper method to set the day, month and year in a calendar
     * 
     * @param c calendar
     * @param year year
     * @param month month (from 0 to 11)
     * @param day day
     * @return calendar with the day, month and year assigned
     */
    private Calendar setDateToCalendar(Calendar c, int year, int month, int day) {
        // Calendar.set changes c in place and the same instance is returned. Fields not set here
        // keep their earlier values.
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day); // Warn month begins in 0
        return c;
    }

}
