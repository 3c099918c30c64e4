/*
 * Tests the monthly renewal of subscription purchases against a real database, checking the
 * billings and access rights stored for one session accounting. Setup registers a data source and
 * stores a currency, a room, a guest with its session accounting, and a monthly auto-renewing
 * product. It also swaps the product and configuration facade delegates for EasyMock mocks and
 * freezes the clock. Each test records the renewal-day expectation, buys the product at a set time
 * through the inherited admin delegate, and may cancel, unsubscribe, disable or close the user. It
 * then renews on the last day of the month and compares the stored rows with the expected rows.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTitle;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllAppsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.SimpleDataSource;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class RenewMonthlyPurchasesBySessionAccountingIdActionTest extends
		AbstractPurchaseFacadeDelegate {

	/**
	 * One connection is shared by every DAO call in setup, checks and teardown; it is closed last
	 * in teardown.
	 */
	private Connection connection;
	private SQLGuestDAO sqlGuestDAO;
	private SQLSessionAccountingDAO sqlSessionAccountingDAO;
	private SQLCurrencyDAO sqlCurrencyDAO;
	private SQLProductDAO sqlProductDAO;
	private SQLPurchaseDAO sqlPurchaseDAO;
	private SQLAccessRightDAO sqlAccessRightDAO;
	private SQLBillingDAO sqlBillingDAO;
	private SQLRoomDAO sqlRoomDAO;

	/**
	 * Installed into the delegate factories during setup, so facade code that asks the factories
	 * for these delegates gets the mocks.
	 */
	private ProductFacadeDelegate productFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	/**
	 * A nice control returns default values (null, 0, false) for calls nobody recorded instead of
	 * failing. Only the recorded findPropertiesConfiguration and findProductItemsByProductId
	 * expectations are checked by verify.
	 */
	private IMocksControl mocksControl;
	private CurrencyTO currencyTO;
	private GuestTO guestTO;
	private SessionAccountingTO sessionAccountingTO;
	private ProductTO productTO;
	/**
	 * Set by purchaseProduct and read by cancelProduct and unsubscribeProduct, so a purchase must
	 * happen before either of them.
	 */
	private PurchaseTO purchaseTO;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		DataSource dataSource = new SimpleDataSource();
		connection = dataSource.getConnection();
		// Puts the data source into the locator under a fixed name, so code that resolves its data
		// source by that name uses this one.
		DataSourceLocator.addDataSource("TAHITi-DS", dataSource);

		sqlGuestDAO = SQLGuestDAOFactory.getDAO();
		sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();

		sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();

		sqlProductDAO = SQLProductDAOFactory.getDAO();
		sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();

		sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		// Both mocks come from one control, so a single replay, verify and reset drives them
		// together.
		mocksControl = EasyMock.createNiceControl();
		productFacadeDelegateMock = mocksControl
				.createMock(ProductFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl
				.createMock(ConfigurationFacadeDelegate.class);

		ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory
				.setDelegate(configurationFacadeDelegateMock);

		// Freezes the clock at one instant so setup rows share a time; tests later move it with
		// setNow before each dated action.
		CalendarUtils.setNow(CalendarUtils.getCalendar());

		// Order matters: createProduct reads the currency id, so the currency must exist first.
		createCurrency();
		createUser();
		createProduct();

		// The generic DAO is given Spanish and English as its languages.
		Collection<Locale> locales = new ArrayList<Locale>();
		locales.add(new Locale("es"));
		locales.add(Locale.ENGLISH);
		AbstractSQLGenericDAO.setLanguages(locales);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Each delete step swallows its own exceptions, so one failed cleanup does not stop the
		// rest. The delegates and the clock are then cleared so the static state does not leak
		// into the next test.
		deleteUser();
		deleteProduct();
		deletePurchases();
		deleteCurrencies();

		ProductFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		CalendarUtils.setNow(null);

		// Reset drops recorded expectations and returns the mocks to record state for the next
		// test's setup.
		mocksControl.reset();
		connection.close();
	}

	@Test
	public void testRenewPurchases() throws Exception {
		// Must come before purchaseProduct, because that call switches the mocks to replay, after
		// which no more expectations can be recorded.
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR");

		renewProductsOnLastDayOfMonth();

		// 3 EUR for a month bought on 16/9: the first bill covers 15 of September's 30 days, 3 ×
		// 15/30 = 1.5. The renewal then bills the whole of October at full price.
		checkBillingsAndAccessRights(new BillAssert[] {
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"1.5 EUR"),
				new BillAssert("1/10/2013", "31/10/2013 23:59:59.999",
						"3 EUR"), });
	}

	@Test
	public void testRenewPurchasesWithTrialDays() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays");

		renewProductsOnLastDayOfMonth();

		// With 30 trial days from 16/9 the trial runs to 16/10. The September charge is offset by
		// a -1.5 credit, and October gets a credit for 16 of 31 days, 3 × 16/31 ≈ 1.548387. Only
		// the two non-negative rows expect access rights.
		checkBillingsAndAccessRights(new BillAssert[] {
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"1.5 EUR"),
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999", "-1.5 EUR"),
				new BillAssert("1/10/2013", "31/10/2013 23:59:59.999",
						"3 EUR"),
				new BillAssert("1/10/2013", "16/10/2013 23:59:59.999", "-1.548387 EUR"),
		});
	}

	@Test
	public void testCancelation() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR");
		cancelProduct("20/9/2013 10:00:00");

		renewProductsOnLastDayOfMonth();

		// Cancelling on 20/9 cuts the period to 16–19/9, 4 of 30 days, 3 × 4/30 = 0.4. No October
		// bill is expected.
		checkBillingsAndAccessRights(new BillAssert[] { new BillAssert(
				"16/9/2013", "19/9/2013 23:59:59.999", "0.4 EUR"), });
	}

	@Test
	public void testCancelationWithTrialDays() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays");
		cancelProduct("20/9/2013 10:00:00");

		renewProductsOnLastDayOfMonth();

		// Cancelling inside the trial leaves a charge and a matching credit over the shortened
		// 16–19/9 period.
		checkBillingsAndAccessRights(new BillAssert[] {
				new BillAssert("16/9/2013", "19/9/2013 23:59:59.999", "-0.4 EUR"),
				new BillAssert("16/9/2013", "19/9/2013 23:59:59.999", "0.4 EUR"),
		});
	}

	@Test
	public void testUnsubscribe() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR");
		unsubscribeProduct("20/9/2013 10:00:00");

		renewProductsOnLastDayOfMonth();

		// Stopping auto renewal keeps the paid period to 30/9 but stops any October bill, unlike
		// cancellation, which shortens the period.
		checkBillingsAndAccessRights(new BillAssert[] { new BillAssert(
				"16/9/2013", "30/9/2013 23:59:59.999", "1.5 EUR"), });
	}

	@Test
	public void testUnsubscribeWithInTrialDays() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays");
		unsubscribeProduct("20/9/2013 10:00:00");

		renewProductsOnLastDayOfMonth();

		// Unsubscribing inside the trial still expects the October part of the trial, 1/10–16/10,
		// as a charge of 1.548387 with an equal credit. No full October bill is expected.
		checkBillingsAndAccessRights(new BillAssert[] { 
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"-1.5 EUR"),
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"1.5 EUR"),
				new BillAssert("1/10/2013", "16/10/2013 23:59:59.999",
						"1.548387 EUR"),
				new BillAssert("1/10/2013", "16/10/2013 23:59:59.999",
						"-1.548387 EUR"),
		});
	}
	
	@Test
	public void testUnsubscribeAfterTrialDays() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays");
		// The first renewal runs with the clock still at the purchase time, so it processes 30/9.
		// After the unsubscribe the clock sits in October, so the second renewal processes 31/10
		// and adds nothing new.
		renewProductsOnLastDayOfMonth();
		unsubscribeProduct("20/10/2013 10:00:00");
		renewProductsOnLastDayOfMonth();

		checkBillingsAndAccessRights(new BillAssert[] { 
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"1.5 EUR"),
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999",
						"-1.5 EUR"),
				new BillAssert("1/10/2013", "31/10/2013 23:59:59.999",
						"3 EUR"),
				new BillAssert("1/10/2013", "16/10/2013 23:59:59.999",
						"-1.548387 EUR"),
		});
	}

	@Test
	public void testRenewPurchasesDisabledUser() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR");

		// The renewal throws SessionDisabledException here, which renewProductsOnLastDayOfMonth
		// swallows. Only the purchase bill is expected.
		disableUser();
		renewProductsOnLastDayOfMonth();

		checkBillingsAndAccessRights(new BillAssert[] { new BillAssert(
				"16/9/2013", "30/9/2013 23:59:59.999", "1.5 EUR"), });

		enableUser();
	}

	@Test
	public void testRenewPurchasesClosedUser() throws Exception {
		setRenewalDay(1);

		purchaseProduct("16/9/2013 10:00:00", "3 EUR");

		// A session whose finish day is set to the present gets no October renewal, though it does
		// not throw like the disabled case.
		closeUser();
		renewProductsOnLastDayOfMonth();

		checkBillingsAndAccessRights(new BillAssert[] { new BillAssert(
				"16/9/2013", "30/9/2013 23:59:59.999", "1.5 EUR"), });

		enableUser();
	}

	/**
	 * The explicit boxing sends the call to the Integer overload. A plain setRenewalDay(day) would
	 * pick this int overload again and recurse forever.
	 */
	private void setRenewalDay(int day) throws InternalErrorException {
		setRenewalDay(new Integer(day));
	}

	/**
	 * Fixed-day renewal on the given day of the month is returned by every
	 * findPropertiesConfiguration call. atLeastOnce makes verify fail if the facade never reads
	 * the configuration.
	 */
	private void setRenewalDay(Integer day) throws InternalErrorException {
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO();
		purchaseConfigTO.setFirstDayRenewal(day);
		purchaseConfigTO.setFixedDayRenewal(true);
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);
		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration())
				.andReturn(propertiesConfigurationTO)
				.atLeastOnce();
	}

	private void purchaseProduct(String now, String price)
			throws InstanceNotFoundException, InternalErrorException {
		purchaseProduct(now, price, null);
	}

	/**
	 * Inputs use a "value unit" form: "3 EUR" becomes 3.0 and "30 trialDays" becomes 30. Only the
	 * leading token is parsed, so the unit text is never checked.
	 */
	private void purchaseProduct(String now, String priceAsString,
			String trialDaysAsString) throws InstanceNotFoundException,
			InternalErrorException {
		Integer trialDays = null;
		if (trialDaysAsString != null) {
			trialDays = new Integer(trialDaysAsString.split(" ")[0]);
		}
		// The product row is rewritten before the clock moves, so the purchase reads the new price
		// and trial days.
		updateProduct(trialDays,
				new Float(priceAsString.split(" ")[0]));
		CalendarUtils.setNow(getCalendar(now));
		// Returns the in-memory productTO just rebuilt by updateProduct, not a fresh read from the
		// database.
		EasyMock.expect(productFacadeDelegateMock.findAvailableProductById(sessionAccountingTO.getSessionAccountingId(), productTO.getId())).andReturn(productTO);
		Collection<ProductItemTO> productItems = new ArrayList<ProductItemTO>();
		// A single product item for the product, returned on every lookup; the other constructor
		// arguments are left null.
		ProductItemAllAppsTO productItemTO = new ProductItemAllAppsTO(null, productTO.getId(), null, null,null);
		productItems.add(productItemTO);
		EasyMock.expect(
				productFacadeDelegateMock
						.findProductItemsByProductId(productTO.getId()))
				.andReturn(productItems).atLeastOnce();
		// Ends the record phase. Expectations added after this point by another purchaseProduct
		// call would be treated as real calls.
		mocksControl.replay();
		purchaseTO = adminPurchaseFacadeDelegate.purchaseProduct(
				new PurchaseProductParamsTO(productTO.getId(),
						sessionAccountingTO.getSessionAccountingId()))
				.getPurchaseTO();
	}

	/**
	 * Copies every field of the current product, replacing price and trial days only when a
	 * non-null value is passed, and persists the result. Passing null keeps the stored value, so
	 * trial days set by an earlier call are never cleared.
	 */
	private void updateProduct(Integer trialDays, Float price)
			throws InstanceNotFoundException, InternalErrorException {
		productTO = new ProductTO(
				productTO.getId(),
				productTO.getName(),
				productTO.getNameI18n(),
				productTO.getDescriptionI18n(),
				productTO.getShortDescriptionI18n(),
				productTO.getLogoFileName(),
				price != null ? price : productTO.getPrice(),
				productTO.getSubscriptionType(),
				productTO.getRenovationType(),
				productTO.getTagTreeNodeId(),
				productTO.getInitialPrice(),
				productTO.getInitialPriceDurationDays(),
				productTO.getStartTime(),
				productTO.getFinishTime(),
				productTO.isActive(),
				productTO.getCurrencyId(),
				productTO.getDiscount(),
				productTO.getRegistrationfee(),
				trialDays != null ? trialDays : productTO.getTrialDays(),
				productTO.getImageFileName(),
				productTO.isClientPurchaseDenied());

		sqlProductDAO.update(connection, productTO);
	}

	private void renewProductsOnLastDayOfMonth()
			throws InstanceNotFoundException, InternalErrorException {
		// Keeps the time of day but moves the day to the month's real last day, e.g. 30 in
		// September and 31 in October, so month length decides the process date.
		Calendar processDate = CalendarUtils.getCalendar();
		processDate.set(Calendar.DAY_OF_MONTH,
				processDate.getActualMaximum(Calendar.DAY_OF_MONTH));

		// Only SessionDisabledException is tolerated. Any other failure from the renewal
		// propagates and fails the test.
		try {
			adminPurchaseFacadeDelegate
					.renewMonthlyPurchasesBySessionAccountingId(
							sessionAccountingTO.getSessionAccountingId(),
							processDate);
		} catch (SessionDisabledException e) {
			// It's OK. User was disabled.
		}
	}

	private void cancelProduct(String now) throws InstanceNotFoundException,
			PurchaseAlreadyCancelledException, InternalErrorException {
		// The clock is moved first so the cancellation is stamped with the given time, which sets
		// where the billed period ends.
		CalendarUtils.setNow(getCalendar(now));
		adminPurchaseFacadeDelegate.cancelPurchase(purchaseTO.getPurchaseId());
	}

	private void unsubscribeProduct(String now)
			throws InstanceNotFoundException,
			PurchaseAlreadyCancelledException, InternalErrorException {
		CalendarUtils.setNow(getCalendar(now));
		// Goes through the client delegate rather than the admin one, with the clock moved first
		// as for cancellation.
		clientPurchaseFacadeDelegate.stopAutoRenewalPurchase(purchaseTO
				.getPurchaseId());
	}

	private void disableUser() throws InstanceNotFoundException,
			InternalErrorException {
		// Writes the flag straight to the database, so the next renewal finds the session
		// disabled.
		sessionAccountingTO.setDisabled(true);
		sqlSessionAccountingDAO.update(connection, sessionAccountingTO);
	}

	private void closeUser() throws InstanceNotFoundException,
			InternalErrorException {
		Calendar finishDay = CalendarUtils.getCalendar();
		// On a lenient Calendar a millisecond of -1 rolls back to the 999th millisecond of the
		// previous second, so the finish day falls just before the current time.
		finishDay.set(Calendar.MILLISECOND, -1);
		sessionAccountingTO.setFinishDay(finishDay);
		sqlSessionAccountingDAO.update(connection, sessionAccountingTO);
	}

	private void enableUser() throws InstanceNotFoundException,
			InternalErrorException {
		// Clears both the disabled flag and the finish day, undoing either disableUser or
		// closeUser.
		sessionAccountingTO.setDisabled(false);
		sessionAccountingTO.setFinishDay(null);
		sqlSessionAccountingDAO.update(connection, sessionAccountingTO);
	}

	private void checkBillingsAndAccessRights(BillAssert[] expected)
			throws InternalErrorException {
		// Both checks share the same expected rows; the access-right check keeps only the
		// non-negative ones.
		checkBillings(expected);
		checkAccessRights(expected);
	}

	private void checkBillings(BillAssert[] expected)
			throws InternalErrorException {
		Collection<BillingTO> actual = sqlBillingDAO
				.findBySessionAccountingId(connection,
						sessionAccountingTO.getSessionAccountingId());
		// Checking the count first ensures the index loop below never goes past the actual list,
		// and that extra stored rows fail the test.
		Assert.assertEquals(expected.length, actual.size());

		// Arrays.asList is backed by the caller's array, so this sort also reorders that array.
		List<BillAssert> orderedExpected = Arrays.asList(expected);
		// Both sides are sorted by the same key, start, then finish, then price, so pairing by
		// index does not depend on the order the DAO returns rows. Price breaks ties such as a
		// charge and a credit over the same period, e.g. -1.5 sorts before 1.5.
		Collections.sort(orderedExpected, new Comparator<BillAssert>(){

			@Override
			public int compare(BillAssert o1, BillAssert o2) {
				int result = o1.startTime.compareTo(o2.startTime);
				if  (result != 0){
					return result;
				}
				
				result = o1.finishTime.compareTo(o2.finishTime);
				if  (result != 0){
					return result;
				}
					
				return o1.price.compareTo(o2.price);
			}});
		
		List<BillingTO> orderedActual = new ArrayList<BillingTO>(actual);
		Collections.sort(orderedActual, new Comparator<BillingTO>(){

			@Override
			public int compare(BillingTO o1, BillingTO o2) {
				int result = o1.getStartTime().compareTo(o2.getStartTime());
				if  (result != 0){
					return result;
				}
				
				result = o1.getFinishTime().compareTo(o2.getFinishTime());
				if  (result != 0){
					return result;
				}					
				
				return o1.getPrice().compareTo(o2.getPrice());
			}});
			
		int i = 0;
		for (BillAssert p : orderedExpected) {
			p.assertEquals(orderedActual.get(i));
			i++;
		}
		// Confirms the atLeastOnce expectations were met during the purchase and renewal.
		mocksControl.verify();
	}

	private void checkAccessRights(BillAssert[] billAssert)
			throws InternalErrorException {
		Collection<AccessRightTO> accessRightTOs = sqlAccessRightDAO
				.findBySessionAccountingId(connection,
						sessionAccountingTO.getSessionAccountingId());

		List<BillAssert> expectedList = new ArrayList<BillAssert>();
		for (int i = 0; i < billAssert.length; i++) {
			// Credits, meaning negative prices, grant no access, so only rows with a price of zero
			// or more expect an access right.
			if (billAssert[i].price >= 0) {
				expectedList.add(billAssert[i]);
			}
		}

		Assert.assertEquals(expectedList.size(), accessRightTOs.size());

		// Access rights carry no price, so start and finish alone form the sort key. A kept charge
		// and credit with equal dates would tie, but credits were filtered out above.
		Collections.sort(expectedList, new Comparator<BillAssert>(){

			@Override
			public int compare(BillAssert o1, BillAssert o2) {
				int result = o1.startTime.compareTo(o2.startTime);
				if  (result != 0){
					return result;
				}
				
				return o1.finishTime.compareTo(o2.finishTime);
			}});
		
		List<AccessRightTO> orderedActual = new ArrayList<AccessRightTO>(accessRightTOs);
		Collections.sort(orderedActual, new Comparator<AccessRightTO>(){

			@Override
			public int compare(AccessRightTO o1, AccessRightTO o2) {
				int result = o1.getStartTime().compareTo(o2.getStartTime());
				if  (result != 0){
					return result;
				}
				
				return o1.getFinishTime().compareTo(o2.getFinishTime());
			}});
		
		int i = 0;
		for (BillAssert p : expectedList) {
			p.assertEquals(orderedActual.get(i));
			i++;
		}
		mocksControl.verify();
	}

	private Calendar getCalendar(String date) {
		// Splits on '/', ':', space or '.'. For example "30/9/2013 23:59:59.999" becomes [30, 9,
		// 2013, 23, 59, 59, 999]: year is index 2, the month is index 1 minus one because Calendar
		// months start at 0, and the day is index 0.
		String[] params = date.split("/|:| |\\.");
		Calendar result = CalendarUtils.getCalendar();
		result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0),
				toInt(params, 3), toInt(params, 4), toInt(params, 5));
		// Set separately because the six-argument set leaves the millisecond field untouched.
		// Missing parts such as a date-only "16/9/2013" become 0, meaning midnight.
		result.set(Calendar.MILLISECOND, toInt(params, 6));

		return result;
	}

	private int toInt(String[] array, int pos) {
		// Positions past the end of the split parts count as 0 instead of failing with an index
		// error.
		if (array.length > pos) {
			return Integer.valueOf(array[pos]);
		}
		return 0;
	}

	private void createUser() throws Exception {
		// The guest, the session accounting and the room all depend on this one id and room id,
		// and the checks later query by the same id.
		String sessionAccountingId = "abcde";
		GuestTitle guestTitle = GuestTitle.MR;
		String name = "guestName";
		String surname = "surname";
		Calendar birthday = CalendarUtils.getCalendar();
		String phoneNumber = "phoneNumber";
		String mobilephoneNumber = "mobilephoneNumber";
		String email = "email";
		String address = "address";
		String zipcode = "zipcode";
		String city = "city";
		String country = "country";
		String countryOfOrigin = "countryOfOrigin";
		Locale locale = new Locale("en");
		String roomId = "roomId";
		Calendar startDay = CalendarUtils.getCalendar(0L);
		Calendar finishDay = null;
		boolean disabled = false;
		boolean inactive = false;

		// The room is stored before the session accounting that names it by roomId.
		RoomTO roomTO = new RoomTO(roomId, "", null);
		sqlRoomDAO.create(connection, roomTO);

		guestTO = new GuestTO(sessionAccountingId, guestTitle, name, surname,
				birthday, phoneNumber, mobilephoneNumber, email, address,
				zipcode, city, country, countryOfOrigin, locale);

		sessionAccountingTO = new SessionAccountingTO(sessionAccountingId,
				roomId, startDay, finishDay, disabled, inactive);

		sqlGuestDAO.create(connection, guestTO);
		sqlSessionAccountingDAO.create(connection, sessionAccountingTO);
	}

	private void deleteUser() throws InstanceNotFoundException,
			InternalErrorException {
		String sessionAccountingId = sessionAccountingTO
				.getSessionAccountingId();

		// The room removal is outside any try, so a failure there skips the guest and session
		// accounting removals and fails teardown.
		sqlRoomDAO.remove(connection, sessionAccountingTO.getRoomId());

		try {
			sqlGuestDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) {
		}
		try {
			sqlSessionAccountingDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) {
		}
	}

	private void createProduct() throws Exception {
		Long id = null;
		String name = "productName";
		I18NAttribute nameI18n = null;
		I18NAttribute descriptionI18n = null;
		I18NAttribute shortDescriptionI18n = null;
		String logoPath = null;
		byte[] logo = null;
		// The placeholder price of 1 and the null trial days are replaced by purchaseProduct
		// before any purchase.
		Float price = new Float(1);
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		SubscriptionRenovationType renovationType = SubscriptionRenovationType.AUTOMATIC;
		Long tagTreeNodeId = null;
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Calendar startTime = null;
		Calendar finishTime = null;
		boolean active = true;
		Long currencyId = currencyTO.getCurrencyId();
		Float discount = null;
		Float registrationFee = null;
		Integer trialDays = null;
		String imageFileName = null;
		byte[] image = null;
		boolean clientPurchaseDenied = false;

		productTO = new ProductTO(id, name, nameI18n, descriptionI18n,
				shortDescriptionI18n, new ImageAttribute(logoPath, logo), price,
				subscriptionType, renovationType, tagTreeNodeId, initialPrice,
				initialPriceDurationDays, startTime, finishTime, active,
				currencyId, discount, registrationFee, trialDays,
				new ImageAttribute(imageFileName, image), clientPurchaseDenied);

		// Keeps the returned TO, not the local one, because the id passed in is null and later
		// steps read productTO.getId().
		productTO = sqlProductDAO.create(connection, productTO);
	}

	private void deleteProduct() {
		Long productId = productTO.getId();
		try {
			sqlProductDAO.remove(connection, productId);
		} catch (Exception e) {
		}
	}

	private void deletePurchases() {
		String sessionAccountingId = sessionAccountingTO
				.getSessionAccountingId();
		try {
			sqlPurchaseDAO.removeBySessionAccountingId(connection,
					sessionAccountingId);
		} catch (Exception e) {
		}
		try {
			sqlAccessRightDAO.removeBySessionAccountingId(connection,
					sessionAccountingId);
		} catch (Exception e) {
		}
		try {
			sqlBillingDAO
					.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) {
		}
	}

	private void createCurrency() {
		try {
			currencyTO = sqlCurrencyDAO.create(connection, new CurrencyTO(null,
					"EUR"));
		} catch (Exception e) {
			// Rethrown unchecked so a missing currency aborts setup, since createProduct needs its
			// id.
			throw new RuntimeException(e);
		}
	}

	private void deleteCurrencies() {
		try {
			// Removes every currency, not only the one this test created.
			sqlCurrencyDAO.removeAll(connection);
		} catch (Exception e) {
		}
	}

	/**
	 * Holds one expected row with start, finish and price parsed from text. It is compared with
	 * billings on all three fields and with access rights on the dates only.
	 */
	private class BillAssert {
		public Calendar startTime;
		public Calendar finishTime;
		public Float price;

		public BillAssert(String startTime, String finishTime, String price) {
			this.startTime = stringToCalendar(startTime);
			this.finishTime = stringToCalendar(finishTime);
			// "-1.548387 EUR" becomes the float -1.548387. Float.equals compares exactly, so the
			// stored price must round to the same float.
			this.price = new Float(price.split(" ")[0]);
		}

		public void assertEquals(AccessRightTO accessRightTO) {
			// Dates are compared through their text form rather than Calendar.equals, which also
			// compares settings such as the time zone and leniency, not only the instant.
			Assert.assertEquals(DateUtils.toString(startTime),
					DateUtils.toString(accessRightTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime),
					DateUtils.toString(accessRightTO.getFinishTime()));
		}

		public void assertEquals(BillingTO billingTO) {
			Assert.assertEquals(price, billingTO.getPrice());
			Assert.assertEquals(DateUtils.toString(startTime),
					DateUtils.toString(billingTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime),
					DateUtils.toString(billingTO.getFinishTime()));
		}

		private Calendar stringToCalendar(String date) {
			// Same parsing as the outer getCalendar, e.g. "16/10/2013 23:59:59.999" becomes 16
			// October 2013 at 23:59:59.999.
			String[] params = date.split("/|:| |\\.");
			Calendar result = CalendarUtils.getCalendar();
			result.set(toInt(params, 2), toInt(params, 1) - 1,
					toInt(params, 0), toInt(params, 3), toInt(params, 4),
					toInt(params, 5));
			result.set(Calendar.MILLISECOND, toInt(params, 6));

			return result;
		}

		private int toInt(String[] array, int pos) {
			if (array.length > pos) {
				return Integer.valueOf(array[pos]);
			}
			return 0;
		}
	}
}
