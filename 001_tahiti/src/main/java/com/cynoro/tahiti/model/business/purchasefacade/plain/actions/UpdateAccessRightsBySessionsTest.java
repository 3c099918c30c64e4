/*
 * Checks, using strict EasyMock mocks installed in the purchase, product and package delegate
 * factories, which delegate calls the admin purchase facade makes when it updates access rights
 * for a collection of sessions. Each test builds random sessions and purchases, records the calls
 * it expects for each session in order, replays, runs updateAccessRightsBySessions and verifies.
 * Generating purchases fills productsMap and packagesMap. The recording loops read those maps back
 * to get the transfer objects the mocks return. Setup pins the clock, and tear down clears every
 * factory, the clock and both maps so no mock or generated object carries into the next test.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.util.generator.BasicPackageGenerator;
import com.cynoro.tahiti.model.util.generator.ProductGenerator;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Inherits adminPurchaseFacadeDelegate, the object under test, from AbstractPurchaseFacadeDelegate
 * and overrides its facadeCustomSetUp and facadeCustomTearDown hooks.
 */
public class UpdateAccessRightsBySessionsTest extends AbstractPurchaseFacadeDelegate {

    private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
    private IMocksControl mocksControl;
    private ProductFacadeDelegate productFacadeDelegateMock;
    private PackageFacadeDelegate packageFacadeDelegateMock;
    /**
     * Products by id, filled by generatePurchases so the expectation loops can return the same
     * ProductTO the test created for each product purchase.
     */
    private Map<Long, ProductTO> productsMap;
    /**
     * Packages by id, filled the same way for package purchases.
     */
    private Map<Long, BasicPackageTO> packagesMap;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control checks the order of calls across all three mocks together. Expectations
        // must therefore be recorded in exactly the sequence the facade makes them, not just per
        // mock.
        mocksControl = EasyMock.createStrictControl();

        purchaseFacadeDelegateMock = mocksControl
                .createMock(AdminPurchaseFacadeDelegate.class);
        productFacadeDelegateMock = mocksControl
                .createMock(ProductFacadeDelegate.class);
        packageFacadeDelegateMock = mocksControl
                .createMock(PackageFacadeDelegate.class);

        // With the mocks in the factories, the facade's delegate lookups reach these mocks instead
        // of the real delegates.
        AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
        ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
        PackageFacadeDelegateFactory.setDelegate(packageFacadeDelegateMock);

        // Sets the time CalendarUtils reports to one instant. The Calendar read in the test can
        // then match the one the facade passes to createAccessRights and renewMonthlyPurchase.
        CalendarUtils.setNow(CalendarUtils.getCalendar());
        productsMap = new HashMap<Long, ProductTO>();
        packagesMap = new HashMap<Long, BasicPackageTO>();

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {

        // Clears every factory tests in this package may set, including the DAO and CAS ones not
        // touched here, along with the fixed clock.
        AdminPurchaseFacadeDelegateFactory.setDelegate(null);
        ProductFacadeDelegateFactory.setDelegate(null);
        PackageFacadeDelegateFactory.setDelegate(null);
        SQLAccessRightDAOFactory.setDAO(null);
        CASConnectorUtil.setInstance(null);
        CASConnectorFacadeDelegateFactory.setDelegate(null);
        SQLPurchaseDAOFactory.setDAO(null);
        CalendarUtils.setNow(null);
        productsMap.clear();
        packagesMap.clear();
    }

