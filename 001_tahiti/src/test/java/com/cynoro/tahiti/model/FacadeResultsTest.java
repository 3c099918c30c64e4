/*
 * Checks facade results against the test database, going through the delegate factories. Each test
 * builds its own rows through the same delegates: rooms, devices, tag nodes, packages, device
 * types, sessions, links, customizations and products. It then asserts on a lookup, a listing or a
 * failed update. Rooms, devices and tag nodes made through the helpers are recorded in instance
 * lists and removed by the @After method. Other rows are deleted in each test's own finally block.
 * Because every name and room id starts with a per-instance prefix, searches by that prefix see
 * only this test's rows.
 */
package com.cynoro.tahiti.model;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.SimpleDataSource;
import com.cynoro.util.utils.CalendarUtils;
import com.interoud.pms.util.OrderOptions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertTrue;
import static junit.framework.Assert.fail;

import org.junit.After;
import org.junit.Test;

/**
 * Results of facade calls through the delegate factories, as the program makes them, on the test
 * database. Every row made here is named after this run and removed afterwards.
 */
public class FacadeResultsTest {

    /**
     * Unique per test instance because of the nanosecond clock; for example "101" becomes
     * "FRT<nanos>-101" in addRoom.
     */
    private final String prefix = "FRT" + System.nanoTime() + "-";

    private final MappingFacadeDelegate mapping = MappingFacadeDelegateFactory.getDelegate();

    private final TagTreeNodeFacadeDelegate tagTree = TagTreeNodeFacadeDelegateFactory.getDelegate();

    /**
     * Filled by the tests themselves, since addTagNode does not record what it creates.
     */
    private final List<Long> tagNodeIds = new ArrayList<Long>();

    /**
     * Kept newest first, because addRoom inserts at the head, so removeRows deletes rooms in
     * reverse order of creation.
     */
    private final List<String> roomIds = new ArrayList<String>();

    private final List<Long> deviceIds = new ArrayList<Long>();

    public FacadeResultsTest() throws Exception {
    }

    /**
     * Deletes devices before the rooms they were created in, and rooms before the tag nodes they
     * were created under, which reverses the links that addDevice and addRoom make.
     */
    @After
    public void removeRows() throws Exception {
        for (Long deviceId : deviceIds) {
            mapping.deleteDevice(deviceId);
        }
        for (String roomId : roomIds) {
            mapping.deleteRoom(roomId);
        }
        for (Long tagNodeId : tagNodeIds) {
            tagTree.removeNodeFromSTBTagTree(tagNodeId);
        }
    }

    /**
     * Adds a childless node with no id of its own to the default tag tree under the given parent
     * and returns the id the facade assigned; the caller must add that id to tagNodeIds for
     * cleanup.
     */
    private Long addTagNode(Long parentId, String name, int pos) throws Exception {
        return tagTree.addNodeDetailsToTagTree(Constants.DEFAULT_STBTAGTREE, parentId, new TagTreeNodeDetailsTO(null,
                new STBTagTreeNode(null, name, pos, new ArrayList<TagTreeNodeDetailsTO>()), null, null, null))
                .getTagTreeNode().getId();
    }

    /**
     * Looks up the root of the default tag tree, the parent the tests use for their top-level
     * nodes.
     */
    private Long rootNodeId() throws Exception {
        return tagTree.findSTBTagTree(Constants.DEFAULT_STBTAGTREE).getRoot().getTagTreeNode().getId();
    }

    /**
     * The room id is the prefix plus the bare name, and the bare name goes in the second field; a
     * null tagNodeId makes a room under no tag node.
     */
    private String addRoom(String name, Long tagNodeId) throws Exception {
        mapping.createRoom(new RoomTO(prefix + name, name, tagNodeId));
        roomIds.add(0, prefix + name);
        return prefix + name;
    }

    /**
     * Its second field is derived from the room id, so each room's device gets a distinct value;
     * the generated id is recorded for removeRows.
     */
    private Long addDevice(String roomId) throws Exception {
        Long deviceId = mapping.createDevice(new DeviceTO(null, roomId + "-mac", roomId, "STB", null, DeviceClass.STBHED))
                .getId();
        deviceIds.add(deviceId);
        return deviceId;
    }

