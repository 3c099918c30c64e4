/*
 * JUnit tests that drive findBSSApplicationAccess on the inherited applicationFacadeDelegate field
 * while the purchase facade delegate, application facade delegate and two SQL DAOs are EasyMock
 * mocks installed in their static factories. Each test records one expected
 * findCurrentEnabledAccessRightsBySessionAccountingId call with the generated device's session
 * accounting id and switches the shared strict control to replay. It then runs the lookup, asserts
 * on the returned map, and verifies and resets the control. The three cases cover no rights with
 * no applications, one all-apps right over 50 generated applications, and app-specific rights on a
 * random subset of 50 applications.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.AbstractApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllAppsTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.tahiti.model.util.generator.ApplicationGenerator;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindBSSApplicationAccessActionTest extends AbstractApplicationFacadeDelegate {

    private ApplicationFacadeDelegate applicationFacadeDelegateMock;

    private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;

    private SQLApplicationDAO sqlApplicationDAOMock;

    private SQLBillingDAO sqlBillingDAOMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control checks call order across every mock it creates as well as call counts,
        // so an extra or out-of-order call on any of the four mocks makes the test fail.
        mocksControl = EasyMock.createStrictControl();

        applicationFacadeDelegateMock = mocksControl.createMock(ApplicationFacadeDelegate.class);

        purchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);

        sqlApplicationDAOMock = mocksControl.createMock(SQLApplicationDAO.class);

        // The mocks are installed through the static factories below, so code that obtains its
        // delegate or DAO from those factories during a test receives these mocks.
        sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);

        // sets facade delegate
        ApplicationFacadeDelegateFactory.setDelegate(applicationFacadeDelegateMock);

        // sets purchaseFacade delegate
        AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);

        // sets app DAO
        SQLApplicationDAOFactory.setDAO(sqlApplicationDAOMock);

        // sets billingDAO
        SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {

        // Clearing these factories after each test keeps the mocks from leaking into later tests
        // that use the same static factories.
        ApplicationFacadeDelegateFactory.setDelegate(null);

        SQLApplicationDAOFactory.setDAO(null);

        SQLBillingDAOFactory.setDAO(null);

    }

    @Test
    public void empty() throws InternalErrorException, SQLException {

        // mocks
        AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();

        // The expectation matches only the exact session accounting id, so the lookup must pass
        // the device's id through unchanged for the call to be accepted.
        EasyMock.expect(purchaseFacadeDelegateMock.findCurrentEnabledAccessRightsBySessionAccountingId(accountDeviceTO.getSessionAccountingId()))
                .andReturn(new ArrayList<AccessRightTO>());

        // Recording ends here; from now on calls on the mocks are checked against the recorded
        // expectations.
        mocksControl.replay();

        // test
        Map<String, BSSApplicationAccessTO> bssApplicationAccessTOs = applicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
                new ArrayList<ApplicationTO>());

        // assertions
        Assert.assertEquals(0, bssApplicationAccessTOs.size());

        // Fails if the expected access-right lookup was never made, or if any unexpected call
        // happened.
        mocksControl.verify();

        // Resetting empties the shared control so the next test starts recording from scratch.
        mocksControl.reset();

    }

    @Test
    public void allApps() throws InternalErrorException, SQLException {

        // mocks
        AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();

        // A single all-apps right is enough to make the access-right scan stop and grant every
        // application.
        AccessRightAllAppsTO accessRightAllAppsTO = new AccessRightAllAppsTO();

        accessRightAllAppsTO.setSessionAccountingId(accountDeviceTO.getSessionAccountingId());

        Collection<AccessRightTO> accessRightTOs = new ArrayList<AccessRightTO>();

        accessRightTOs.add(accessRightAllAppsTO);

        // Fifty generated applications; their ids are copied out below so each can be checked as a
        // key of the result.
        Collection<ApplicationTO> applicationTOs = ApplicationGenerator.generateApplicationTO(50);

        Collection<String> applicationIds = new ArrayList<String>();

        for (ApplicationTO applicationTO : applicationTOs) {
            applicationIds.add(applicationTO.getId());
        }

        EasyMock.expect(purchaseFacadeDelegateMock.findCurrentEnabledAccessRightsBySessionAccountingId(accountDeviceTO.getSessionAccountingId()))
                .andReturn(accessRightTOs);

        mocksControl.replay();

        // test
        Map<String, BSSApplicationAccessTO> bssApplicationAccessTOs = applicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
                applicationTOs);

        // assertions
        Assert.assertEquals(applicationTOs.size(), bssApplicationAccessTOs.size());
        // Each generated id must appear as a key, consistent with the size check above.
        for (String appId : applicationIds)
            Assert.assertTrue(bssApplicationAccessTOs.containsKey(appId));

        mocksControl.verify();

        mocksControl.reset();

    }

    @Test
    public void appsWithAccess() throws InternalErrorException, SQLException {

        Random rand = new Random();

        // mocks
        AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();

        Collection<AccessRightTO> accessRightTOs = new ArrayList<AccessRightTO>();

        Collection<ApplicationTO> applicationTOs = ApplicationGenerator.generateApplicationTO(50);

        Collection<String> applicationIds = new ArrayList<String>();

        Collection<String> applicationIdsWidthAccessRight = new ArrayList<String>();

        for (ApplicationTO applicationTO : applicationTOs) {

            applicationIds.add(applicationTO.getId());

            // nextInt(2) returns 0 or 1, so each application independently gets an app-specific
            // right with even odds, and a run may grant none or all of them.
            switch (rand.nextInt(2)) {
            case 0:
                accessRightTOs.add(Generators.generateActiveAccessRightAppIdTO(accountDeviceTO.getSessionAccountingId(), applicationTO.getId()));
                // The granted ids are kept separately to decide which access flag each result
                // entry must carry.
                applicationIdsWidthAccessRight.add(applicationTO.getId());
                break;
            default:
                break;
            }
        }

        EasyMock.expect(purchaseFacadeDelegateMock.findCurrentEnabledAccessRightsBySessionAccountingId(accountDeviceTO.getSessionAccountingId()))
                .andReturn(accessRightTOs);

        mocksControl.replay();

        // test
        Map<String, BSSApplicationAccessTO> bssApplicationAccessTOs = applicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
                applicationTOs);

        // assertions
        Assert.assertEquals(applicationTOs.size(), bssApplicationAccessTOs.size());
        for (String appId : applicationIds) {
            Assert.assertTrue(bssApplicationAccessTOs.containsKey(appId));
            // Example: if only the first and third applications drew 0, those two entries must
            // report access true and the other 48 false.
            if (applicationIdsWidthAccessRight.contains(appId))
                Assert.assertTrue(bssApplicationAccessTOs.get(appId).isAccess());
            else
                Assert.assertFalse(bssApplicationAccessTOs.get(appId).isAccess());
        }

        // Confirms the single access-right lookup was made with the expected id.
        mocksControl.verify();

        mocksControl.reset();

    }

}
