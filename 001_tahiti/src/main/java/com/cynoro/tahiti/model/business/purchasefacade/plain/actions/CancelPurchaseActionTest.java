/*
 * Tests cancelPurchase on the admin purchase facade. It swaps the configuration and purchase
 * facade delegates and the purchase, access-right and billing DAOs for EasyMock mocks, installing
 * them through their static factories. Setup installs the mocks and pins CalendarUtils' current
 * time to one calendar value. Teardown sets every factory and the time back to null. Each test
 * records the calls it expects in order, switches to replay, calls cancelPurchase and then
 * verifies, so any extra, missing or reordered call fails the test.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * The adminPurchaseFacadeDelegate that the tests call is inherited from the superclass, which also
 * declares the two custom setup and teardown hooks overridden here.
 */
public class CancelPurchaseActionTest extends AbstractPurchaseFacadeDelegate {

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;

	private SQLPurchaseDAO sqlPurchaseDAOMock;

	private SQLAccessRightDAO sqlAccessRightDAOMock;

	private SQLBillingDAO sqlBillingDAOMock;

	/**
	 * A single strict control owns every mock, so call order is checked across all of them, not
	 * just within each mock.
	 */
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {

		// Create the mocks:
		mocksControl = EasyMock.createStrictControl();

		configurationFacadeDelegateMock = mocksControl
				.createMock(ConfigurationFacadeDelegate.class);

		purchaseFacadeDelegateMock = mocksControl
				.createMock(AdminPurchaseFacadeDelegate.class);

		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);

		sqlAccessRightDAOMock = mocksControl.createMock(SQLAccessRightDAO.class);

		sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);

		// Set delegate dao:
		ConfigurationFacadeDelegateFactory
				.setDelegate(configurationFacadeDelegateMock);

		// The factory setters are global static state, so code under test that reaches these
		// delegates and DAOs through the factories gets the mocks.
		AdminPurchaseFacadeDelegateFactory
				.setDelegate(purchaseFacadeDelegateMock);

		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);

		SQLAccessRightDAOFactory.setDAO(sqlAccessRightDAOMock);

		SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);

		// Set now mock:
		CalendarUtils.setNow(CalendarUtils.getCalendar());
	}

	/**
	 * Nulling every factory and the pinned time stops the mocks and frozen clock from leaking into
	 * other tests that use the same static factories.
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {

		// Set original delegate:
		ConfigurationFacadeDelegateFactory.setDelegate(null);

		AdminPurchaseFacadeDelegateFactory.setDelegate(null);

		SQLPurchaseDAOFactory.setDAO(null);

		SQLAccessRightDAOFactory.setDAO(null);

		SQLBillingDAOFactory.setDAO(null);

		// Unset mock now:
		CalendarUtils.setNow(null);
	}

	/**
	 * Happy path for an automatically renewing purchase. The strict order expected is: find the
	 * purchase, read the properties configuration, stop auto renewal, update the row, then look up
	 * access rights and billings. The last two return empty lists, so no per-item work is
	 * expected.
	 */
	@Test
	public void testCancelPurchase() throws Exception {

		Long purchaseId = new Long(1);
		Long productId = new Long(2);
		String sessionAccountingId = "sessionAccountingId";

		// Create connection:
		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Expecting parameters:
		Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();

		PurchaseTO purchaseTO = PurchaseGenerator.generatePurchaseTO(
				purchaseId, productId, sessionAccountingId);

		// AUTOMATIC renovation is what leads the facade into the stop-auto-renewal call expected
		// below.
		purchaseTO.setRenovationType(SubscriptionRenovationType.AUTOMATIC);

		purchaseTOs.add(purchaseTO);

		// Expecting mock invocations:
		EasyMock.expect(sqlPurchaseDAOMock.findById(connection, purchaseId))
				.andReturn(purchaseTO);

		// Set properties configuration:
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO(new Integer(1),
				true);
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);

		EasyMock.expect(configurationFacadeDelegateMock
				.findPropertiesConfiguration()).andReturn(
				propertiesConfigurationTO);

		// Expecting purchase expiration:
		EasyMock.expect(
				purchaseFacadeDelegateMock.stopAutoRenewalPurchase(purchaseId,
						false, false)).andReturn(purchaseTOs);

		// Expecting db update:
		purchaseTO.setValidUntil(purchaseTO.getCancelationDate());

		// Calling a void mock method before replay records it as an expected call. The expected
		// argument is the same purchaseTO object, already given validUntil equal to its
		// cancellation date, so it matches by equals when the facade passes it.
		sqlPurchaseDAOMock.update(connection, purchaseTO);

		// Set empty list:
		EasyMock.expect(
				sqlAccessRightDAOMock.findByPurchaseId(connection, purchaseId))
				.andReturn(new ArrayList<>());

		EasyMock.expect(
				sqlBillingDAOMock.findByPurchaseId(connection, purchaseId))
				.andReturn(new ArrayList<>());

		// Replay mocks:
		mocksControl.replay();

		// Test:
		PurchaseTO finalPurchaseTO = adminPurchaseFacadeDelegate
				.cancelPurchase(purchaseId);

		// Verify behavior:
		mocksControl.verify();

		// The facade must return a purchase equal to the one the mocked DAO handed back.
		Assert.assertEquals(purchaseTO, finalPurchaseTO);

		// Reset mocks:
		mocksControl.reset();

		// Set now system time:
		CalendarUtils.setNow(null);
	}

	/**
	 * A purchase with no renovation whose cancellation date is set and whose validity has already
	 * ended must be rejected. Only findById is expected, so the exception has to come before any
	 * other mock call; the verify after the call is never reached.
	 */
	@Test(expected = PurchaseAlreadyCancelledException.class)
	public void testCancelPurchaseAlreadyCancelled() throws Exception {

		Long purchaseId = new Long(1);
		Long productId = new Long(2);
		String sessionAccountingId = "sessionAccountingId";

		// Create connection:
		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Expecting parameters:
		Calendar now = CalendarUtils.getCalendar();

		Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();

		PurchaseTO purchaseTO = PurchaseGenerator.generatePurchaseTO(
				purchaseId, productId, sessionAccountingId);

		purchaseTO.setRenovationType(SubscriptionRenovationType.NONE);
		purchaseTO.setCancelationDate(now);
		purchaseTO.setValidUntil(now);

		// Moves validUntil one millisecond before the calendar taken above, so the purchase is
		// already expired at that instant.
		purchaseTO.getValidUntil().add(Calendar.MILLISECOND, -1);

		purchaseTOs.add(purchaseTO);

		// Expecting mock invocations:
		EasyMock.expect(sqlPurchaseDAOMock.findById(connection, purchaseId))
				.andReturn(purchaseTO);

		// Replay mocks:
		mocksControl.replay();

		// Test:
		adminPurchaseFacadeDelegate.cancelPurchase(purchaseId);

		// Verify behavior:
		mocksControl.verify();
	}

	/**
	 * findById throws InstanceNotFoundException, and cancelPurchase must let it propagate. Once it
	 * throws, the verify and reset lines that follow do not run.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testCancelPurchaseNotFound() throws Exception {

		Long purchaseId = new Long(1);

		// Create connection:
		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// Expecting mock invocations:
		EasyMock.expect(sqlPurchaseDAOMock.findById(connection, purchaseId))
				.andThrow(
						new InstanceNotFoundException(purchaseId, PurchaseTO.class
								.getName()));

		// Replay mocks:
		mocksControl.replay();

		// Test:
		adminPurchaseFacadeDelegate.cancelPurchase(purchaseId);

		// Verify behavior:
		mocksControl.verify();

		// Reset mocks:
		mocksControl.reset();

	}
}