    /**
     * Keeps the listing's iteration order, so ordering assertions can compare whole lists.
     */
    private List<String> roomIds(Iterable<RoomTO> roomTOs) {
        List<String> ids = new ArrayList<String>();
        for (RoomTO roomTO : roomTOs) {
            ids.add(roomTO.getRoomId());
        }
        return ids;
    }

    @Test
    public void availablePackagesOfARoomWithoutTagNodeAreThoseValidNow() throws Exception {
        PackageFacadeDelegate packages = PackageFacadeDelegateFactory.getDelegate();
        String roomId = addRoom("101", null);
        Long deviceId = addDevice(roomId);
        // A start one day back, so the package is already valid when the listing runs.
        Calendar yesterday = CalendarUtils.getCalendar();
        yesterday.add(Calendar.DATE, -1);
        Long packageId = packages.createBasicPackage(new BasicPackageDetailsTO(new BasicPackageTO(null, prefix + "package",
                new I18NAttribute(), new I18NAttribute(), new I18NAttribute(), null, 1f, SubscriptionLimitType.MONTHLY,
                SubscriptionRenovationType.AUTOMATIC, null, 1f, 30, yesterday, null, true, null, 0f, 0f, 0, null, null,
                null, false), null, null, null, null, null, null)).getSubscriptionTO().getId();
        try {
            List<Long> ids = new ArrayList<Long>();
            for (BasicPackageDetailsTO details : packages.findAvailableBasicPackagesDetails(
                    AccountDeviceTO.createInstance(deviceId, null, null, roomId))) {
                ids.add(details.getSubscriptionTO().getId());
            }
            // The list is the failure message, so a miss shows which package ids were offered.
            assertTrue(ids.toString(), ids.contains(packageId));
        } finally {
            // Only the package is deleted here; the room and device go in removeRows.
            packages.deleteBasicPackageById(packageId);
        }
    }

    @Test
    public void deviceTypeUpdatedToAnotherTypesUserAgentIsADuplicate() throws Exception {
        Long pcId = mapping.createDeviceType(new DeviceTypeTO(null, prefix + "PC", "PC", DeviceClass.PC))
                .getDeviceTypeId();
        Long tabletId = mapping.createDeviceType(new DeviceTypeTO(null, prefix + "Tablet", "Tablet",
                DeviceClass.TABLET)).getDeviceTypeId();
        try {
            // Changing only the second field of the tablet type must succeed, because it clashes
            // with nothing.
            mapping.updateDeviceType(new DeviceTypeTO(tabletId, prefix + "Tablet", "Tablet 2", DeviceClass.TABLET));
            try {
                // Gives the tablet the PC type's user agent, which must be refused as a duplicate.
                mapping.updateDeviceType(new DeviceTypeTO(tabletId, prefix + "PC", "Tablet", DeviceClass.TABLET));
                fail("DuplicateInstanceException expected");
            } catch (DuplicateInstanceException die) {
            }
            // The refused update must have left the tablet's user agent unchanged.
            assertEquals(prefix + "Tablet", mapping.findDeviceTypeDetailsById(tabletId).getUserAgent());
        } finally {
            mapping.deleteDeviceType(pcId);
            mapping.deleteDeviceType(tabletId);
        }
    }

    @Test
    public void roomsComeInTheOrderAsked() throws Exception {
        Long tagNodeId = addTagNode(rootNodeId(), prefix + "node", 0);
        tagNodeIds.add(tagNodeId);
        // Created in ascending string order: "101" < "102" < "FW-ROOM", because digits sort before
        // capital letters.
        List<String> ascending = Arrays.asList(addRoom("101", tagNodeId), addRoom("102", tagNodeId),
                addRoom("FW-ROOM", tagNodeId));
        OrderOptions byRoomIdAscending = new OrderOptions("roomId", Boolean.TRUE);
        // Page 1, ten per page, filtered by this instance's prefix; the same order is expected
        // from the tag-node listing below.
        assertEquals(ascending, roomIds(mapping.findRooms(1, 10, new SearchOptions(prefix), byRoomIdAscending)
                .getObjects()));
        assertEquals(ascending, roomIds(mapping.findRoomsByTagId(tagNodeId, 1, 10, null, byRoomIdAscending)
                .getObjects()));
    }