    @Test
    public void testUpdateAccessRightsBySessions() throws Exception {
        // Between one and five sessions, named sessionId1 upward.
        Collection<String> sessions = getSessionsCollection();
        Map<String, Collection<PurchaseTO>> purchasesSessionMap = new HashMap<String, Collection<PurchaseTO>>();
        for (String sessionId : sessions) {
            // Generating purchases also fills productsMap and packagesMap, which the recording
            // loop below reads.
            purchasesSessionMap.put(sessionId, generatePurchases(sessionId));
        }
        
        // Expectations for update access rights by sessions
        
        Calendar now = CalendarUtils.getCalendar();

        SubscriptionTO subscriptionTO;
        Collection<PurchaseTO> purchases;
        PurchaseTO purchaseTO;
        
        for (String sessionId : sessions) {
            purchases = purchasesSessionMap.get(sessionId);
            // For each session the strict order is: load its enabled purchases, handle each
            // purchase in iteration order, then load the session's access rights.
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findCurrentEnabledPurchasesBySessionAccountingId(sessionId))
                    .andReturn(purchases);
            
            // Reset for each session. It holds the current purchase's product or package and
            // decides whether a monthly renewal is expected.
            subscriptionTO = null;
            for (Iterator<PurchaseTO> it = purchases.iterator(); it.hasNext();) {                
                purchaseTO = it.next();
                
                // Product purchase: find the product, delete the purchase's existing access
                // rights, then create one access right for that product with count 1.
                if (purchaseTO.getProductId() != null) {
                    ProductTO productTO = productsMap.get(purchaseTO.getProductId());
                    EasyMock.expect(productFacadeDelegateMock.findProductById(purchaseTO.getProductId())).andReturn(productTO);
                    subscriptionTO = productTO;
                    purchaseFacadeDelegateMock.deleteAccessRightsByPurchaseId(purchaseTO.getPurchaseId());
                    purchaseFacadeDelegateMock.createAccessRights(purchaseTO, productTO, now, 1);
                } else if (purchaseTO.getPackageId() != null) {
                    BasicPackageTO packageTO = packagesMap.get(purchaseTO.getPackageId());
                    EasyMock.expect(packageFacadeDelegateMock.findBasicPackageById(packageTO.getId())).andReturn(packageTO);
                    subscriptionTO = packageTO;
                    Collection<ProductTO> includedProductTOs = new ArrayList<ProductTO>();
                    includedProductTOs.addAll(generateProducts());
                    EasyMock.expect(packageFacadeDelegateMock.findIncludedProductsByPackageId(packageTO.getId())).andReturn(includedProductTOs);
                    purchaseFacadeDelegateMock.deleteAccessRightsByPurchaseId(purchaseTO.getPurchaseId());
                    for (ProductTO productTO : includedProductTOs) {
                        purchaseFacadeDelegateMock.createAccessRights(purchaseTO, productTO, now, 1);    
                    }
                } 
                
                // Only a MONTHLY subscription expects a renewal. Generated products are UNLIMITED,
                // so product purchases never add this expectation.
                if (SubscriptionLimitType.MONTHLY.equals(subscriptionTO.getSubscriptionType())) {
                    purchaseFacadeDelegateMock.renewMonthlyPurchase(purchaseTO, now, 1, false);
                }
                
            }
            
            // Ends each session's sequence. The empty list means the facade gets no access rights
            // back for the session.
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findAccessRightsBySessionAccountingId(sessionId))
                    .andReturn(new ArrayList<>());
        }
        
        mocksControl.replay();

        // Runs the facade once over all sessions. With the mocks replaying, any call out of the
        // recorded order fails at once.
        adminPurchaseFacadeDelegate.updateAccessRightsBySessions(sessions);

        // Verify fails if a recorded call was never made. Reset leaves the control ready for the
        // next recording.
        mocksControl.verify();
        mocksControl.reset();
        
        productsMap.clear();

    }

    @Test
    public void testUpdateAccessRightsBySessionsNoPurchases() throws Exception {

        Collection<String> sessions = getSessionsCollection();
        // One shared empty list for every session, so each session expects only the two lookups
        // and no delete, create or renew calls.
        Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();
        
        // Expectations for update access rights by sessions

        for (String sessionId : sessions) {
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findCurrentEnabledPurchasesBySessionAccountingId(sessionId))
                    .andReturn(purchaseTOs);
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findAccessRightsBySessionAccountingId(sessionId))
                    .andReturn(new ArrayList<>());
        }
        
        mocksControl.replay();

        adminPurchaseFacadeDelegate.updateAccessRightsBySessions(sessions);

        mocksControl.verify();
        mocksControl.reset();

    }
    
    /**
     * Every product or package lookup throws InstanceNotFoundException. The test passes only if
     * the facade catches each one, skips that purchase and still moves on to the access-right
     * lookup and the next session. Otherwise the exception escapes this method or verify reports
     * missing calls.
     */
    @Test
    public void testUpdateAccessRightsBySessionsNeitherProductNorPackage() throws Exception {
        Collection<String> sessions = getSessionsCollection();
        Map<String, Collection<PurchaseTO>> purchasesSessionMap = new HashMap<String, Collection<PurchaseTO>>();
        for (String sessionId : sessions) {
            purchasesSessionMap.put(sessionId, generatePurchases(sessionId));
        }
        
        // Expectations for update access rights by sessions
        
        Collection<PurchaseTO> purchases;
        PurchaseTO purchaseTO;
        
        for (String sessionId : sessions) {
            purchases = purchasesSessionMap.get(sessionId);
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findCurrentEnabledPurchasesBySessionAccountingId(sessionId))
                    .andReturn(purchases);
            
            for (Iterator<PurchaseTO> it = purchases.iterator(); it.hasNext();) {                
                purchaseTO = it.next();
                
                if (purchaseTO.getProductId() != null) {
                    EasyMock.expect(productFacadeDelegateMock.findProductById(purchaseTO.getProductId())).andThrow(new InstanceNotFoundException(purchaseTO.getProductId(), "ProductTO"));
                } else if (purchaseTO.getPackageId() != null) {
                    // The package id comes straight from the purchase because the mock throws
                    // before any package object would be needed.
                    EasyMock.expect(packageFacadeDelegateMock.findBasicPackageById(purchaseTO.getPackageId())).andThrow(new InstanceNotFoundException(purchaseTO.getPackageId(), "BasicPackageTO"));
                } 
             }
            
            EasyMock.expect(
                    purchaseFacadeDelegateMock
                            .findAccessRightsBySessionAccountingId(sessionId))
                    .andReturn(new ArrayList<>());
        }
        
        mocksControl.replay();

        adminPurchaseFacadeDelegate.updateAccessRightsBySessions(sessions);

        mocksControl.verify();
        mocksControl.reset();
        
        productsMap.clear();
        packagesMap.clear();
               
    }
    
    /**
     * Returns one to five session ids. For example, nextInt(5) returning 2 gives randomNum 3 and
     * the ids sessionId1, sessionId2 and sessionId3.
     */
    private Collection<String> getSessionsCollection() {
        Collection<String> sessions = new ArrayList<String>();

        Random r = new Random();

        int max = 5;
        int randomNum = r.nextInt(max) + 1;

        for (int i = 1; i < randomNum + 1; i++) {
            sessions.add(new StringBuilder("sessionId").append(i).toString());
        }

        return sessions;

    }

    /**
     * Builds one to five purchases for the session, each randomly for a new product or a new
     * package. Each generated product or package is registered in its map under its id.
     */
    private Collection<PurchaseTO> generatePurchases(String sessionId) {
        Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();

        Random r = new Random();
        
        // Generate the PurchaseConfig
        PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO(new Integer(1), r.nextBoolean());

        int max = 5;
        int randomNum = r.nextInt(max) + 1;

        for (int i = 0; i < randomNum; i++) {
            PurchaseTO purchaseTO = null;
            if (r.nextBoolean()) {
                
                ProductTO productTO = ProductGenerator.generateProductTO(SubscriptionLimitType.UNLIMITED, new Integer(0));
                productsMap.put(productTO.getId(), productTO);
                purchaseTO = PurchaseGenerator.generatePurchaseTO(productTO, sessionId, CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), null, purchaseConfigTO);
            } else {
                BasicPackageTO packageTO = BasicPackageGenerator.generateBasicPackageTO(null, null);
                packagesMap.put(packageTO.getId(), packageTO);
                purchaseTO = PurchaseGenerator.generatePurchaseTO(packageTO, sessionId, CalendarUtils.getCalendar(),  purchaseConfigTO);
            }

            // Purchase ids restart at 0 in each session, so the same id appears under several
            // sessions. Each delete expectation still matches because calls are checked in
            // recorded order.
            purchaseTO.setPurchaseId(new Long(i));
            purchaseTOs.add(purchaseTO);
        }
        return purchaseTOs;
    }
    
    /**
     * Two fresh products per call, returned by the mocked findIncludedProductsByPackageId as a
     * package's contents.
     */
    private List<ProductTO> generateProducts() {
        List<ProductTO> productTOs = new ArrayList<ProductTO>();
        for (int i = 0; i < 2; i++) {
            productTOs.add(ProductGenerator.generateProductTO());
        }
        return productTOs;
    }

}
