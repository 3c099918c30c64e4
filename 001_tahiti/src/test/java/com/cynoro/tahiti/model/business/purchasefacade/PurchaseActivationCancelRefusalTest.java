/*
 * Tests purchases of packages that need STB activation, the cancelling of an earlier package by a
 * later one, and purchases refused when the COBS client delegate is configured. setUp creates a
 * currency, a room, an STBHED device and a user session for that room, and keeps the session and
 * account ids. The helpers create products and packages and record their ids. tearDown restores
 * the client delegate parameter, then deletes the session's purchases, the account, the session,
 * the device, the room, the packages, the products and the currency in that order, and resets the
 * account id sequence. One test switches the client delegate by overwriting a configuration
 * parameter in place before it asks the factory for a delegate.
 */
package com.cynoro.tahiti.model.business.purchasefacade;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.cobs.COBSClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.SimpleDataSource;
import com.cynoro.util.utils.CalendarUtils;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertNotNull;
import static junit.framework.Assert.assertNull;
import static junit.framework.Assert.assertTrue;
import static junit.framework.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Buys packages and products through the purchase facade factories for a room with a HED STB and
 * a session, all made through the project's facades, and removes them afterwards.
 */
public class PurchaseActivationCancelRefusalTest {

    /**
     * Configuration key that names the client purchase delegate class;
     * testPurchaseRefusedByCOBSLeavesNothing overwrites it, and tearDown puts back the value saved
     * in setUp.
     */
    private static final String CLIENT_DELEGATE_PARAMETER = "ClientPurchaseFacadeDelegateFactory/delegateClassName";

    /**
     * One nanoTime-based name serves as the currency name, the room id and name, the device's text
     * fields, and the prefix of product and package names.
     */
    private final String name = "purchase-test-" + System.nanoTime();
    /**
     * Ids of every product created through createProduct, including those inside packages, so
     * tearDown can delete them after the packages that contain them.
     */
    private final List<Long> productIds = new ArrayList<Long>();
    private final List<Long> packageIds = new ArrayList<Long>();
    /**
     * The live Properties object held by ConfigurationParametersManager itself, so a setProperty
     * on it changes the configuration for the whole JVM.
     */
    private Properties parameters;
    private String clientDelegateClassName;
    private CurrencyTO currencyTO;
    private DeviceTO deviceTO;
    private UserSessionTO userSessionTO;
    private String sessionAccountingId;
    private Long accountId;
    private AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate;

    @Before
    public void setUp() throws Exception {
        // The private static field is read by reflection; field.get(null) works because the field
        // is static.
        Field field = ConfigurationParametersManager.class.getDeclaredField("parameters");
        field.setAccessible(true);
        parameters = (Properties) field.get(null);
        clientDelegateClassName = parameters.getProperty(CLIENT_DELEGATE_PARAMETER);
        currencyTO = CurrencyFacadeDelegateFactory.getDelegate().createCurrency(new CurrencyTO(null, name));
        MappingFacadeDelegateFactory.getDelegate().createRoom(new RoomTO(name, name, null));
        // The STBHED device class makes this the device whose id the STB activation calls pass.
        deviceTO = MappingFacadeDelegateFactory.getDelegate().createDevice(
                new DeviceTO(null, name, name, name, null, DeviceClass.STBHED));
        // The session is opened for the room just created, with an empty GuestTO; its first
        // account's id is kept for the account device and for the cleanup.
        userSessionTO = AccountingFacadeDelegateFactory.getDelegate().createUserSession(new UserSessionTO(
                new SessionAccountingTO(null, name, CalendarUtils.getCalendar(), null, false, false), new GuestTO(), null));
        sessionAccountingId = userSessionTO.getSessionAccountingTO().getSessionAccountingId();
        accountId = userSessionTO.getAccountDetailsTOs().iterator().next().getAccountId();
        adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
    }

