/*
 * Exercises the purchase facade end to end: the SQL DAOs run on one shared connection, and
 * EasyMock mocks stand in for the package, product and configuration facades. Set-up registers the
 * data source, installs the mocks in their factories, and creates a currency, a guest with room
 * and session, a product, a package and a default package; tear-down deletes them and clears the
 * factories and the fixed clock. Each test sets the renewal configuration, moves the clock with
 * CalendarUtils.setNow, then buys, renews or unsubscribes through the inherited admin and client
 * delegates. It then compares every stored purchase, bill and access right of the session with
 * expected date ranges and prices. Expectations are recorded before the purchase helpers switch
 * the mock control to replay, and each check helper verifies the control after comparing.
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
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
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

/**
 * Extends AbstractPurchaseFacadeDelegate to get its adminPurchaseFacadeDelegate,
 * clientPurchaseFacadeDelegate and set-up and tear-down hooks. The fields below are shared by
 * every test and helper, so no helper works until facadeCustomSetUp has filled them. Tests must
 * call setRenewalDay before the first purchase helper, because that helper puts the control into
 * replay.
 */
public class PurchasesTest extends AbstractPurchaseFacadeDelegate {

	/**
	 * Single connection taken from the data source in set-up. Every DAO call in this class passes
	 * it, including the fixture creation and the check queries, and tear-down closes it only after
	 * all deletes have run.
	 */
	private Connection connection;
	private SQLGuestDAO sqlGuestDAO;
	private SQLSessionAccountingDAO sqlSessionAccountingDAO;
	private SQLCurrencyDAO sqlCurrencyDAO;
	private SQLBasicPackageDAO sqlPackageDAO;
	private SQLProductDAO sqlProductDAO;
	private SQLPurchaseDAO sqlPurchaseDAO;
	private SQLAccessRightDAO sqlAccessRightDAO;
	private SQLBillingDAO sqlBillingDAO;
	private SQLProductIncludedDAO sqlProductIncludedDAO;
	private SQLRoomDAO sqlRoomDAO;
	/**
	 * All three mocks come from one nice control, so a call with no recorded expectation returns a
	 * default value such as null or false instead of failing the test. Only the lookups recorded
	 * in initMocks, setRenewalDay and the purchase helpers give real fixtures back.
	 */
	private PackageFacadeDelegate packageFacadeDelegateMock;
	private ProductFacadeDelegate productFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	/**
	 * One control drives all three mocks, so replay, verify and reset act on them together. A
	 * single reset in initMocks therefore clears the expectations of every mock at once, including
	 * the configuration expectation from setRenewalDay.
	 */
	private IMocksControl mocksControl;
	private CurrencyTO currencyTO;
	private GuestTO guestTO;
	private SessionAccountingTO sessionAccountingTO;
	/**
	 * Package that the package-purchase helpers update and buy. updatePackage replaces this field
	 * with a rebuilt object, so it always holds the latest price and trial days written to the
	 * database.
	 */
	private BasicPackageTO packageTO;
	/**
	 * Package returned by the mocked findDefaultBasicPackage and bought by purchaseDefaultPackage.
	 * It is never updated, so it keeps the 1 EUR price given in createDefaultPackage.
	 */
	private BasicPackageTO defaultPackageTO;
	private ProductTO productTO;
	/**
	 * Result of the most recent purchase helper. unsubscribePurchase and
	 * cancelationDateShoudntBeOverrided stop auto-renewal on this purchase, so they act on
	 * whatever was bought last and need a purchase helper to have run first.
	 */
	private PurchaseTO purchaseTO;