    @Test
    public void movedTagNodeKeepsItsName() throws Exception {
        Long rootId = rootNodeId();
        Long floor1 = addTagNode(rootId, "Floor1", 0);
        tagNodeIds.add(floor1);
        Long floor2 = addTagNode(rootId, "Floor2", 1);
        tagNodeIds.add(floor2);
        Long wingA = addTagNode(floor1, "Wing A", 0);
        // Moves Wing A from Floor1 to position 0 under Floor2.
        tagTree.updateSTBTagTreeNodeLocation(new STBTagTreeNodeUpdateLocation(wingA, floor2, 0));
        STBTagTreeNode moved = tagTree.findTagTreeNodeDetailsById(wingA).getTagTreeNode();
        assertEquals(Arrays.asList("Wing A", floor2, 0), Arrays.asList(moved.getName(), moved.getParentId(),
                moved.getPos()));
    }

    @Test
    public void sessionsBetweenDatesAndInTheOrderAsked() throws Exception {
        Connection connection = new SimpleDataSource().getConnection();
        List<String> sessionIds = new ArrayList<String>();
        List<Long> stbIds = new ArrayList<Long>();
        try {
            // Days 2 and 3 fall inside the range from day 1 to day 5 queried below, and day 10
            // falls outside it.
            for (int day : new int[] {2, 3, 10}) {
                String roomId = addRoom("day" + day, null);
                Long stbId = addDevice(roomId);
                // Each room gets a device and an STB session dated the same day as its accounting
                // session, written straight through the DAOs on the shared connection.
                SQLSTBSessionDAOFactory.getDAO().create(connection, new STBSessionTO(stbId, false, day(day)));
                stbIds.add(stbId);
                sessionIds.add(SQLSessionAccountingDAOFactory.getDAO().create(connection,
                        new SessionAccountingTO(null, roomId, day(day), null, false, false)).getSessionAccountingId());
            }
            List<String> found = new ArrayList<String>();
            for (UserSessionTO userSessionTO : AccountingFacadeDelegateFactory.getDelegate()
                    .findUserSessionsBetweenDates(day(1), day(5))) {
                // The date query can return sessions from other rows, so only this run's ids are
                // kept.
                if (sessionIds.contains(userSessionTO.getSessionAccountingTO().getSessionAccountingId())) {
                    found.add(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
                }
            }
            // Expects day 3 before day 2, newest first, with day 10 excluded by the range.
            assertEquals(Arrays.asList(sessionIds.get(1), sessionIds.get(0)), found);
            found.clear();
            for (UserSessionTO userSessionTO : AccountingFacadeDelegateFactory.getDelegate().findUserSessions(1, 10,
                    new SearchOptions(prefix), new OrderOptions("roomId", Boolean.TRUE)).getObjects()) {
                found.add(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
            }
            // Rooms day10, day2, day3 in ascending order.
            assertEquals(Arrays.asList(sessionIds.get(2), sessionIds.get(0), sessionIds.get(1)), found);
        } finally {
            // Accounting sessions are removed before STB sessions, and the connection is closed
            // last; rooms and devices go in removeRows.
            for (String sessionId : sessionIds) {
                SQLSessionAccountingDAOFactory.getDAO().remove(connection, sessionId);
            }
            for (Long stbId : stbIds) {
                SQLSTBSessionDAOFactory.getDAO().remove(connection, stbId);
            }
            connection.close();
        }
    }

    @Test
    public void localeWithoutCountryOfAGuestWithoutLocaleIsTheAccountLocale() throws Exception {
        AccountingFacadeDelegate accounting = AccountingFacadeDelegateFactory.getDelegate();
        String roomId = addRoom("locale", null);
        UserSessionTO userSessionTO = accounting.createUserSession(new UserSessionTO(
                new SessionAccountingTO(null, roomId, CalendarUtils.getCalendar(), null, false, false),
                new GuestTO(null, null, "Ann", "Lee", null, null, null, null, null, null, null, null, null, null),
                null));
        // Takes the first account that createUserSession returned for the guest; this needs at
        // least one account.
        Long accountId = userSessionTO.getAccountDetailsTOs().iterator().next().getAccountId();
        try {
            // A language-only locale, with no country, must be read back unchanged.
            accounting.updateLocale(accountId, new Locale("fr"));
            assertEquals(new Locale("fr"), accounting.findLocale(accountId));
        } finally {
            // The locale is cleared before the account details and then the session are deleted.
            accounting.updateLocale(accountId, null);
            accounting.deleteAccountDetails(accountId);
            accounting.deleteSession(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
        }
    }

    /**
     * The day of January 1971, at noon.
     */
    private static Calendar day(int day) {
        Calendar calendar = CalendarUtils.getCalendar();
        // Clearing first zeroes seconds and milliseconds, so two calls for the same day give equal
        // calendars.
        calendar.clear();
        calendar.set(1971, Calendar.JANUARY, day, 12, 0);
        return calendar;
    }

    @Test
    public void linksAreFoundByName() throws Exception {
        ExternalServicesFacadeDelegate externalServices = ExternalServicesFacadeDelegateFactory.getDelegate();
        LinkTO link = externalServices.createLink(new LinkTO(null, prefix + "link", new I18NAttribute(), "link",
                "http://localhost/link"));
        ScheduleLinkTO scheduleLink = externalServices.createScheduleLink(new ScheduleLinkTO(null,
                prefix + "schedule", new I18NAttribute(), "schedule", "http://localhost/schedule", null, null, true));
        try {
            // Compares whole TOs, so what is found by name must equal what create returned.
            assertEquals(link, externalServices.findLinkByName(prefix + "link"));
            assertEquals(scheduleLink, externalServices.findScheduleLinkByName(prefix + "schedule"));
        } finally {
            externalServices.deleteLink(link.getId());
            externalServices.deleteScheduleLink(scheduleLink.getId());
        }
    }

    @Test
    public void customizationFoundByIdAfterItsUpdateHasTheNewName() throws Exception {
        CustomizationFacadeDelegate customizations = CustomizationFacadeDelegateFactory.getDelegate();
        Long customizationId = customizations.createCustomization(new CustomizationDetailsTO(new CustomizationTO(null,
                prefix + "customization", null, null, DeviceClass.STBHED), new ArrayList<SystemApplicationDetailsTO>()))
                .getCustomizationTO().getId();
        try {
            // Reads the customization once before the update, so the assertion below checks that a
            // later lookup by id returns the new name and not what this first read saw.
            customizations.findCustomizationById(customizationId);
            customizations.updateCustomization(new CustomizationDetailsTO(new CustomizationTO(customizationId,
                    prefix + "renamed", null, null, DeviceClass.STBHED), new ArrayList<SystemApplicationDetailsTO>()));
            assertEquals(prefix + "renamed", customizations.findCustomizationById(customizationId).getName());
        } finally {
            customizations.deleteCustomization(customizationId);
        }
    }

    @Test
    public void productUpdatedWithoutItemListHasNoItems() throws Exception {
        ProductFacadeDelegate products = ProductFacadeDelegateFactory.getDelegate();
        CurrencyTO currencyTO = CurrencyFacadeDelegateFactory.getDelegate().createCurrency(new CurrencyTO(null,
                prefix + "currency"));
        // The product starts with one item, for the STBHED device class, and is priced in a
        // currency created just for this test.
        ProductTO productTO = products.createProduct(new ProductDetailsTO(new ProductTO(null, prefix + "product", null,
                null, null, new ImageAttribute(null, null), 3f, SubscriptionLimitType.UNLIMITED,
                SubscriptionRenovationType.NONE, null, null, null, null, null, true, currencyTO.getCurrencyId(), null,
                null, null, new ImageAttribute(null, null), false), currencyTO,
                Collections.<ProductItemTO>singletonList(new ProductItemDeviceClassIdTO(null, null, null, null, null,
                        DeviceClass.STBHED.name())), null, null)).getSubscriptionTO();
        try {
            // Passes the product back with a null item list.
            products.updateProduct(new ProductDetailsTO(productTO, null, null, null, null));
            assertTrue(products.findProductItemsByProductId(productTO.getId()).isEmpty());
        } finally {
            // The product is deleted before the currency it refers to.
            products.deleteProductById(productTO.getId());
            CurrencyFacadeDelegateFactory.getDelegate().deleteCurrency(currencyTO.getCurrencyId());
        }
    }
}