    @After
    public void tearDown() throws Exception {
        // Restoring the parameter first means it is back even if one of the deletions below
        // throws.
        parameters.setProperty(CLIENT_DELEGATE_PARAMETER, clientDelegateClassName);
        // Purchases are listed by the session and deleted before the account and the session they
        // were made for.
        for (PurchaseTO purchaseTO : ClientPurchaseFacadeDelegateFactory.getDelegate()
                .findPurchasesBySessionAccountingId(sessionAccountingId)) {
            adminPurchaseFacadeDelegate.deletePurchase(purchaseTO.getPurchaseId());
        }
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        accountingFacadeDelegate.deleteAccountDetails(accountId);
        accountingFacadeDelegate.deleteSession(sessionAccountingId);
        MappingFacadeDelegateFactory.getDelegate().deleteDevice(deviceTO.getId());
        MappingFacadeDelegateFactory.getDelegate().deleteRoom(name);
        for (Long packageId : packageIds) {
            PackageFacadeDelegateFactory.getDelegate().deleteBasicPackageById(packageId);
        }
        for (Long productId : productIds) {
            ProductFacadeDelegateFactory.getDelegate().deleteProductById(productId);
        }
        CurrencyFacadeDelegateFactory.getDelegate().deleteCurrency(currencyTO.getCurrencyId());
        // PurchaseProductActionTest removes its purchase PIN by its account id, which holds only
        // while account and PIN ids run in step: the account id this test drew is given back.
        Connection connection = new SimpleDataSource().getConnection();
        try {
            PreparedStatement statement = connection.prepareStatement(
                    "SELECT setval(pg_get_serial_sequence('account', 'accountid'), ?, ?)");
            // With accountId 42 this runs setval(seq, 41, true), so the next nextval returns 42
            // again; with accountId 1 it runs setval(seq, 1, false), so the next nextval returns
            // 1, because the sequence cannot be set below 1.
            statement.setLong(1, Math.max(accountId - 1, 1));
            statement.setBoolean(2, accountId > 1);
            statement.execute();
        } finally {
            connection.close();
        }
    }

    /**
     * A package that needs STB activation has no trial end until the STB activates it, which
     * bills it.
     */
    @Test
    public void testPurchasePackageWithTrialDaysAwaitingSTBActivation() throws Exception {
        // The package is MONTHLY with 0 trial days, and its one product carries the STBHED item,
        // so it needs STB activation.
        BasicPackageTO packageTO = createPackage(SubscriptionLimitType.MONTHLY, 0);
        // The admin purchase made for the session has no trial finish date even though the package
        // has a trial setting.
        PurchaseTO adminPurchaseTO = adminPurchaseFacadeDelegate.purchasePackage(packageTO.getId(), sessionAccountingId);
        assertNull(adminPurchaseTO.getTrialFinishDate());
        ClientPurchaseFacadeDelegate clientPurchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory.getDelegate();
        // The client purchase of the same package goes through the account device; it comes back
        // with neither an activation date nor a trial finish date.
        PurchaseTO clientPurchaseTO = clientPurchaseFacadeDelegate.purchasePackage(packageTO.getId(), null,
                getAccountDevice(), null, 1);
        assertNull(clientPurchaseTO.getActivationDate());
        assertNull(clientPurchaseTO.getTrialFinishDate());

        clientPurchaseFacadeDelegate.activateSTBDevicePurchase(deviceTO.getId(), sessionAccountingId);
        // The purchase is fetched again by id, because the TO returned at purchase time still
        // shows the state before activation; after activation a billing also exists for the
        // session.
        assertNotNull(adminPurchaseFacadeDelegate.findPurchaseById(clientPurchaseTO.getPurchaseId()).getActivationDate());
        assertFalse(adminPurchaseFacadeDelegate.findBillingsBySessionAccountingId(sessionAccountingId).isEmpty());
    }

    /**
     * The package bought second cancels the first, whose open-ended rights end with it, so the STB
     * activates the second.
     */
    @Test
    public void testCancelledPackageLeavesSTBActivationToNewPackage() throws Exception {
        // Each createPackage call makes a new product and package named by the list sizes, e.g.
        // name+"0" for the first and name+"1" for the second, both UNLIMITED with null trial days.
        PurchaseTO firstPurchaseTO = adminPurchaseFacadeDelegate.purchasePackage(
                createPackage(SubscriptionLimitType.UNLIMITED, null).getId(), sessionAccountingId);
        PurchaseTO secondPurchaseTO = adminPurchaseFacadeDelegate.purchasePackage(
                createPackage(SubscriptionLimitType.UNLIMITED, null).getId(), sessionAccountingId);

        // A single activation call for the device and session; afterwards only the second purchase
        // has an activation date.
        ClientPurchaseFacadeDelegateFactory.getDelegate().activateSTBDevicePurchase(deviceTO.getId(), sessionAccountingId);
        assertNull(adminPurchaseFacadeDelegate.findPurchaseById(firstPurchaseTO.getPurchaseId()).getActivationDate());
        assertNotNull(adminPurchaseFacadeDelegate.findPurchaseById(secondPurchaseTO.getPurchaseId()).getActivationDate());
    }