	/**
	 * Set-up hook overridden from the base class. It builds the data layer, then the mocks, then
	 * the fixtures, in an order where each step relies on the one before.
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// init DAOs
		DataSource dataSource = new SimpleDataSource();
		// Same connection that every DAO call below and in the helpers receives explicitly.
		connection = dataSource.getConnection();
		// Registered with DataSourceLocator under this name before any DAO factory is called, so a
		// lookup by that name returns the same data source whose connection the fixtures use.
		DataSourceLocator.addDataSource("TAHITi-DS", dataSource);
		sqlGuestDAO = SQLGuestDAOFactory.getDAO();
		sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
		sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
		sqlPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		sqlProductDAO = SQLProductDAOFactory.getDAO();
		sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		sqlProductIncludedDAO = SQLProductIncludedDAOFactory.getDAO();
		sqlRoomDAO = SQLRoomDAOFactory.getDAO(); 

		
		// A nice control lets the facade make calls nobody recorded without throwing. Strict call
		// order is not checked across the three mocks.
		mocksControl = EasyMock.createNiceControl();

		// mock
		packageFacadeDelegateMock = mocksControl.createMock(PackageFacadeDelegate.class);
		// Created from the same control as the package mock, so one replay or reset covers both.
		productFacadeDelegateMock = mocksControl.createMock(ProductFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		// Each mock is installed in its factory here, and tear-down sets each factory back to
		// null.
		PackageFacadeDelegateFactory.setDelegate(packageFacadeDelegateMock);
		ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);

		// set now date
		CalendarUtils.setNow(CalendarUtils.getCalendar());

		// create currency
		createCurrency();
		
		// Order matters. createUser needs nothing else, createProduct reads currencyTO's id, and
		// both package creators link productTO's id through a ProductIncludedTO row, so the
		// product must already exist.
		createUser();
		createProduct();
		createPackage();
		// Must follow createProduct for the same link row. initMocks later returns this package
		// from findDefaultBasicPackage.
		createDefaultPackage();
		
		// Spanish and English locales are handed to AbstractSQLGenericDAO.setLanguages before any
		// purchase runs.
		Collection<Locale> locales = new ArrayList<Locale>();
		locales.add(new Locale("es"));
		locales.add(Locale.ENGLISH);

		// Set once per test in set-up. Tear-down does not reset it.
		AbstractSQLGenericDAO.setLanguages(locales);
		
		// Runs last, because the recorded expectations read ids from productTO, packageTO,
		// defaultPackageTO and sessionAccountingTO, which are only filled by the create calls
		// above.
		initMocks();
	}

	/**
	 * Tear-down hook. Most deletes swallow their own exceptions, so one failed delete doesn't stop
	 * the rest. It then clears the factories, the fixed clock and the mock control, and closes the
	 * shared connection last.
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {

		// delete user
		deleteUser();
		
		// delete package
		deletePackage();

		// delete default package
		deleteDefaultPackage();
		
		// delete product
		deleteProduct();
		
		// delete purchases
		deletePurchases();
		
		// delete currencies
		deleteCurrencies();

		// reset mocks
		PackageFacadeDelegateFactory.setDelegate(null);
		// Clears the installed mocks so code that asks these factories afterwards does not get
		// this test's mocks.
		ProductFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);

		// reset now date
		CalendarUtils.setNow(null);
		
		// reset mock control
		mocksControl.reset();
		
		// close connection
		connection.close();

	}
	
	/**
	 * Product at 3 EUR with no trial and renewal day 1, bought on the last day of March. The
	 * expected bills are one day of a 31-day month, 3 × 1/31 = 0.0967741, for 31 March, plus a
	 * full 3 EUR for April. The single purchase and both access rights end on 30 April.
	 */
	@Test
	public void purchaseProductAferTheRenovationProcess() throws Exception {
		
		// Records the properties-configuration expectation while the control is still in record
		// state. purchaseProduct then calls replay, after which nothing more can be recorded until
		// a reset.
		this.setRenewalDay(1);
		
		// The two-argument overload passes null trial days, so updateProduct keeps the null trial
		// days set by createProduct.
		this.purchaseProduct("31/3/2014 17:00:00", "3 EUR");
		
		// The purchase keeps its exact contract time of 17:00 but runs to the end of the following
		// month.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "30/4/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("31/3/2014", "31/3/2014 23:59:59.999", "0.0967741 EUR"),
				new BillAssert("1/4/2014", "30/4/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "31/3/2014 23:59:59.999"),
				new AccessRightAssert("1/4/2014", "30/4/2014 23:59:59.999")
		});
	}
	
	/**
	 * Same scenario as the product case above, through purchasePackage, with identical expected
	 * purchases, bills and access rights.
	 */
	@Test
	public void purchasePackageAferTheRenovationProcess() throws Exception {
		
		this.setRenewalDay(1);
		
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR");
		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "30/4/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("31/3/2014", "31/3/2014 23:59:59.999", "0.0967741 EUR"),
				new BillAssert("1/4/2014", "30/4/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "31/3/2014 23:59:59.999"),
				new AccessRightAssert("1/4/2014", "30/4/2014 23:59:59.999")
		});
	}
	
	/**
	 * Package at 3 EUR with 29 trial days, bought 31 March. Each charge is paired with a credit:
	 * -0.0967741 offsets 31 March, and -2.9 = 3 × 29/30 covers 1–29 April, so only 30 April is
	 * left charged.
	 */
	@Test
	public void purchasePackageAferTheRenovationProcessWithTrialDays() throws Exception {
		
		this.setRenewalDay(1);
		
		// "29 trialDays" is split on the space, so 29 is written to the package before buying.
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR", "29 trialDays");
		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "30/4/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("31/3/2014", "31/3/2014 23:59:59.999", "0.0967741 EUR"),
				new BillAssert("31/3/2014", "31/3/2014 23:59:59.999", "-0.0967741 EUR"),
				new BillAssert("1/4/2014", "30/4/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/4/2014", "29/4/2014 23:59:59.999", "-2.9 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "31/3/2014 23:59:59.999"),
				new AccessRightAssert("1/4/2014", "30/4/2014 23:59:59.999")
		});
	}
	
	/**
	 * Product bought with 30 trial days on 5 December, renewed at month end, then unsubscribed on
	 * 10 January, after the credited days. The bills and access rights are checked after each
	 * step.
	 */
	@Test
	public void test1() throws Exception {
		
		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
		
		// compro el producto							
		this.purchaseProduct("5/12/2013 17:00:00", "3 EUR", "30 trialDays");

		// With renewal day 1, the first purchase is expected to end with December instead of
		// running a full month from the 5th.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/12/2013 23:59:59.999")
		});
		
		// 5–31 December is 27 of 31 days, so the charge is 3 × 27/31 = 2.612903, and the trial
		// adds an equal negative bill.
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR")
		});
		
		// One access right spans the whole first period, while the bill is split into a charge and
		// a credit.
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion mensual
		this.renewPurchases("31/12/2013 17:00:00");
		
		// Renewal on 31 December is expected to add a second purchase starting 1 January and to
		// extend the product purchase to 31 January.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		// The new 1 January purchase bills 1 EUR. January for the product is charged 3 EUR with a
		// credit of 3 × 4/31 = 0.38709676 that covers only 1–4 January.
		this.checkBillings(new BillAssert[] {
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// Baja en curso
		this.unsubscribePurchase("10/01/2014 17:00:00");
		
		// Unsubscribing on 10 January, after the credited days, is expected to leave purchases,
		// bills and access rights exactly as they were after the renewal.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Package version of the previous scenario. After the December renewal no extra 1 EUR purchase
	 * is expected, unlike the product case.
	 */
	@Test
	public void test2() throws Exception {
	
		// compra de paquete y seguimiento
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete
		this.purchasePackage("5/12/2013 17:00:00", "3 EUR", "30 trialDays");
		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/12/2013 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion mensual
		this.renewPurchases("31/12/2013 17:00:00");

		// Only the package purchase exists; renewal just moves its validUntil to 31 January.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		// Same amounts as the product case: full 3 EUR for January, with 3 × 4/31 credited for 1–4
		// January.
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// Baja en curso
		this.unsubscribePurchase("10/01/2014 17:00:00");

		// Unsubscribing on 10 January, past the credited range, changes nothing.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
	}
	
	/**
	 * Same product flow as test1, except the unsubscribe happens on 3 January, inside the credited
	 * 1–4 January range.
	 */
	@Test
	public void test3() throws Exception {
		
		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
		
		// compro el producto						
		this.purchaseProduct("5/12/2013 17:00:00", "3 EUR", "30 trialDays");

		// Before the unsubscribe, every expectation matches test1 step for step.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/12/2013 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion mensual
		this.renewPurchases("31/12/2013 17:00:00");
		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// Baja inmediata
		this.unsubscribePurchase("3/01/2014 17:00:00");
		
		// After the unsubscribe, the product purchase's validUntil is expected to drop back to 4
		// January, the end of the credited days. The 1 January purchase still runs to month end.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new PurchaseAssert("5/12/2013 17:00:00", "4/1/2014 23:59:59.999")
		});
		
		// The full 3 EUR January bill is expected to be gone, and a positive 0.38709676 matches
		// the -0.38709676 credit, so 1–4 January nets to zero.
		this.checkBillings(new BillAssert[] {
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "0.38709676 EUR")
		});
		
		// The product's January access right is cut to 4 January, in line with its purchase.
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "4/1/2014 23:59:59.999")
		});
	}
	
	/**
	 * Package version of test3. Here the early unsubscribe is also expected to create a new
	 * purchase covering the rest of January.
	 */
	@Test
	public void test4() throws Exception {
	
		// compra de paquete y seguimiento
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete
		this.purchasePackage("5/12/2013 17:00:00", "3 EUR", "30 trialDays");
		
		// Up to the renewal, expectations match test2.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/12/2013 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion mensual
		this.renewPurchases("31/12/2013 17:00:00");

		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "31/1/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// Baja inmediata
		this.unsubscribePurchase("3/01/2014 17:00:00");

		// The package purchase now ends 4 January, and a second purchase starts at midnight of 5
		// January and runs to 31 January.
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("5/12/2013 17:00:00", "4/1/2014 23:59:59.999"),
				new PurchaseAssert("5/1/2014", "31/1/2014 23:59:59.999"),
		});
		
		// 0.8709676 = 1 × 27/31 for 5–31 January at 1 EUR, next to the zero-net pair for 1–4
		// January.
		this.checkBillings(new BillAssert[] {
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "2.612903 EUR"),
				new BillAssert("5/12/2013", "31/12/2013 23:59:59.999", "-2.612903 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "-0.38709676 EUR"),
				new BillAssert("1/1/2014", "4/1/2014 23:59:59.999", "0.38709676 EUR"),
				new BillAssert("5/1/2014", "31/1/2014 23:59:59.999", "0.8709676 EUR")
		});
		
		// Three access rights: the first package period, the cut January range, and the new
		// purchase from 5 January.
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("5/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "4/1/2014 23:59:59.999"),
				new AccessRightAssert("5/1/2014", "31/1/2014 23:59:59.999")
		});
	}
	
	/**
	 * Default package bought, renewed, replaced by a 3 EUR package with 30 trial days,
	 * unsubscribed, renewed twice, and finally replaced by another purchase of that package.
	 */
	@Test
	public void test5() throws Exception {	
		
		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete default		
		this.purchaseDefaultPackage("26/11/2013 17:00:00");

		// The default package keeps 1 EUR and no trial days, so no credit appears.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "30/11/2013 23:59:59.999")
		});
		
		// 26–30 November is 5 of 30 days at 1 EUR, 1 × 5/30, which the float stores as 0.16666675.
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999")
		});
		
		// renovo el paquete default
		this.renewPurchases("30/11/2013 17:00:00");
		
		// Renewal on 30 November extends the same purchase to the end of December instead of
		// creating a new one.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00",  "31/12/2013 23:59:59.999")				
		});
		
		// December is billed in full at 1 EUR.
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
				new BillAssert("1/12/2013", "31/12/2013 23:59:59.999", "1 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
				new AccessRightAssert("1/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// compro el paquete que me interesa
		this.initMocks();
		
		// Has to run again after initMocks, because that reset dropped the earlier configuration
		// expectation. Expectations can only be recorded again once the reset has put the control
		// back into record state.
		this.setRenewalDay(1);
		
		// Buying the 3 EUR package on 14 December at 17:00 is expected to end the default purchase
		// at that exact moment.
		this.purchasePackage("14/12/2013 17:00:00", "3 EUR", "30 trialDays");
		
		// The default purchase's validUntil becomes 14/12 17:00 exactly, not the end of a day.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "14/12/2013 17:00:00"),
				new PurchaseAssert("14/12/2013 17:00:00", "31/12/2013 23:59:59.999")				
		});
		
		// The default December bill shrinks to 1–13 December, 1 × 13/31 = 0.41935483. The package
		// is charged 3 × 18/31 = 1.7419353 for 14–31 December, with an equal credit.
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
			    new BillAssert("1/12/2013", "13/12/2013 23:59:59.999", "0.41935483 EUR"),	// TODO analizar si esto es todo bien
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "1.7419353 EUR"),
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "-1.7419353 EUR")
		});
		
		// The default package's December access right is cut at the end of 13 December, the day
		// before the package starts.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "13/12/2013 23:59:59.999"),
			    new AccessRightAssert("14/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// salgo a las 19
		this.unsubscribePurchase("19/12/2013 17:00:00");
		
		// Unsubscribing on 19 December changes nothing yet.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "14/12/2013 17:00:00"),
				new PurchaseAssert("14/12/2013 17:00:00", "31/12/2013 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
			    new BillAssert("1/12/2013", "13/12/2013 23:59:59.999", "0.41935483 EUR"),	// TODO analizar si esto es todo bien
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "1.7419353 EUR"),
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "-1.7419353 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "13/12/2013 23:59:59.999"),
			    new AccessRightAssert("14/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion a fin de mes 
		this.renewPurchases("31/12/2013 17:00:00");

		// The month-end renewal is expected to end the package at 13 January, where its credited
		// days run out, and to add a new purchase from 14 January to month end.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "14/12/2013 17:00:00"),
				new PurchaseAssert("14/12/2013 17:00:00", "13/01/2014 23:59:59.999"),
				new PurchaseAssert("14/01/2014", "31/01/2014 23:59:59.999")				
		});
		
		// 1–13 January is 3 × 13/31 = 1.2580645, credited in full. The new purchase bills 1 ×
		// 18/31 = 0.5806451 for 14–31 January.
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
			    new BillAssert("1/12/2013", "13/12/2013 23:59:59.999", "0.41935483 EUR"),	
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "1.7419353 EUR"),
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "-1.7419353 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "1.2580645 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "-1.2580645 EUR"),
			    new BillAssert("14/01/2014", "31/01/2014 23:59:59.999", "0.5806451 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "13/12/2013 23:59:59.999"),
			    new AccessRightAssert("14/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/01/2014", "13/01/2014 23:59:59.999"),
			    new AccessRightAssert("14/01/2014", "31/01/2014 23:59:59.999")
		});
		
		// renovacion a fin de enero
		this.renewPurchases("13/01/2014 17:00:00");

		// A second renewal on 13 January adds no purchases, bills or access rights.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "14/12/2013 17:00:00"),
				new PurchaseAssert("14/12/2013 17:00:00", "13/01/2014 23:59:59.999"),
				new PurchaseAssert("14/01/2014", "31/01/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
			    new BillAssert("1/12/2013", "13/12/2013 23:59:59.999", "0.41935483 EUR"),	
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "1.7419353 EUR"),
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "-1.7419353 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "1.2580645 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "-1.2580645 EUR"),
			    new BillAssert("14/01/2014", "31/01/2014 23:59:59.999", "0.5806451 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "13/12/2013 23:59:59.999"),
			    new AccessRightAssert("14/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/01/2014", "13/01/2014 23:59:59.999"),
			    new AccessRightAssert("14/01/2014", "31/01/2014 23:59:59.999")
		});
		
		// me compro un paquete cualquiera
		this.initMocks();
		
		// Re-records the configuration after the preceding initMocks reset, for the same reason as
		// before the first package purchase.
		this.setRenewalDay(1);
		 
		// Passing null keeps the 30 trial days stored earlier instead of clearing them. The
		// expectations below contain no credit for this purchase.
		this.purchasePackage("16/01/2014 17:00:00", "3 EUR", null);
	
		// The 14 January purchase is expected to end at 16/01 17:00, when the new package purchase
		// starts.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("26/11/2013 17:00:00", "14/12/2013 17:00:00"),
				new PurchaseAssert("14/12/2013 17:00:00", "13/01/2014 23:59:59.999"),
				new PurchaseAssert("14/01/2014", "16/01/2014 17:00:00"),
				new PurchaseAssert("16/01/2014 17:00:00", "31/01/2014 23:59:59.999")				
		});
		
		// 14–15 January is 1 × 2/31 = 0.06451612 at 1 EUR. 16–31 January is 3 × 16/31 = 1.548387,
		// with no matching credit.
		this.checkBillings(new BillAssert[]{
				new BillAssert("26/11/2013", "30/11/2013 23:59:59.999", "0.16666675 EUR"),
			    new BillAssert("1/12/2013", "13/12/2013 23:59:59.999", "0.41935483 EUR"),	
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "1.7419353 EUR"),
			    new BillAssert("14/12/2013", "31/12/2013 23:59:59.999", "-1.7419353 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "1.2580645 EUR"),
			    new BillAssert("1/01/2014", "13/01/2014 23:59:59.999", "-1.2580645 EUR"),
			    new BillAssert("14/01/2014", "15/01/2014 23:59:59.999", "0.06451612 EUR"),
			    new BillAssert("16/01/2014", "31/01/2014 23:59:59.999", "1.548387 EUR")
		});
		
		// Six access rights in total, one for every billed range above except the credits.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("26/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "13/12/2013 23:59:59.999"),
			    new AccessRightAssert("14/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/01/2014", "13/01/2014 23:59:59.999"),
			    new AccessRightAssert("14/01/2014", "15/01/2014 23:59:59.999"),
			    new AccessRightAssert("16/01/2014", "31/01/2014 23:59:59.999")
		});
		
		 
	}
	
	/**
	 * Default package bought on 28 November, then replaced one hour later by the 3 EUR package
	 * with 30 trial days, followed by an unsubscribe and two renewals.
	 */
	@Test
	public void test6() throws Exception {
		
		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete default		
		this.purchaseDefaultPackage("28/11/2013 17:00:00");

		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "30/11/2013 23:59:59.999")
		});
		
		// 28–30 November is 3 of 30 days at 1 EUR, stored as the float 0.100000024.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.100000024 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999")
		});
		
		// compro el paquete que me interesa
		this.initMocks();
		
		this.setRenewalDay(1);
		
		this.purchasePackage("28/11/2013 18:00:00", "3 EUR", "30 trialDays");
		
		// The default purchase lasts only from 17:00 to 18:00 on the same day.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "28/11/2013 18:00:00"),
				new PurchaseAssert("28/11/2013 18:00:00", "30/11/2013 23:59:59.999")				
		});
		
		// A zero-priced bill whose start and finish are both midnight of 28 November is expected,
		// next to the package charge 3 × 3/30 = 0.29999995 and its credit.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "28/11/2013", "0 EUR"),
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.29999995 EUR"),
			    new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "-0.29999995 EUR")
		});
		
		// Matching the zero bill, the default package's access right starts and ends at midnight
		// of 28 November.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "28/11/2013"),
			    new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999")
		});
		
		// salgo a las 29
		this.unsubscribePurchase("29/11/2013 17:00:00");
		
		// Unsubscribing on 29 November leaves everything as it was after the package purchase.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "28/11/2013 18:00:00"),
				new PurchaseAssert("28/11/2013 18:00:00", "30/11/2013 23:59:59.999")							
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "28/11/2013", "0 EUR"),
			    new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.29999995 EUR"),
			    new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "-0.29999995 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "28/11/2013"),
			    new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999")
		});
		
		// renovacion a fin de diciembre 
		this.renewPurchases("30/11/2013 17:00:00");

		// Renewal on 30 November ends the package at 28 December and adds a purchase from 29 to 31
		// December.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "28/11/2013 18:00:00"),
				new PurchaseAssert("28/11/2013 18:00:00", "28/12/2013 23:59:59.999"),
				new PurchaseAssert("29/12/2013", "31/12/2013 23:59:59.999")				
		});
		
		// 1–28 December is 3 × 28/31 = 2.7096772, credited in full. The new purchase bills 1 ×
		// 3/31 = 0.0967741 for its three days.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "28/11/2013", "0 EUR"),
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.29999995 EUR"),
			    new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "-0.29999995 EUR"),
			    new BillAssert("1/12/2013", "28/12/2013 23:59:59.999", "2.7096772 EUR"),
			    new BillAssert("1/12/2013", "28/12/2013 23:59:59.999", "-2.7096772 EUR"),
			    new BillAssert("29/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "28/11/2013"),
			    new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "28/12/2013 23:59:59.999"),
			    new AccessRightAssert("29/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovacion a fin de enero
		this.renewPurchases("31/12/2013 17:00:00");

		// Renewal on 31 December extends the 29 December purchase to 31 January instead of adding
		// a purchase.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "28/11/2013 18:00:00"),
				new PurchaseAssert("28/11/2013 18:00:00", "28/12/2013 23:59:59.999"),
				new PurchaseAssert("29/12/2013", "31/1/2014 23:59:59.999")				
		});
		
		// January for that purchase is billed in full at 1 EUR.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "28/11/2013", "0 EUR"),
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.29999995 EUR"),
			    new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "-0.29999995 EUR"),
			    new BillAssert("1/12/2013", "28/12/2013 23:59:59.999", "2.7096772 EUR"),
			    new BillAssert("1/12/2013", "28/12/2013 23:59:59.999", "-2.7096772 EUR"),
			    new BillAssert("29/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR"),
			    new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "1 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "28/11/2013"),
			    new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999"),
			    new AccessRightAssert("1/12/2013", "28/12/2013 23:59:59.999"),
			    new AccessRightAssert("29/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Default package bought on 28 November and renewed twice in place, then replaced mid-January
	 * by the 3 EUR package with 30 trial days.
	 */
	@Test
	public void test7() throws Exception {
		
		// Compra de productos default, renovaciones de purchases, compras de packages
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete default		
		this.purchaseDefaultPackage("28/11/2013 17:00:00");

		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "30/11/2013 23:59:59.999")
		});
		
		// Same 3/30 charge at 1 EUR as in test6.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.100000024 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999")
		});
		
		// renovo la purchase del package en curso
		this.renewPurchases("30/11/2013 17:00:00");
		
		// Each renewal moves the single purchase's validUntil to the next month end.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "31/12/2013 23:59:59.999")			
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.100000024 EUR"),
				new BillAssert("1/12/2013", "31/12/2013 23:59:59.999", "1 EUR")
			
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999"),
				new AccessRightAssert("1/12/2013", "31/12/2013 23:59:59.999")
		});
		
		// renovo la purchase del package en curso
		this.renewPurchases("31/12/2013 17:00:00");
		
		// After the second renewal the purchase reaches 31 January, with three bills and three
		// access rights.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "31/1/2014 23:59:59.999")			
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.100000024 EUR"),
				new BillAssert("1/12/2013", "31/12/2013 23:59:59.999", "1 EUR"),
				new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "1 EUR")
			
		});		
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999"),
				new AccessRightAssert("1/12/2013", "31/12/2013 23:59:59.999"),
				new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});		
		
		// compro el paquete que me interesa
		this.initMocks();
		
		this.setRenewalDay(1);
		
		// Bought at 18:00 on 18 January, so the default purchase is expected to end exactly then.
		this.purchasePackage("18/01/2014 18:00:00", "3 EUR", "30 trialDays");
		
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("28/11/2013 17:00:00", "18/01/2014 18:00:00"),
				new PurchaseAssert("18/01/2014 18:00:00", "31/1/2014 23:59:59.999")				
		});
		
		// The default January bill becomes 1 × 17/31 = 0.54838705 for 1–17 January. The package is
		// charged 3 × 14/31 = 1.3548384 for 18–31 January, with an equal credit.
		this.checkBillings(new BillAssert[]{
				new BillAssert("28/11/2013", "30/11/2013 23:59:59.999", "0.100000024 EUR"),
				new BillAssert("1/12/2013", "31/12/2013 23:59:59.999", "1 EUR"),
			    new BillAssert("1/1/2014", "17/1/2014 23:59:59.999", "0.54838705 EUR"), 
			    new BillAssert("18/1/2014", "31/1/2014 23:59:59.999", "1.3548384 EUR"),
			    new BillAssert("18/1/2014", "31/1/2014 23:59:59.999", "-1.3548384 EUR")
		});
		
		// The default package's January access right stops at the end of 17 January.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("28/11/2013", "30/11/2013 23:59:59.999"),
				new AccessRightAssert("1/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "17/1/2014 23:59:59.999"),
			    new AccessRightAssert("18/1/2014", "31/1/2014 23:59:59.999")
		});
		
		
	}
	
	/**
	 * Product with 30 trial days bought on 31 December, then renewed on 31 December, 31 January
	 * and 28 February. Each late renewal is expected to add one further full month.
	 */
	@Test
	public void test8() throws Exception {

		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
			
		// compro el producto
		this.purchaseProduct("31/12/2013 17:00:00", "3 EUR", "30 trialDays");
		
		// A purchase on the last day of the month runs through the whole next month.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/12/2013 17:00:00", "31/01/2014 23:59:59.999")				
		});

		// 31 December is 3 × 1/31, credited in full. January is charged 3 EUR with a credit of 3 ×
		// 30/31 = 2.9032257 for 1–30 January, leaving 31 January charged.
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR"),	// TODO analizar si esto es todo bien
			    new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/1/2014", "30/1/2014 23:59:59.999", "-2.9032257 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// renovacion a fin de mes
		this.renewPurchases("31/12/2013 17:00:00");
		
		// The same-day renewal adds the 1 January purchase billed 1 EUR, as in test1.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new PurchaseAssert("31/12/2013 17:00:00", "31/1/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR"),	
			    new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/1/2014", "30/1/2014 23:59:59.999", "-2.9032257 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("31/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999")
		});
		
		// me olvido de renovar los llevo hasta fin de febrero (para ciclos de 31 days)
		this.renewPurchases("31/01/2014 17:00:00");

		// Renewal on 31 January extends both purchases to 28 February. Each bills a full month
		// with no credit: 1 EUR and 3 EUR.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("1/01/2014", "28/2/2014 23:59:59.999"),
				new PurchaseAssert("31/12/2013 17:00:00", "28/2/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR"),	
			    new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/1/2014", "30/1/2014 23:59:59.999", "-2.9032257 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR")
		});
		
		// Two identical February access rights are expected, one per purchase. The sort in
		// checkAccessRights keeps them adjacent, and they compare equal.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("31/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999"),
			    new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999"),
			    new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999")
		});
		
		// me olvido de renovar de nuevo, y renovo a fin de marzo! 
		this.renewPurchases("28/02/2014 17:00:00");
		
		// Renewal on 28 February extends both purchases to 31 March, again with one full bill
		// each.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("1/01/2014", "31/3/2014 23:59:59.999"),
				new PurchaseAssert("31/12/2013 17:00:00", "31/3/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("1/01/2014", "31/1/2014 23:59:59.999", "1 EUR"),
				new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "0.0967741 EUR"),	
			    new BillAssert("31/12/2013", "31/12/2013 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/1/2014", "31/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/1/2014", "30/1/2014 23:59:59.999", "-2.9032257 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/3/2014", "31/3/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("1/3/2014", "31/3/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("1/01/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("31/12/2013", "31/12/2013 23:59:59.999"),
			    new AccessRightAssert("1/1/2014", "31/1/2014 23:59:59.999"),
			    new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999"),
			    new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999"),
			    new AccessRightAssert("1/3/2014", "31/3/2014 23:59:59.999"),
			    new AccessRightAssert("1/3/2014", "31/3/2014 23:59:59.999")
		});
				
	}

	/**
	 * Renewal day null selects periods counted from the purchase day instead of fixed month
	 * starts.
	 */
	@Test
	public void test9() throws Exception {

		// compra y seguimiento de sus compras que se renuevan a mes vencido
		
		// config
		this.setRenewalDay(null);
			
		// compro el producto
		this.purchaseProduct("31/12/2013 17:00:00", "3 EUR", "30 trialDays");
		
		// Bought 31 December, the purchase is expected to last until 30 January.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/12/2013 17:00:00", "30/1/2014 23:59:59.999")				
		});

		// The whole first period is billed 3 EUR and fully credited.
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "-3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/12/2013", "30/1/2014 23:59:59.999")
		});
		
		// renovacion a fin de mes
		this.renewPurchases("30/1/2014 17:00:00");
		
		// Renewal on 30 January adds a purchase from 31 January, and both purchases end 27
		// February.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014", "27/2/2014 23:59:59.999"),
				new PurchaseAssert("31/12/2013 17:00:00", "27/2/2014 23:59:59.999")				
		});
		
		// Both purchases bill full amounts for 31 January–27 February: 1 EUR and 3 EUR.
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "-3 EUR"),
			    new BillAssert("31/01/2014", "27/2/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("31/1/2014", "27/2/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/12/2013", "30/1/2014 23:59:59.999"),
				new AccessRightAssert("31/01/2014", "27/2/2014 23:59:59.999"),
			    new AccessRightAssert("31/1/2014", "27/2/2014 23:59:59.999")
		});
		
		// me olvido de renovar de nuevo, y renovo a fin de marzo! 
		this.renewPurchases("27/2/2014 17:00:00");
		
		// Renewal on 27 February moves both purchases to 30 March, with periods starting 28
		// February.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014", "30/3/2014 23:59:59.999"),
				new PurchaseAssert("31/12/2013 17:00:00", "30/3/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("31/12/2013", "30/1/2014 23:59:59.999", "-3 EUR"),
			    new BillAssert("31/1/2014", "27/2/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("31/1/2014", "27/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("28/2/2014", "30/3/2014 23:59:59.999", "1 EUR"),
			    new BillAssert("28/2/2014", "30/3/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/12/2013", "30/1/2014 23:59:59.999"),
				new AccessRightAssert("31/1/2014", "27/2/2014 23:59:59.999"),
			    new AccessRightAssert("31/1/2014", "27/2/2014 23:59:59.999"),
			    new AccessRightAssert("28/2/2014", "30/3/2014 23:59:59.999"),
			    new AccessRightAssert("28/2/2014", "30/3/2014 23:59:59.999")
		});
				
	}
	
	/**
	 * Package with 30 trial days bought 31 January, then renewed the same day, unsubscribed
	 * mid-February and renewed at the end of February.
	 */
	@Test
	public void test10() throws Exception {

		// compra y seguimiento de sus compras
		
		// config
		this.setRenewalDay(1);
			
		// compro el paquete
		this.purchasePackage("31/1/2014 17:00:00", "3 EUR", "30 trialDays");
		
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014 17:00:00", "28/2/2014 23:59:59.999")				
		});

		// 31 January is 3 × 1/31. February is charged 3 EUR and credited in full, because its 28
		// days lie inside the trial.
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "0.0967741 EUR"),
			    new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "-3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/1/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999")
		});
		
		// renovacion a fin de mes
		this.renewPurchases("31/1/2014 17:00:00");
		
		// A renewal on the purchase day itself changes nothing.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014 17:00:00", "28/2/2014 23:59:59.999")			
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "0.0967741 EUR"),
			    new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "-3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/1/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999")
		});
				
		// salida en mitad de febrero!
		this.unsubscribePurchase("16/2/2014 17:00:00");
		
		// Unsubscribing on 16 February changes nothing before the renewal.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014 17:00:00", "28/2/2014 23:59:59.999")				
		});
		
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "0.0967741 EUR"),
			    new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "-3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/1/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999")
		});
				
		// Me olvido de renovar, y renuevo fuera de fecha!  
		this.renewPurchases("28/2/2014 17:00:00");
		
		// Renewal on 28 February ends the package at 2 March and adds a purchase starting at
		// midnight of 3 March.
		this.checkPurchases(new PurchaseAssert[]{
				new PurchaseAssert("31/1/2014 17:00:00", "2/3/2014 23:59:59.999"),
				new PurchaseAssert("3/3/2014 0:00:00", "31/3/2014 23:59:59.999")				
		});
		
		// 1–2 March is 3 × 2/31 = 0.19354838, credited. 3–31 March is 1 × 29/31 = 0.9354838.
		this.checkBillings(new BillAssert[]{
				new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "0.0967741 EUR"),
			    new BillAssert("31/1/2014", "31/1/2014 23:59:59.999", "-0.0967741 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "3 EUR"),
			    new BillAssert("1/2/2014", "28/2/2014 23:59:59.999", "-3 EUR"),
			    new BillAssert("1/3/2014", "2/3/2014 23:59:59.999", "0.19354838 EUR"),
			    new BillAssert("1/3/2014", "2/3/2014 23:59:59.999", "-0.19354838 EUR"),
			    new BillAssert("3/3/2014", "31/3/2014 23:59:59.999", "0.9354838 EUR")
		});
		
		// Four access rights, matching every non-credit bill range.
		this.checkAccessRights(new AccessRightAssert[]{
				new AccessRightAssert("31/1/2014", "31/1/2014 23:59:59.999"),
				new AccessRightAssert("1/2/2014", "28/2/2014 23:59:59.999"),
			    new AccessRightAssert("1/3/2014", "2/3/2014 23:59:59.999"),
			    new AccessRightAssert("3/3/2014", "31/3/2014 23:59:59.999")
		});
				
	}
	
	/**
	 * Two-month package with renewal day 1 and no trial. A single purchase and a single 3 EUR bill
	 * are expected, both ending 30 April.
	 */
	@Test
	public void test11() throws Exception {

		// compra de un package con dos meses a una renovacion fija
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete con dos meses
		int months = 2;		
		// The int argument selects the four-argument overload, which passes null trial days.
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR", months);
		
		// compruebo las compras, facturas y derechos de acceso		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "30/4/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {
				new BillAssert("31/3/2014", "30/4/2014 23:59:59.999", "3 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "30/4/2014 23:59:59.999")
		});
		
	}	
			
	/**
	 * Three-month package with 30 trial days and renewal day 1.
	 */
	@Test
	public void test12() throws Exception {

		// compra de un package con 30 trialdays y tres meses a una renovacion fija
		
		// config
		this.setRenewalDay(1);
		
		// compro el paquete con tres meses
		int months = 3;		
		// Passes both trial days and months, so the five-argument purchasePackage overload runs.
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR", "30 trialDays", months);
		
		// compruebo las compras, facturas y derechos de acceso		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "31/5/2014 23:59:59.999")
		});
		
		// 6.0967741 = 3 × 1/31 + 3 + 3, for 31 March to 31 May. The credit 3.048387 equals
		// 6.0967741 × 31/62, since 31 March–30 April is 31 of the 62 days billed.
		this.checkBillings(new BillAssert[] {			
				new BillAssert("31/3/2014", "31/5/2014 23:59:59.999", "6.0967741 EUR"),				
			    new BillAssert("31/3/2014", "30/4/2014 23:59:59.999", "-3.048387 EUR")	
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "31/5/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Two-month package with renewal day null and no trial.
	 */
	@Test
	public void test13() throws Exception {

		// compra de un package con dos meses a una renovacion por dia desde la compra
		
		// config
		this.setRenewalDay(null);
		
		// compro el paquete con dos meses
		int months = 2;		
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR", months);
		
		// compruebo las compras, facturas y derechos de acceso		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "30/5/2014 23:59:59.999")
		});
		
		// Two months counted from 31 March end on 30 May, billed 3 × 2 = 6 EUR in one bill.
		this.checkBillings(new BillAssert[] {
				new BillAssert("31/3/2014", "30/5/2014 23:59:59.999", "6 EUR")
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "30/5/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Three-month package with 30 trial days and renewal day null.
	 */
	@Test
	public void test14() throws Exception {

		// compra de un package con 30 trialdays y tres meses a una renovacion por dia desde la compra
		
		// config
		this.setRenewalDay(null);
		
		// compro el paquete con tres meses
		int months = 3;		
		this.purchasePackage("31/3/2014 17:00:00", "3 EUR", "30 trialDays", months);
		
		// compruebo las compras, facturas y derechos de acceso		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 17:00:00", "29/6/2014 23:59:59.999")
		});
		
		// 9 EUR = 3 × 3 for 31 March–29 June, which is 91 days. The credit is 9 × 31/91 =
		// 3.0659342 for the 31 days up to 30 April.
		this.checkBillings(new BillAssert[] {			
				new BillAssert("31/3/2014", "29/6/2014 23:59:59.999", "9 EUR"),				
			    new BillAssert("31/3/2014", "30/4/2014 23:59:59.999", "-3.0659342 EUR")	
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "29/6/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Same as test14 but bought at 23:59:59. The expectations are identical, so the purchase time
	 * within the day does not shift any range.
	 */
	@Test
	public void test15() throws Exception {

		// compra de un package con 30 trialdays y tres meses a una renovacion por dia desde la compra
		
		// config
		this.setRenewalDay(null);
		
		// compro el paquete con tres meses
		int months = 3;		
		// Only the contract time differs from test14.
		this.purchasePackage("31/3/2014 23:59:59", "3 EUR", "30 trialDays", months);
		
		// compruebo las compras, facturas y derechos de acceso		
		this.checkPurchases(new PurchaseAssert[] {
				new PurchaseAssert("31/3/2014 23:59:59", "29/6/2014 23:59:59.999")
		});
		
		this.checkBillings(new BillAssert[] {			
				new BillAssert("31/3/2014", "29/6/2014 23:59:59.999", "9 EUR"),				
			    new BillAssert("31/3/2014", "30/4/2014 23:59:59.999", "-3.0659342 EUR")	
		});
		
		this.checkAccessRights(new AccessRightAssert[] {
				new AccessRightAssert("31/3/2014", "29/6/2014 23:59:59.999")
		});
		
	}
	
	/**
	 * Checks that a purchase stopped on 20 February keeps its stored cancelation date when a later
	 * default-package purchase happens.
	 */
	@Test
	public void cancelationDateShoudntBeOverrided() throws Exception {
	
		String firstPurchaseDate = "15/1/2014 17:00:00";
		String cancelationDate= "20/2/2014 14:00:00";
		String secondPurchase = "25/2/2014 20:00:00";
		
		// Recorded before the first purchase helper calls replay.
		this.setRenewalDay(1);
		
		// primera compra
		this.purchasePackage(firstPurchaseDate, "3 EUR", "30 trialDays");
		
		// salida voluntaria
		CalendarUtils.setNow(getCalendar(cancelationDate));
		// stopAutoRenewalPurchase returns a collection, and only its first element is used. It
		// must contain at least one purchase, or next() throws.
		PurchaseTO cancelled = clientPurchaseFacadeDelegate.stopAutoRenewalPurchase(purchaseTO.getPurchaseId()).iterator().next();
		// The purchase is read back by id through the admin delegate, so the assertion checks the
		// stored cancelation date, not the returned object.
		Assert.assertEquals(DateUtils.toString(stringToCalendar(cancelationDate)), DateUtils.toString(this.getPurchaseById(cancelled.getPurchaseId()).getCancelationDate()));
		
		// segunda compra
		mocksControl.verify();
		// verify runs first so the first purchase's expectations are checked. reset then lets new
		// expectations be recorded; initMocks resets again and re-records the shared ones.
		mocksControl.reset();
		this.initMocks();
		
		// Needed again because the resets removed the earlier configuration expectation.
		this.setRenewalDay(1);
		
		// A default-package purchase on 25 February must leave the first purchase's cancelation
		// date untouched.
		this.purchaseDefaultPackage(secondPurchase);
		
		// la fecha de cancelacion de la primera compra debe mantenerse igual
		Assert.assertEquals(DateUtils.toString(stringToCalendar(cancelationDate)), DateUtils.toString(this.getPurchaseById(cancelled.getPurchaseId()).getCancelationDate()));
	
	}
	
	// PRIVATE

	private PurchaseTO getPurchaseById(Long purchaseId)
			throws InstanceNotFoundException, InternalErrorException {
		// Goes through the admin delegate rather than the DAO, so the lookup is what the facade
		// returns for that id.
		return adminPurchaseFacadeDelegate.findPurchaseById(purchaseId);
	}
	
	/**
	 * Resets the control to record state, then records with anyTimes the lookups the facade may
	 * repeat: the default package, productTO's items, the included products of both packages, and
	 * the default package's availability for this session. findPropertiesConfiguration and the
	 * per-purchase availability lookups are not recorded here, so callers follow initMocks with
	 * setRenewalDay and a purchase helper.
	 */
	private void initMocks() throws Exception {
				
		// reset
		mocksControl.reset();
		
		// default package
		EasyMock.expect(this.configurationFacadeDelegateMock.findDefaultBasicPackage(EasyMock.isA(String.class))).andReturn(defaultPackageTO).anyTimes();
		
		// products for the default package
		Collection<ProductItemTO> productItems = new ArrayList<ProductItemTO>();
		// Item with only the product id set; every other constructor argument is null.
		ProductItemAllAppsTO productItemTO = new ProductItemAllAppsTO(
				null,
				productTO.getId(),
				null,
				null,
				null
		);
		productItems.add(productItemTO);
		// Matched on productTO's exact id; any other id falls back to the nice control's default
		// return value.
		EasyMock.expect(this.productFacadeDelegateMock.findProductItemsByProductId(productTO.getId())).andReturn(productItems).anyTimes();

		// package
		Collection<ProductTO> includedProductTOs = new ArrayList<ProductTO>();
		includedProductTOs.add(productTO);		
		// Both packages return the same one-element list holding productTO, mirroring the
		// ProductIncludedTO rows created in set-up.
		EasyMock.expect(packageFacadeDelegateMock.findIncludedProductsByPackageId(packageTO.getId())).andReturn(includedProductTOs).anyTimes();
		EasyMock.expect(packageFacadeDelegateMock.findIncludedProductsByPackageId(defaultPackageTO.getId())).andReturn(includedProductTOs).anyTimes();
		// Lets purchaseDefaultPackage proceed without recording anything of its own, since that
		// helper only sets the clock and calls replay.
		EasyMock.expect(packageFacadeDelegateMock.findAvailableBasicPackageById(sessionAccountingTO.getSessionAccountingId(), defaultPackageTO.getId())).andReturn(defaultPackageTO).anyTimes();

	}
	
	/**
	 * Chosen for literal arguments such as setRenewalDay(1); it boxes the value and delegates.
	 * setRenewalDay(null) cannot match an int, so it resolves to the Integer overload.
	 */
	private void setRenewalDay(int day) throws InternalErrorException {
		setRenewalDay(new Integer(day));
	}
	
	/**
	 * Null means no fixed renewal day: firstDayRenewal is null and fixedDayRenewal false. Any
	 * non-null day turns fixed-day renewal on.
	 */
	private void setRenewalDay(Integer day) throws InternalErrorException {
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO();
		purchaseConfigTO.setFirstDayRenewal(day);
		
		if (day != null) {
			purchaseConfigTO.setFixedDayRenewal(true);
		} else {
			purchaseConfigTO.setFixedDayRenewal(false);
		}
		
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);
		
		// atLeastOnce makes every later mocksControl.verify fail if the facade never read the
		// configuration after replay. The expectation must be recorded before replay, which the
		// purchase helpers call.
		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration())
		.andReturn(propertiesConfigurationTO).atLeastOnce();
	}
	
	/**
	 * Creates the room first and then the guest and session, which share one id and point to that
	 * room.
	 */
	private void createUser() throws Exception {
		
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
		// Session start is the Calendar built from 0 milliseconds. No finish day is given, and the
		// session is neither disabled nor inactive.
		Calendar startDay = CalendarUtils.getCalendar(0L);
		Calendar finishDay = null;
		boolean disabled = false;
		boolean inactive = false;
		
		// create room
		RoomTO roomTO = new RoomTO(roomId, "", null);
		// The room row is created before the session that refers to roomId.
		sqlRoomDAO.create(connection, roomTO);
		
		// create user
		guestTO = new GuestTO(
				sessionAccountingId, 
				guestTitle, 
				name, 
				surname, 
				birthday,
				phoneNumber, 
				mobilephoneNumber, 
				email,
				address, 
				zipcode, 
				city, 
				country, 
				countryOfOrigin, 
				locale
		);
				
		// Kept in a field because every helper reads its session id and deleteUser reads its room
		// id.
		sessionAccountingTO = new SessionAccountingTO(
				sessionAccountingId, 
				roomId, 
				startDay, 
				finishDay, 
				disabled, 
				inactive
		);
		
		sqlGuestDAO.create(connection, guestTO);
		sqlSessionAccountingDAO.create(connection, sessionAccountingTO);
		
	}
	
	/**
	 * Removes the room first, outside any try. Guest and session removals ignore any exception
	 * they throw.
	 */
	private void deleteUser() throws InstanceNotFoundException, InternalErrorException {
		
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();

		// delete room
		sqlRoomDAO.remove(connection, sessionAccountingTO.getRoomId());
		
		// delete user
		try {
			sqlGuestDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) {}
		try {
			sqlSessionAccountingDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) {}
		
	}	
	
	/**
	 * Monthly, automatically renewed product at 1 EUR in the set-up currency. Every optional
	 * attribute is null and client purchase is not denied.
	 */
	private void createProduct() throws Exception {
				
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

		boolean clientPurchaseDenied = false;

		productTO = new ProductTO(
				id, name, nameI18n, descriptionI18n, shortDescriptionI18n, new ImageAttribute(logoPath, logo),
				price,
				subscriptionType,
				renovationType,
				tagTreeNodeId, initialPrice, initialPriceDurationDays,
				startTime, finishTime, active, currencyId,
				discount, registrationFee, trialDays, new ImageAttribute(imageFileName, image),
				clientPurchaseDenied
		);
		
		// Reassigned from the DAO's return value so productTO carries the id used by the package
		// links and the mocks.
		productTO = sqlProductDAO.create(connection, productTO);

	}

	/**
	 * Rewrites productTO with a new price and trial days. A null argument keeps the current value
	 * instead of clearing it, so earlier trial days survive a later null. Client purchase denial
	 * is always written as false.
	 */
	private void updateProduct(Integer trialDays, Float price) throws InstanceNotFoundException, InternalErrorException {

		productTO =  new ProductTO(
				productTO.getId(), 
				productTO.getName(), 
				productTO.getNameI18n(), 
				productTO.getDescriptionI18n(), 
				productTO.getShortDescriptionI18n(), 
				productTO.getLogoFileName(), 
				(price != null ? price : productTO.getPrice()), 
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
				(trialDays != null ? trialDays : productTO.getTrialDays()), 
				productTO.getImageFileName(), 
				false);
		
		// Persists the rebuilt product under the same id, so later facade reads see the new price.
		sqlProductDAO.update(connection, productTO);
	}
	
	private void deleteProduct() {
		
		Long productId = productTO.getId();
		
		try {
			sqlProductDAO.remove(connection, productId);
		} catch (Exception e) {}
	}

	/**
	 * Same attributes as the product, stored as a basic package with null customization ids, plus
	 * a row linking it to productTO.
	 */
	private void createPackage() throws Exception {
		
		Long id = null;
		String name = "packageName";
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

		boolean clientPurchaseDenied = false;

		packageTO = new BasicPackageTO(
				id, name, nameI18n, descriptionI18n, shortDescriptionI18n, new ImageAttribute(logoPath, logo),
				price,
				subscriptionType,
				renovationType,
				tagTreeNodeId, initialPrice, initialPriceDurationDays,
				startTime, finishTime, active, currencyId,
				discount, registrationFee, trialDays, null, null, new ImageAttribute(imageFileName, image),
				clientPurchaseDenied
		);
		
		// Reassigned to pick up the id the link row and the mocks need.
		packageTO = sqlPackageDAO.create(connection, packageTO);

		// Needs productTO's id, so createProduct must run first.
		sqlProductIncludedDAO.create(connection, new ProductIncludedTO(null, packageTO.getId(), productTO.getId()));
		
	}

	/**
	 * Same null-means-keep rule as updateProduct, but it carries over the package's own
	 * customization ids and client-purchase flag.
	 */
	private void updatePackage(Integer trialDays, Float price) throws InstanceNotFoundException, InternalErrorException {

		packageTO =  new BasicPackageTO(
				packageTO.getId(), 
				packageTO.getName(), 
				packageTO.getNameI18n(), 
				packageTO.getDescriptionI18n(), 
				packageTO.getShortDescriptionI18n(), 
				packageTO.getLogoFileName(), 
				(price != null ? price : packageTO.getPrice()), 
				packageTO.getSubscriptionType(), 
				packageTO.getRenovationType(), 
				packageTO.getTagTreeNodeId(), 
				packageTO.getInitialPrice(), 
				packageTO.getInitialPriceDurationDays(), 
				packageTO.getStartTime(), 
				packageTO.getFinishTime(), 
				packageTO.isActive(), 
				packageTO.getCurrencyId(), 
				packageTO.getDiscount(), 
				packageTO.getRegistrationfee(), 
				(trialDays != null ? trialDays : packageTO.getTrialDays()), 
				packageTO.getStbCustomizationId(), 
				packageTO.getPcCustomizationId(), 
				packageTO.getImageFileName(), 
				packageTO.isClientPurchaseDenied());
		
		// Persists the rebuilt package under its existing id.
		sqlPackageDAO.update(connection, packageTO);
	}
	
	private void deletePackage() {
		
		Long packageId = packageTO.getId();

		try {
			sqlPackageDAO.remove(connection, packageId);
		} catch (Exception e) {}
	}

	/**
	 * Identical to createPackage apart from the name, and linked to the same product.
	 */
	private void createDefaultPackage() throws Exception {
		
		Long id = null;
		String name = "defaultPackage";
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

		boolean clientPurchaseDenied = false;

		defaultPackageTO = new BasicPackageTO(
				id, name, nameI18n, descriptionI18n, shortDescriptionI18n, new ImageAttribute(logoPath, logo),
				price,
				subscriptionType,
				renovationType,
				tagTreeNodeId, initialPrice, initialPriceDurationDays,
				startTime, finishTime, active, currencyId,
				discount, registrationFee, trialDays, null, null, new ImageAttribute(imageFileName, image),
				clientPurchaseDenied
		);
		
		// Reassigned to pick up the generated id, which the mocks in initMocks match on.
		defaultPackageTO = sqlPackageDAO.create(connection, defaultPackageTO);

		sqlProductIncludedDAO.create(connection, new ProductIncludedTO(null, defaultPackageTO.getId(), productTO.getId()));
		
	}
	
	private void deleteDefaultPackage() {
		
		Long packageId = defaultPackageTO.getId();

		try {
			sqlPackageDAO.remove(connection, packageId);
		} catch (Exception e) {}
	}
	
	/**
	 * Exceptions are rethrown unchecked, so set-up fails with the original cause instead of
	 * reaching createProduct with a null currencyTO.
	 */
	private void createCurrency() {
		try {
			currencyTO = sqlCurrencyDAO.create(connection, new CurrencyTO(null, "EUR"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private void deleteCurrencies() {
		try {
			// Clears every currency row, not only the one created in set-up.
			sqlCurrencyDAO.removeAll(connection);
		} catch (Exception e) {}
	}

	
	/**
	 * Null trial days here mean "keep the stored value", not "no trial".
	 */
	private void purchaseProduct(String now, String priceAsString) throws InstanceNotFoundException, InternalErrorException {
		purchaseProduct(now, priceAsString, null);
	}
	
	/**
	 * Writes the price and trial days to the product, fixes the clock, records the
	 * product-availability lookup, switches to replay and buys. Expectations recorded earlier by
	 * initMocks and setRenewalDay become active at the same replay.
	 */
	private void purchaseProduct(String now, String priceAsString, String trialDaysAsString) throws InstanceNotFoundException, InternalErrorException {

		Integer trialDays = null;
		if (trialDaysAsString != null) {
			// "30 trialDays" splits on the space to give 30.
			trialDays = new Integer(trialDaysAsString.split(" ")[0]);
		}
		
		// "3 EUR" splits to "3"; the currency word is ignored, and the price is always stored in
		// the set-up currency.
		this.updateProduct(trialDays, new Float(priceAsString.split(" ")[0]));
		
		// Set now date		
		CalendarUtils.setNow(this.getCalendar(now));
		
		// Mock ProductFacadeDelegate
		EasyMock.expect(productFacadeDelegateMock.findAvailableProductById(sessionAccountingTO.getSessionAccountingId(), productTO.getId())).andReturn(productTO).anyTimes();
		// Nothing can be recorded after this until a reset, which is why later purchases in one
		// test are preceded by initMocks and setRenewalDay.
		mocksControl.replay();
		
		// Stored in purchaseTO for later unsubscribe calls.
		purchaseTO = adminPurchaseFacadeDelegate.purchaseProduct(new PurchaseProductParamsTO(productTO.getId(), sessionAccountingTO.getSessionAccountingId())).getPurchaseTO();
		
	}
	
	private void purchasePackage(String now, String priceAsString) throws InstanceNotFoundException, InternalErrorException {
		// The null literal picks the String trial-days overload, because null cannot bind to the
		// int months parameter.
		purchasePackage(now, priceAsString, null);
	}
	
	/**
	 * Months without trial days; the trial-days argument is passed as null.
	 */
	private void purchasePackage(String now, String priceAsString, int months) throws InstanceNotFoundException, InternalErrorException {
		purchasePackage(now, priceAsString, null, months);
	}
	
	/**
	 * Package counterpart of the product purchase: update, set the clock, record availability,
	 * replay, buy.
	 */
	private void purchasePackage(String now, String priceAsString, String trialDaysAsString) throws InstanceNotFoundException, InternalErrorException {
		
		Integer trialDays = null;
		if (trialDaysAsString != null) {
			trialDays = new Integer(trialDaysAsString.split(" ")[0]);
		}
		
		this.updatePackage(trialDays, new Float(priceAsString.split(" ")[0]));	
		
		// Set now date		
		CalendarUtils.setNow(this.getCalendar(now));
		
		// Mock PackageFacadeDelegate
		EasyMock.expect(packageFacadeDelegateMock.findAvailableBasicPackageById(sessionAccountingTO.getSessionAccountingId(), packageTO.getId())).andReturn(packageTO).anyTimes();
		mocksControl.replay();
		
		purchaseTO = adminPurchaseFacadeDelegate.purchasePackage(packageTO.getId(), sessionAccountingTO.getSessionAccountingId());
		
	}
	
	/**
	 * Same steps as the three-argument version, but it calls the facade overload that takes
	 * months, with null as its second argument.
	 */
	private void purchasePackage(String now, String priceAsString, String trialDaysAsString, int months) throws InstanceNotFoundException, InternalErrorException {
		
		Integer trialDays = null;
		if (trialDaysAsString != null) {
			trialDays = new Integer(trialDaysAsString.split(" ")[0]);
		}
		
		this.updatePackage(trialDays, new Float(priceAsString.split(" ")[0]));	
		
		// Set now date		
		CalendarUtils.setNow(this.getCalendar(now));
		
		// Mock PackageFacadeDelegate
		EasyMock.expect(packageFacadeDelegateMock.findAvailableBasicPackageById(sessionAccountingTO.getSessionAccountingId(), packageTO.getId())).andReturn(packageTO).anyTimes();
		mocksControl.replay();
		
		purchaseTO = adminPurchaseFacadeDelegate.purchasePackage(packageTO.getId(), null, sessionAccountingTO.getSessionAccountingId(), months);
		
	}
	
	/**
	 * No price or trial update, so the default package keeps 1 EUR and no trial days. Its
	 * availability lookup was recorded in initMocks, so only the clock is set before replay.
	 */
	private void purchaseDefaultPackage(String now) throws InstanceNotFoundException, InternalErrorException {
		
		// Set now date		
		CalendarUtils.setNow(this.getCalendar(now));
		
		mocksControl.replay();
		
		purchaseTO = adminPurchaseFacadeDelegate.purchasePackage(defaultPackageTO.getId(), sessionAccountingTO.getSessionAccountingId());
		
	}
	
	/**
	 * Unlike the other helpers, this does not move CalendarUtils' clock; the date goes to the
	 * facade as processDate. A SessionDisabledException is swallowed, so renewal on a disabled
	 * session ends quietly.
	 */
	private void renewPurchases(String now) throws InstanceNotFoundException, InternalErrorException {
		
		Calendar processDate = this.getCalendar(now);
		try {
			adminPurchaseFacadeDelegate.renewMonthlyPurchasesBySessionAccountingId(sessionAccountingTO.getSessionAccountingId(), processDate);
		} catch (SessionDisabledException e) {}
	}
	
	/**
	 * Sets the clock and stops auto-renewal of the last purchase made by a purchase helper.
	 */
	private void unsubscribePurchase(String now) throws InstanceNotFoundException, PurchaseAlreadyCancelledException, InternalErrorException {
	
		// Set now date		
		CalendarUtils.setNow(this.getCalendar(now));
		
		clientPurchaseFacadeDelegate.stopAutoRenewalPurchase(purchaseTO.getPurchaseId());
		
	}
	
	/**
	 * Removes purchases, access rights and bills of the test session, each in its own try, so one
	 * failure does not skip the others.
	 */
	private void deletePurchases() {
		
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		
		try {
			sqlPurchaseDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) {}
		try {
			sqlAccessRightDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) {}
		try {
			sqlBillingDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) {}
		
	}

	/**
	 * Compares stored purchases with the expected list without depending on database order. It
	 * checks the count, sorts both sides by start then finish, compares them pairwise, and
	 * verifies the mocks.
	 */
	private void checkPurchases(PurchaseAssert[] expected) throws InternalErrorException {

		Collection<PurchaseTO> actual = sqlPurchaseDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		// Checked before the loop so get(i) below stays in range and a missing or extra row fails
		// with a count mismatch.
		Assert.assertEquals(expected.length, actual.size());
		
		// Arrays.asList gives a fixed-size list backed by the array, which still allows sorting in
		// place.
		List<PurchaseAssert> orderedExpected = Arrays.asList(expected);
		Collections.sort(orderedExpected, new Comparator<PurchaseAssert>() {
			@Override
			public int compare(PurchaseAssert o1, PurchaseAssert o2) {
				int result = o1.startTime.compareTo(o2.startTime);
				if (result != 0) return result;
				return o1.finishTime.compareTo(o2.finishTime);
			}
		});
		
		List<PurchaseTO> orderedActual = new ArrayList<PurchaseTO>(actual);
		Collections.sort(orderedActual, new Comparator<PurchaseTO>() {
			@Override
			public int compare(PurchaseTO o1, PurchaseTO o2) {
				// Sorted by contract date then validUntil, the fields PurchaseAssert compares
				// against its start and finish.
				int result = o1.getContractDate().compareTo(o2.getContractDate());
				if (result != 0) return result;
				return o1.getValidUntil().compareTo(o2.getValidUntil());
			}
		});

		int i = 0;
		for (PurchaseAssert p : orderedExpected) {
			p.assertEquals(orderedActual.get(i));
			i++;
		}
		
		// Checks the recorded minimum counts, such as atLeastOnce on findPropertiesConfiguration.
		// It is only valid once a purchase helper has called replay.
		mocksControl.verify();
		
	}
	
	/**
	 * Same approach as checkPurchases, with price as a third sort key because a charge and its
	 * credit often share the same period.
	 */
	private void checkBillings(BillAssert[] expected) throws InternalErrorException {
	
		Collection<BillingTO> actual = sqlBillingDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Assert.assertEquals(expected.length, actual.size());
		
		List<BillAssert> orderedExpected = Arrays.asList(expected);
		Collections.sort(orderedExpected, new Comparator<BillAssert>() {
			@Override
			public int compare(BillAssert o1, BillAssert o2) {
				int result = o1.startTime.compareTo(o2.startTime);
				if (result != 0) return result;
				result = o1.finishTime.compareTo(o2.finishTime);
				if (result != 0) return result;
				// For example, test1's two 5–31 December bills sort with -2.612903 before 2.612903
				// on both sides, so they pair up correctly.
				return o1.price.compareTo(o2.price);
			}
		});
	
		List<BillingTO> orderedActual = new ArrayList<BillingTO>(actual);
		Collections.sort(orderedActual, new Comparator<BillingTO>() {
			@Override
			public int compare(BillingTO o1, BillingTO o2) {
				int result = o1.getStartTime().compareTo(o2.getStartTime());
				if (result != 0) return result;
				result = o1.getFinishTime().compareTo(o2.getFinishTime());
				if (result != 0) return result;
				// Actual prices are compared with Float.compareTo, the same ordering used for the
				// expected side.
				return o1.getPrice().compareTo(o2.getPrice());
			}
		});
		
		
		int i = 0;
		for (BillAssert p : orderedExpected) {
			p.assertEquals(orderedActual.get(i));
			i++;
		}
		
		mocksControl.verify();

	}
	
	/**
	 * Same pattern for access rights, sorted by start then finish. Identical ranges, such as
	 * test8's two February rights, pair with either row because they compare equal.
	 */
	private void checkAccessRights(AccessRightAssert[] expected) throws InternalErrorException {

		Collection<AccessRightTO> actual = sqlAccessRightDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Assert.assertEquals(expected.length, actual.size());
		
		List<AccessRightAssert> orderedExpected = Arrays.asList(expected);
		Collections.sort(orderedExpected, new Comparator<AccessRightAssert>() {
			@Override
			public int compare(AccessRightAssert o1, AccessRightAssert o2) {
				int result = o1.startTime.compareTo(o2.startTime);
				if (result != 0) return result;
				return o1.finishTime.compareTo(o2.finishTime);
			}
		});

		List<AccessRightTO> orderedActual = new ArrayList<AccessRightTO>(actual);
		Collections.sort(orderedActual, new Comparator<AccessRightTO>() {
			@Override
			public int compare(AccessRightTO o1, AccessRightTO o2) {
				int result = o1.getStartTime().compareTo(o2.getStartTime());
				if (result != 0) return result;
				return o1.getFinishTime().compareTo(o2.getFinishTime());
			}
		});

		int i = 0;
		for (AccessRightAssert p : orderedExpected) {
			p.assertEquals(orderedActual.get(i));
			i++;
		}
		
		mocksControl.verify();
		
	}
	
	/**
	 * Parses day/month/year with optional hour, minute, second and millisecond. For example,
	 * "30/4/2014 23:59:59.999" splits into 30, 4, 2014, 23, 59, 59 and 999, and "31/3/2014" leaves
	 * the time fields at 0.
	 */
	private Calendar getCalendar(String date) {
		// Splits on slash, colon, space or dot, so the seventh part is the millisecond.
		String[] params = date.split("/|:| |\\."); 
		Calendar result = CalendarUtils.getCalendar();
		// The month is decremented because Calendar months start at 0: "4" becomes April.
		result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5));
		// Set explicitly so no millisecond from the calendar returned by CalendarUtils.getCalendar
		// survives.
		result.set(Calendar.MILLISECOND, toInt(params, 6));
		return result;
	}
	
	/**
	 * Missing trailing parts count as 0. A non-numeric part makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private int toInt(String[] array, int pos) {
		if (array.length > pos) {
			return Integer.valueOf(array[pos]);
		} else {
			return 0;
		}
	}
	
	/**
	 * Expected bill: start, finish and price parsed from strings. Dates are compared through
	 * DateUtils.toString so both sides are rendered the same way.
	 */
	private class BillAssert {

		public Calendar startTime;
		public Calendar finishTime;
		public Float price;
		
		public BillAssert(String startTime, String finishTime, String price) {
			this.startTime = stringToCalendar(startTime);
			this.finishTime = stringToCalendar(finishTime);
			// Only the number before the space is kept, so "-2.612903 EUR" becomes the float
			// -2.612903.
			this.price = new Float(price.split(" ")[0]);
		}
		
		public void assertEquals(BillingTO billingTO) {
			
			// Float objects are compared with exact equality, so the expected string must parse to
			// the very float the facade stored, including digits like 0.100000024.
			Assert.assertEquals(this.price, billingTO.getPrice());
			Assert.assertEquals(DateUtils.toString(startTime), DateUtils.toString(billingTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime), DateUtils.toString(billingTO.getFinishTime()));
			
		}
		
		private Calendar stringToCalendar(String date) {
			String[] params = date.split("/|:| |\\."); 
			Calendar result = CalendarUtils.getCalendar();
			result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5));
			result.set(Calendar.MILLISECOND, toInt(params, 6));
			return result;
		}
		
		private int toInt(String[] array, int pos) {
			if (array.length > pos) {
				return Integer.valueOf(array[pos]);
			} else {
				return 0;
			}
		}
		
	}
	
	/**
	 * Expected access right: a start and finish compared with the stored right's start and finish
	 * through DateUtils.toString.
	 */
	private class AccessRightAssert {
		
		public Calendar startTime;
		public Calendar finishTime;
		
		public AccessRightAssert(String startTime, String finishTime) {
			this.startTime = stringToCalendar(startTime);
			this.finishTime = stringToCalendar(finishTime);
		}
		
		public void assertEquals(AccessRightTO accessRightTO) {
			
			Assert.assertEquals(DateUtils.toString(startTime), DateUtils.toString(accessRightTO.getStartTime()));
			Assert.assertEquals(DateUtils.toString(finishTime), DateUtils.toString(accessRightTO.getFinishTime()));
			
		}
		
		private Calendar stringToCalendar(String date) {
			String[] params = date.split("/|:| |\\."); 
			Calendar result = CalendarUtils.getCalendar();
			result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5));
			result.set(Calendar.MILLISECOND, toInt(params, 6));
			return result;
		}
		
		private int toInt(String[] array, int pos) {
			if (array.length > pos) {
				return Integer.valueOf(array[pos]);
			} else {
				return 0;
			}
		}
		
	}
	
	/**
	 * Expected purchase: start is checked against contractDate and finish against validUntil, so a
	 * purchase bought at 17:00 must be written with that time.
	 */
	private class PurchaseAssert {

		public Calendar startTime;
		public Calendar finishTime;
		
		public PurchaseAssert(String startTime, String finishTime) {
			this.startTime = stringToCalendar(startTime);
			this.finishTime = stringToCalendar(finishTime);
		}
		
		public void assertEquals(PurchaseTO purchaseTO) {
			
			Assert.assertEquals(DateUtils.toString(startTime), DateUtils.toString(purchaseTO.getContractDate()));
			Assert.assertEquals(DateUtils.toString(finishTime), DateUtils.toString(purchaseTO.getValidUntil()));
			
		}
		
		private Calendar stringToCalendar(String date) {
			String[] params = date.split("/|:| |\\."); 
			Calendar result = CalendarUtils.getCalendar();
			result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5));
			result.set(Calendar.MILLISECOND, toInt(params, 6));
			return result;
		}
		
		private int toInt(String[] array, int pos) {
			if (array.length > pos) {
				return Integer.valueOf(array[pos]);
			} else {
				return 0;
			}
		}
		
	}

	/**
	 * Outer-class parser that cancelationDateShoudntBeOverrided uses to build the expected
	 * cancelation date. It parses the same format as getCalendar.
	 */
	private Calendar stringToCalendar(String date) {
		String[] params = date.split("/|:| |\\."); 
		Calendar result = CalendarUtils.getCalendar();
		result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5));
		result.set(Calendar.MILLISECOND, toInt(params, 6));
		return result;
	}
		
		
}
