/*
 * Integration tests for buying products through the admin and client purchase delegates this class
 * inherits, run against a real SQL data source, with one EasyMock nice control standing in for the
 * product and configuration facades. facadeCustomSetUp registers the data source, gets the DAOs,
 * puts the mocks into the delegate factories, freezes the clock and inserts a currency, a guest
 * with session accounting, account and PIN, and a product. A pricing test first records the
 * renewal configuration with setRenewalDay, then purchaseProduct rewrites the product, sets "now",
 * records the product mock expectations, switches the control to replay and buys. The check
 * methods read billings and access rights back from the database and verify the mocks.
 * facadeCustomTearDown deletes the rows and clears the factories and clock.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTitle;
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
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.encrypter.PasswordEncrypter;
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
import java.util.Locale;

import javax.sql.DataSource;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class PurchaseProductActionTest extends AbstractPurchaseFacadeDelegate{
	
	/**
	 * Single connection shared by every DAO call in the setup, the checks and the teardown.
	 */
	private Connection connection;
	private SQLGuestDAO sqlGuestDAO;
	private SQLSessionAccountingDAO sqlSessionAccountingDAO;
	private SQLAccountDAO sqlAccountDAO;
	private SQLAccountPINDAO sqlAccountPINDAO;
	private SQLCurrencyDAO sqlCurrencyDAO;
	private SQLProductDAO sqlProductDAO;
	private SQLPurchaseDAO sqlPurchaseDAO;
	private SQLAccessRightDAO sqlAccessRightDAO;
	private SQLBillingDAO sqlBillingDAO;
	private SQLRoomDAO sqlRoomDAO;
	/**
	 * Mock placed in ProductFacadeDelegateFactory, so purchase code that goes through the factory
	 * gets the products and items recorded in purchaseProduct.
	 */
	private ProductFacadeDelegate productFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	/**
	 * One control owns both mocks, so a single replay, verify or reset applies to both; it is a
	 * nice control, so calls with no expectation return default values instead of failing.
	 */
	private IMocksControl mocksControl;
	
	private CurrencyTO currencyTO;
	private GuestTO guestTO;
	private SessionAccountingTO sessionAccountingTO;
	/**
	 * Current product row; updateProduct replaces it, and createProduct(boolean) overwrites it
	 * too, so deleteProduct in teardown removes only the most recently created product.
	 */
	private ProductTO productTO;
	/**
	 * Result of the last admin purchase in purchaseProduct, read by checkPurchase.
	 */
	private PurchaseTO purchaseTO;
	private AccountPINTO accountPINTO;
	private AccountTO accountTO;
	/**
	 * Plain PIN; createUser stores only its digest as the account's PURCHASE PIN, and the client
	 * delegate calls pass this plain value.
	 */
	private String purchasePIN = "1234";
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Order matters: the data source must be registered before the factories hand out DAOs,
		// and createCurrency must run before createProduct, which reads currencyTO's id.
		try{
			DataSource dataSource = new SimpleDataSource();
			connection = dataSource.getConnection();
			DataSourceLocator.addDataSource("TAHITi-DS", dataSource);

			sqlGuestDAO = SQLGuestDAOFactory.getDAO();
			sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
					.getDAO();
			sqlAccountDAO = SQLAccountDAOFactory.getDAO();
			sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
			sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
			sqlProductDAO = SQLProductDAOFactory.getDAO();
			sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
			sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
			sqlBillingDAO = SQLBillingDAOFactory.getDAO();
			sqlRoomDAO = SQLRoomDAOFactory.getDAO();
			
			mocksControl = EasyMock.createNiceControl();
			productFacadeDelegateMock = mocksControl.createMock(ProductFacadeDelegate.class);
			configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
			ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
			ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
			
			// Freezes "now" so dates derived during setup stay fixed; each purchase later moves it
			// to the test's own date.
			CalendarUtils.setNow(CalendarUtils.getCalendar());
			
			createCurrency();
			
			createUser();
			
			createProduct();
			
			Collection<Locale> locales = new ArrayList<Locale>();
			locales.add(new Locale("es"));
			locales.add(Locale.ENGLISH);
			// Languages are set for the generic DAO only after the fixture rows are written.
			AbstractSQLGenericDAO.setLanguages(locales);
			
		}catch(Exception e){}
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Purchases, access rights and billings are removed by session accounting id, so these
		// deletes need sessionAccountingTO from setup to still be set.
		deleteUser();
		
		deleteProduct();
		
		deletePurchases();
		
		deleteCurrencies();
		
		ProductFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		CalendarUtils.setNow(null);
		// Reset clears every recorded expectation and leaves the control ready for the next test.
		mocksControl.reset();
	}
	
	@Test
	public void testPurchaseProduct() throws Exception{
		// Fixed renewal on day 1 with a 3 EUR monthly price: from 16/9 to 30/9 is 15 of
		// September's 30 days, so the expected bill is 3 × 15/30 = 1.5 EUR, ending at the last
		// millisecond before the next renewal day.
		setRenewalDay(1);
		purchaseProduct("16/9/2013 10:00:00", "3 EUR");
		checkBillingsAndAccessRights(new BillAssert[]{
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999", "1.5 EUR")
		});
		checkPurchase("30/9/2013 23:59:59.999");
	}
	
	@Test
	public void testPurchaseProductWithTrialDays() throws Exception{
		setRenewalDay(1);
		// With trial days the purchase yields a second bill over the same period at the negated
		// price, which cancels the charge; checkAccessRights expects an access right only for the
		// positive bill.
		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays");
		checkBillingsAndAccessRights(new BillAssert[]{
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999", "1.5 EUR"),
				new BillAssert("16/9/2013", "30/9/2013 23:59:59.999", "-1.5 EUR")
		});
		checkPurchase("30/9/2013 23:59:59.999");
	}
	
	@Test
	public void testPurchaseProduct3Months() throws Exception{
		setRenewalDay(1);
		// Three months with renewal day 1: the partial September (1.5) plus full October and
		// November (3 + 3) gives 7.5 EUR, valid until 30/11.
		purchaseProduct("16/9/2013 10:00:00", "3 EUR", 3);
		checkBillingsAndAccessRights(new BillAssert[]{
				new BillAssert("16/9/2013", "30/11/2013 23:59:59.999", "7.5 EUR")
		});
		checkPurchase("30/11/2013 23:59:59.999");
	}
	
	@Test
	public void testPurchaseProduct3MonthsNonFixedRenewalDay() throws Exception{
		// Without a fixed renewal day the period counts from the purchase date: three whole months
		// from 16/9 end on 15/12, billed 3 × 3 = 9 EUR.
		setRenewalDay();
		purchaseProduct("16/9/2013 10:00:00", "3 EUR", 3);
		checkBillingsAndAccessRights(new BillAssert[]{
				new BillAssert("16/9/2013", "15/12/2013 23:59:59.999", "9 EUR")
		});
		checkPurchase("15/12/2013 23:59:59.999");
	}
	
	@Test
	public void testPurchaseProductWithTrialDays3MonthsNonFixedRenewalDay() throws Exception{
		setRenewalDay();
		purchaseProduct("16/9/2013 10:00:00", "3 EUR", "30 trialDays", 3);
		checkBillingsAndAccessRights(new BillAssert[]{
				new BillAssert("16/9/2013", "15/12/2013 23:59:59.999", "9 EUR"),
				new BillAssert("16/9/2013", "16/10/2013 23:59:59.999", "-3.0659342 EUR")
		});
		checkPurchase("15/12/2013 23:59:59.999");
	}
	
	@Test(expected = PurchaseDeniedException.class)
	public void testNotPurchasableUsingPurchaseProduct() throws Exception{
		// Removes the mock from the factory before the client purchase runs, unlike the pricing
		// tests.
		ProductFacadeDelegateFactory.setDelegate(null);
		// Product with clientPurchaseDenied set, so the client delegate must reject it with
		// PurchaseDeniedException.
		ProductTO notPurchasableByClient = createProduct(true);
		
		PurchaseProductParamsTO purchaseParamsTO = 
				new PurchaseProductParamsTO(
						notPurchasableByClient.getId(), 
						sessionAccountingTO.getSessionAccountingId());

		clientPurchaseFacadeDelegate.purchaseProduct(purchaseParamsTO, getAccountDevice(), purchasePIN);
	}
	
	@Test(expected = PurchaseDeniedException.class)
	public void testNotPurchasableUsingPurchaseSubscriptions() throws Exception{
		ProductFacadeDelegateFactory.setDelegate(null);
		// Same denial rule, checked on the subscription path, which takes the product object and a
		// count of 1.
		ProductTO notPurchasableByClient = createProduct(true);
		
		clientPurchaseFacadeDelegate.purchaseSubscriptions(
				Arrays.asList(new PurchaseSubscriptionTO[]{
						new PurchaseSubscriptionTO(notPurchasableByClient, 1)
				}), 
			getAccountDevice(), purchasePIN);
	}
	

	@Test
	public void testPurchaseProductPurchasableByClient() throws Exception{
		ProductFacadeDelegateFactory.setDelegate(null);
		
		// Client buying a product with clientPurchaseDenied false: other failures are tolerated
		// here, but a PurchaseDeniedException fails the test.
		try{
			ProductTO notPurchasableByClient = createProduct(false);
			PurchaseProductParamsTO purchaseParamsTO = 
					new PurchaseProductParamsTO(
							notPurchasableByClient.getId(), 
							sessionAccountingTO.getSessionAccountingId());
			
			clientPurchaseFacadeDelegate.purchaseProduct(purchaseParamsTO, getAccountDevice(), purchasePIN);
		}catch(Exception e){
			if(e instanceof PurchaseDeniedException){
				Assert.fail("It shouldn't fail for that reasson");
			}
		}
		
		try{
			// The admin delegate must not apply the client denial rule, so buying a denied product
			// must not raise PurchaseDeniedException.
			ProductTO notPurchasableByClient = createProduct(true);
			PurchaseProductParamsTO purchaseParamsTO = 
					new PurchaseProductParamsTO(
							notPurchasableByClient.getId(), 
							sessionAccountingTO.getSessionAccountingId());
			
			adminPurchaseFacadeDelegate.purchaseProduct(purchaseParamsTO);
		}catch(Exception e){
			if(e instanceof PurchaseDeniedException){
				Assert.fail("It shouldn't fail for that reasson");
			}
		}
	}

	/**
	 * Builds the device the client delegate needs from the fixture's account id, session
	 * accounting id and room id.
	 */
	private AccountDeviceTO getAccountDevice() {
		return AccountDeviceTO.createInstance(1L, 
				accountTO.getAccountId(), 
				sessionAccountingTO.getSessionAccountingId(),
				sessionAccountingTO.getRoomId());
	}
	
	private void setRenewalDay(int day) throws InternalErrorException {
		setRenewalDay(new Integer(day));
	}
	
	private void setRenewalDay() throws InternalErrorException {
		setRenewalDay(null);
	}
	
	/**
	 * Records the configuration the purchase code reads: a non-null day turns on fixed-day renewal
	 * from that day, and null turns it off. It must be called before purchaseProduct, which
	 * switches the control to replay.
	 */
	private void setRenewalDay(Integer day) throws InternalErrorException {
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO();
		if(day != null){
			purchaseConfigTO.setFirstDayRenewal(day);
			purchaseConfigTO.setFixedDayRenewal(true);
		} else {
			purchaseConfigTO.setFixedDayRenewal(false);
		}
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);
		// atLeastOnce lets the purchase code read the configuration any number of times, and
		// verify then fails if it is never read.
		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration())
			.andReturn(propertiesConfigurationTO).atLeastOnce();
	}

	private void purchaseProduct(String now, String priceAsString) throws InstanceNotFoundException, InternalErrorException {
		purchaseProduct(now, priceAsString, null, 1);
	}
	
	private void purchaseProduct(String now, String priceAsString, int numMonths) throws InstanceNotFoundException, InternalErrorException {
		purchaseProduct(now, priceAsString, null, numMonths);
	}
	
	private void purchaseProduct(String now, String priceAsString, String trialDaysAsString) throws InstanceNotFoundException, InternalErrorException {
		purchaseProduct(now, priceAsString, trialDaysAsString, 1);
	}
	
	/**
	 * Text arguments keep their leading number only: "30 trialDays" gives 30 trial days and "3
	 * EUR" gives price 3.0; the currency word is ignored. A null trialDaysAsString leaves the
	 * product's trial days unchanged.
	 */
	private void purchaseProduct(String now, String priceAsString, String trialDaysAsString, int numMonths) throws InstanceNotFoundException, InternalErrorException {
		Integer trialDays = null;
		if(trialDaysAsString != null){ trialDays = new Integer(trialDaysAsString.split(" ")[0]); }
		
		updateProduct(trialDays, new Float(priceAsString.split(" ")[0]));
		
		// The purchase is computed against this fixed time, so the expected bill dates and prices
		// depend on it.
		CalendarUtils.setNow(getCalendar(now));
		// Expected once by default, so a second lookup of the product by the purchase code would
		// fail verify.
		EasyMock.expect(productFacadeDelegateMock.findAvailableProductById(sessionAccountingTO.getSessionAccountingId(), productTO.getId()))
			.andReturn(productTO);
		Collection<ProductItemTO> productItems = new ArrayList<ProductItemTO>();
		// The product gets a single all-applications item, returned for every lookup by product
		// id.
		ProductItemAllAppsTO productItemTO = new ProductItemAllAppsTO(null, productTO.getId(), null, null, null);
		productItems.add(productItemTO);
		EasyMock.expect(productFacadeDelegateMock.findProductItemsByProductId(productTO.getId()))
			.andReturn(productItems).atLeastOnce();
		// Every expectation must be recorded before this replay; the purchase then runs against
		// the mocks.
		mocksControl.replay();
		// Buys numMonths of the product for the fixture's session accounting and keeps the
		// purchase for checkPurchase.
		purchaseTO = adminPurchaseFacadeDelegate.purchaseProduct(
				new PurchaseProductParamsTO(productTO.getId(), sessionAccountingTO.getSessionAccountingId(), numMonths))
				.getPurchaseTO();
	}

	private void updateProduct(Integer trialDays, Float price) throws InstanceNotFoundException, InternalErrorException {
        // Rebuilds the product with the same id and fields; price and trial days are replaced only
        // when non-null, so this method can never set them back to null.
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
        // The purchase code later reads the product through the mock, but the row is also updated
        // so stored data matches it.
        sqlProductDAO.update(connection, productTO);
	}

	
	/**
	 * Both checks call mocksControl.verify, so missing expected mock calls fail here too.
	 */
	private void checkBillingsAndAccessRights(BillAssert[] expected) throws InternalErrorException {
		checkBillings(expected);
		checkAccessRights(expected);
	}

	/**
	 * The purchase's validity end must equal the parsed date exactly, down to the millisecond.
	 */
	private void checkPurchase(String date) {
		Calendar d = getCalendar(date);
		Assert.assertEquals(d, purchaseTO.getValidUntil());
	}

	private void checkBillings(BillAssert[] expected)
			throws InternalErrorException {
		// Billings are compared by position, so the list must come back in the order the expected
		// bills are written.
		Collection<BillingTO> actual = sqlBillingDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Assert.assertEquals(expected.length, actual.size());
		for(int i = 0; i < expected.length; i++){
			// The cast requires the DAO to return an ArrayList.
			expected[i].assertEquals(((ArrayList<BillingTO>) actual).get(i));
		}
		mocksControl.verify();
	}
	
	private void checkAccessRights(BillAssert[] billAssert) throws InternalErrorException {
		Collection<AccessRightTO> accessRightTOs;
		accessRightTOs = sqlAccessRightDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Collection<BillAssert> expectedList = new ArrayList<BillAssert>();
		// Only bills with non-negative price need a matching access right; a negative trial credit
		// bill has none.
		for(int i = 0; i < billAssert.length; i++){
			if(billAssert[i].price >= 0){
				expectedList.add(billAssert[i]);
			}
		}
		Object[] expected = expectedList.toArray();
		Assert.assertEquals(expected.length, accessRightTOs.size());
		for(int i = 0; i < expected.length; i++){
			((BillAssert)expected[i]).assertEquals(((ArrayList<AccessRightTO>) accessRightTOs).get(i));
		}
		mocksControl.verify();
	}
	
	/**
	 * 
	 * @param date
	 * 		format: dd/MM/yyyy HH:mm:ss.S 
	 */
	private Calendar getCalendar(String date){
		// Splits on "/", ":", space and "."; "30/9/2013 23:59:59.999" gives seven parts as day,
		// month, year, hour, minute, second and millisecond, and "16/9/2013" gives three, so the
		// time fields fall back to 0 through toInt.
		String[] params = date.split("/|:| |\\.");
		Calendar result = CalendarUtils.getCalendar();
		// Calendar months are zero-based, so September (9) is set as 8.
		result.set(
				toInt(params,2), 
				toInt(params,1)-1, 
				toInt(params,0), 
				toInt(params,3), 
				toInt(params,4), 
				toInt(params,5));
		
		// Set apart because the six-argument set leaves milliseconds as they were in the calendar
		// from CalendarUtils.
		result.set(Calendar.MILLISECOND, toInt(params,6));
		return result;
	}
	
	@SuppressWarnings("all")
	private int toInt(String[] array, int pos){
		if(array.length > pos){
			return Integer.valueOf(array[pos]);
		} else {
			return 0;
		}
	}
	
	/**Creates:
	 * 
	 *  - Room
	 * 
	 *  - Guest
	 * 
	 *  - SessionAccounting
	 * 
	 *  - Account
	 * 
	 *  - AccountPIN
	 */
	private void createUser() throws Exception{
		// This id keys the guest, the session accounting and the account, and is what the
		// purchases and teardown look up by.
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
		// Session accounting starts at time 0 with no finish day, so it is open at every purchase
		// date used by the tests.
		Calendar startDay = CalendarUtils.getCalendar(0L);
		Calendar finishDay = null;
		boolean disabled = false;
		boolean inactive = false;
		
		// The room is created before the session accounting that refers to it by id.
		RoomTO roomTO = new RoomTO(roomId, "", null);
		sqlRoomDAO.create(connection, roomTO);
		
		guestTO = new GuestTO(sessionAccountingId, 
				guestTitle, name, surname, birthday, phoneNumber, 
				mobilephoneNumber, email, address, zipcode, city, 
				country, countryOfOrigin, locale);
		sessionAccountingTO = new SessionAccountingTO(
				sessionAccountingId,
				roomId,
				startDay, 
				finishDay, 
				disabled, 
				inactive);
		
		sqlGuestDAO.create(connection, guestTO);
		sqlSessionAccountingDAO.create(connection, sessionAccountingTO);
		accountTO = sqlAccountDAO.create(connection, new AccountTO(
				null, 
				sessionAccountingId, 
				"accountName", 
				Calendar.getInstance(),
				null,
				null,
				new ArrayList()));
		// The account gets a PURCHASE PIN stored as a digest of purchasePIN, so the client
		// delegate can check the plain PIN against it.
		accountPINTO = sqlAccountPINDAO.create(connection, new AccountPINTO(null, accountTO.getAccountId(), 
				PasswordEncrypter.getInstance().createDigest(purchasePIN), AccountPINType.PURCHASE));
	}
	
	/**Deletes:
	 * 
	 *  - Room
	 * 
	 *  - Guest
	 * 
	 *  - SessionAccounting
	 * 
	 *  - Account
	 * 
	 *  - AccountPIN
	 */
	private void deleteUser() throws InstanceNotFoundException,
				InternalErrorException {
		// Each removal is wrapped on its own, so one failing delete does not stop the rest.
		try{sqlRoomDAO.remove(connection, sessionAccountingTO.getRoomId());} catch (Exception e){}
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		try{sqlGuestDAO.remove(connection, sessionAccountingId);} catch (Exception e){}
		try{sqlSessionAccountingDAO.remove(connection, sessionAccountingId);} catch (Exception e){}
		try{sqlAccountDAO.remove(connection, accountTO.getAccountId());} catch (Exception e){}
		// The PIN is removed by account id.
		try{sqlAccountPINDAO.remove(connection, accountPINTO.getAccountId());} catch (Exception e){}
	}
	
	/**
	 * The product starts with price 1 EUR, monthly limit, automatic renewal and client purchase
	 * denied; pricing tests change only price and trial days through updateProduct.
	 */
	private void createProduct() throws Exception{
		Long id = null;
		String name = "productName";
		I18NAttribute nameI18n = null;
		I18NAttribute descriptionI18n = null;
		I18NAttribute shortDescriptionI18n = null;
		String logoPath = null;
		byte[] logo = null;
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
		boolean clientPurchaseDenied = true;
		byte[] image = null;
		productTO = new ProductTO(id, name, nameI18n, descriptionI18n,
				shortDescriptionI18n, new ImageAttribute(logoPath, logo), price, subscriptionType, renovationType, tagTreeNodeId,
				initialPrice, initialPriceDurationDays,
				startTime, finishTime, active,
				currencyId, discount, registrationFee, trialDays,
				new ImageAttribute(imageFileName, image), clientPurchaseDenied);
		productTO = sqlProductDAO.create(connection, productTO);
	}
	
	/**
	 * Same as createProduct() but with the client-denial flag as a parameter; it also replaces the
	 * productTO field and returns the stored product.
	 */
	private ProductTO createProduct(boolean clientPurchaseDenied) throws Exception{
		Long id = null;
		String name = "productName";
		I18NAttribute nameI18n = null;
		I18NAttribute descriptionI18n = null;
		I18NAttribute shortDescriptionI18n = null;
		String logoPath = null;
		byte[] logo = null;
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
		productTO = new ProductTO(id, name, nameI18n, descriptionI18n,
				shortDescriptionI18n, new ImageAttribute(logoPath, logo), price, subscriptionType, renovationType, tagTreeNodeId,
				initialPrice, initialPriceDurationDays,
				startTime, finishTime, active,
				currencyId, discount, registrationFee, trialDays,
				new ImageAttribute(imageFileName, image), clientPurchaseDenied);
		productTO = sqlProductDAO.create(connection, productTO);
		return productTO;
	}
	
	private void deleteProduct() {
		Long productId = productTO.getId();
		try{sqlProductDAO.remove(connection, productId);} catch (Exception e){}
	}
	
	/**
	 * Clears everything a purchase writes for the session accounting: purchases, access rights and
	 * billings.
	 */
	private void deletePurchases(){
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		try{sqlPurchaseDAO.removeBySessionAccountingId(connection, sessionAccountingId);} catch (Exception e){}
		try{sqlAccessRightDAO.removeBySessionAccountingId(connection, sessionAccountingId);} catch (Exception e){}
		try{sqlBillingDAO.removeBySessionAccountingId(connection, sessionAccountingId);} catch (Exception e){}
	}
	
	private void createCurrency() {
		try{
			// The currency is created with no id; the stored currency returned by the DAO supplies
			// the id that products refer to.
			currencyTO = sqlCurrencyDAO.create(connection, new CurrencyTO(null, "EUR"));
		}catch(Exception e){
		}
	}
	
	private void deleteCurrencies() {
		// Removes all currencies, not just the one created in setup.
		try{sqlCurrencyDAO.removeAll(connection);}catch (Exception e){}
	}
	
	/**
	 * Expected bill: start, finish and price parsed from text, compared with billings by all three
	 * and with access rights by dates only.
	 */
	private class BillAssert{
		public Calendar startTime;
		public Calendar finishTime;
		public Float price;
		/**
		 * The price text keeps only its number, so "-1.5 EUR" becomes -1.5; the sign is what
		 * checkAccessRights tests.
		 */
		public BillAssert(String startTime, String finishTime, String price){
			this.startTime = stringToCalendar(startTime);
			this.finishTime = stringToCalendar(finishTime);
			this.price = new Float(price.split(" ")[0]);
		}
		public void assertEquals(AccessRightTO accessRightTO){
			// Dates are compared through their DateUtils text, so any precision DateUtils omits
			// does not affect the match.
			Assert.assertEquals(DateUtils.toString(startTime), DateUtils.toString(accessRightTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime), DateUtils.toString(accessRightTO.getFinishTime()));
		}
		public void assertEquals(BillingTO billingTO){
			// Float equality; the expected price text must give exactly the stored float, such as
			// -3.0659342.
			Assert.assertEquals(this.price, billingTO.getPrice());
			Assert.assertEquals(DateUtils.toString(startTime), DateUtils.toString(billingTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime), DateUtils.toString(billingTO.getFinishTime()));
		}
		/**
		 * 
		 * @param date
		 * 		format: dd/MM/yyyy HH:mm:ss.S 
		 */
		private Calendar stringToCalendar(String date){
			// Same parsing as the outer getCalendar: missing time fields become 0, and the month
			// is shifted down by one.
			String[] params = date.split("/|:| |\\.");
			Calendar result = CalendarUtils.getCalendar();
			result.set(
					toInt(params,2), 
					toInt(params,1)-1, 
					toInt(params,0), 
					toInt(params,3), 
					toInt(params,4), 
					toInt(params,5));
			
			result.set(Calendar.MILLISECOND, toInt(params,6));
			return result;
		}
		
		@SuppressWarnings("all")
		private int toInt(String[] array, int pos){
			if(array.length > pos){
				return Integer.valueOf(array[pos]);
			} else {
				return 0;
			}
		}  
	}
}