    /**
     * The COBS stand-in answers unpaid: the purchase is refused and nothing of it stays.
     */
    @Test
    public void testPurchaseRefusedByCOBSLeavesNothing() throws Exception {
        // The parameter is changed before getDelegate is called, so the delegate obtained below is
        // of the COBS class.
        parameters.setProperty(CLIENT_DELEGATE_PARAMETER, COBSClientPurchaseFacadeDelegate.class.getName());
        // A plain product with an empty item list, bought twice below in two different ways.
        ProductTO productTO = createProduct(SubscriptionLimitType.UNLIMITED, null, new ArrayList<ProductItemTO>());
        ClientPurchaseFacadeDelegate clientPurchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory.getDelegate();
        try {
            // Both entry points, subscriptions and a single product, must throw
            // InstanceNotFoundException; fail() throws an AssertionError, which the catch does not
            // take, so a call that succeeds fails the test.
            clientPurchaseFacadeDelegate.purchaseSubscriptions(
                    Collections.singletonList(new PurchaseSubscriptionTO(productTO, 1)), getAccountDevice(), null);
            fail();
        } catch (InstanceNotFoundException e) {
        }
        try {
            clientPurchaseFacadeDelegate.purchaseProduct(
                    new PurchaseProductParamsTO(productTO.getId(), sessionAccountingId), getAccountDevice(), null);
            fail();
        } catch (InstanceNotFoundException e) {
        }
        // Neither a purchase nor a billing may be left for the session after the two refusals.
        assertTrue(clientPurchaseFacadeDelegate.findPurchasesBySessionAccountingId(sessionAccountingId).isEmpty());
        assertTrue(adminPurchaseFacadeDelegate.findBillingsBySessionAccountingId(sessionAccountingId).isEmpty());
    }

    private AccountDeviceTO getAccountDevice() {
        // Ties the test's device, account and session together under the test name, as the client
        // purchase calls expect.
        return AccountDeviceTO.createInstance(deviceTO.getId(), accountId, sessionAccountingId, name);
    }

    private ProductTO createProduct(SubscriptionLimitType subscriptionType, Integer trialDays,
            Collection<ProductItemTO> productItemTOs) throws Exception {
        // Price 3f, no renovation and the test currency; the name suffix is the number of products
        // made so far, so a test's first product is name+"0" and its second name+"1".
        ProductTO productTO = new ProductTO(null, name + productIds.size(), null, null, null, new ImageAttribute(null, null),
                3f, subscriptionType, SubscriptionRenovationType.NONE, null, null, null, null, null, true,
                currencyTO.getCurrencyId(), null, null, trialDays, new ImageAttribute(null, null), false);
        // The facade returns details whose getSubscriptionTO holds the stored product with its new
        // id.
        productTO = ProductFacadeDelegateFactory.getDelegate().createProduct(
                new ProductDetailsTO(productTO, currencyTO, productItemTOs, null, null)).getSubscriptionTO();
        // The id is recorded as soon as it exists, so tearDown removes the product even if a later
        // step fails.
        productIds.add(productTO.getId());
        return productTO;
    }

    /**
     * A package of one product whose item is the STBHED device class, so it needs STB activation.
     */
    private BasicPackageTO createPackage(SubscriptionLimitType subscriptionType, Integer trialDays) throws Exception {
        Collection<ProductItemTO> productItemTOs = new ArrayList<ProductItemTO>();
        // The item names the device class by its enum name, which marks the product as needing STB
        // activation.
        productItemTOs.add(new ProductItemDeviceClassIdTO(null, null, null, null, null, DeviceClass.STBHED.name()));
        ProductTO productTO = createProduct(subscriptionType, trialDays, productItemTOs);
        BasicPackageTO packageTO = new BasicPackageTO(null, name + packageIds.size(), null, null, null,
                new ImageAttribute(null, null), 3f, subscriptionType, SubscriptionRenovationType.NONE, null, null, null,
                null, null, true, currencyTO.getCurrencyId(), null, null, trialDays, null, null,
                new ImageAttribute(null, null), false);
        // The package bundles just the one product created above and takes the same limit type and
        // trial days; its id is recorded like the product's.
        packageTO = PackageFacadeDelegateFactory.getDelegate().createBasicPackage(new BasicPackageDetailsTO(packageTO,
                currencyTO, null, null, null, Collections.singletonList(productTO), null)).getSubscriptionTO();
        packageIds.add(packageTO.getId());
        return packageTO;
    }
}
