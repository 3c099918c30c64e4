/*
 * Tests enabling and disabling a session's accounting against a real database, with the package,
 * product and configuration delegates replaced by EasyMock mocks. Setup fixes the current time,
 * then stores a currency, a guest with its session accounting, a package and a product. Each test
 * records its mock expectations, makes purchases through the admin purchase delegate, and disables
 * and then re-enables the session. After each step it reads the session's purchases straight from
 * the purchase DAO and checks them. Teardown removes the stored rows and puts the delegate
 * factories and the clock back, so later tests see neither the mocks nor the fixed time.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTitle;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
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
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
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

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import javax.sql.DataSource;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 *
 * Test clase para la funcionalidad de enable/disable session accounting.
 *
 */
public class EnableDisableSessionAccountingActionTest extends AbstractAccountingFacadeDelegate {

	/**
	 * Connection taken from the test data source; every direct DAO call in setup, checks and
	 * teardown uses it.
	 */
	private Connection connection;
	private SQLCurrencyDAO sqlCurrencyDAO;
	private SQLGuestDAO sqlGuestDAO;
	private SQLSessionAccountingDAO sqlSessionAccountingDAO;
	private SQLBasicPackageDAO sqlPackageDAO;
	private SQLProductDAO sqlProductDAO;
	private SQLPurchaseDAO sqlPurchaseDAO;
	private SQLAccessRightDAO sqlAccessRightDAO;
	private SQLBillingDAO sqlBillingDAO;
  /**
   * Real delegate, not a mock, so purchases go through the full purchase logic and are written to
   * the database.
   */
  private AdminPurchaseFacadeDelegate purchaseFacadeDelegate;
  
	/**
	 * These three mocks are installed into their factories in setup, so code asking the factories
	 * for a delegate receives them.
	 */
	private PackageFacadeDelegate packageFacadeDelegateMock;
	private ProductFacadeDelegate productFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	
 	/**
 	 * Nice control: a call with no recorded expectation returns a default value (null, 0 or false)
 	 * instead of failing the test.
 	 */
 	private IMocksControl mocksControl;
	
	/**
	 * Fixtures built by the create methods; the currency, package and product hold the ids
	 * returned by their DAOs.
	 */
	private CurrencyTO currencyTO;
	private GuestTO guestTO;
	private SessionAccountingTO sessionAccountingTO;
	private ProductTO productTO;
	private BasicPackageTO packageTO;
	private PropertiesConfigurationTO propertiesConfigurationTO;

	/**
	 * The order of steps matters: the currency must exist before the package and product, which
	 * take its id.
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
	   DataSource dataSource = new SimpleDataSource(); 
	   connection = dataSource.getConnection();
	   // The data source is registered under this name so that DAOs and delegates looking it up by
	   // name use the same test database.
	   DataSourceLocator.addDataSource("TAHITi-DS", dataSource);
     
     sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
     sqlGuestDAO = SQLGuestDAOFactory.getDAO();
     sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
     sqlPackageDAO = SQLBasicPackageDAOFactory.getDAO();
     sqlProductDAO = SQLProductDAOFactory.getDAO();
     sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
     sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
     sqlBillingDAO = SQLBillingDAOFactory.getDAO();
     purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
     
 		// All three mocks come from one control, so the single replay call in initMock activates
 		// them together.
 		mocksControl = EasyMock.createNiceControl();
		packageFacadeDelegateMock = mocksControl.createMock(PackageFacadeDelegate.class);
		productFacadeDelegateMock = mocksControl.createMock(ProductFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		PackageFacadeDelegateFactory.setDelegate(packageFacadeDelegateMock);
		ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);

     // Freezes the time that CalendarUtils reports for the whole test; teardown clears it with
     // setNow(null).
     CalendarUtils.setNow(CalendarUtils.getCalendar());
 		// The guest and session must exist before initMock, which records expectations using the
 		// session accounting id.
 		createCurrency();
 		createUser();
 		createPackage();
 		createProduct();
     
 		// Sets Spanish and English as the languages for the generic DAO layer.
 		Collection<Locale> locales = new ArrayList<Locale>();
 	  locales.add(new Locale("es"));
 	  locales.add(Locale.ENGLISH);
 	  AbstractSQLGenericDAO.setLanguages(locales);
 	  
 	  // Builds the configuration object that the configuration mock returns once initMock has run.
 	  initProperties();
	}
	
	/**
	 * Each delete method swallows its own exceptions, so a failed step does not stop the remaining
	 * cleanup or the connection close.
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		deleteUser();
		deleteProduct();
		deletePackage();
		deletePurchases();
 		deleteCurrencies();    

		// Clearing the factory delegates keeps the mocks from leaking into other tests.
		PackageFacadeDelegateFactory.setDelegate(null);
		ProductFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);

		CalendarUtils.setNow(null);
		mocksControl.reset();
		connection.close();
	}

	/**
	 * One product purchase gives one purchase row; disabling leaves it disabled, and enabling is
	 * expected to give two enabled rows.
	 */
	@Test
	public void testEnableDisableSessionWithProduct() throws Exception {
		initMock(false);
		
		// inicialmente purchase product
		purchaseProduct();

		// a continuacion disable la sesion
		accountingFacadeDelegate.disableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		// Re-enabling keeps each old row and buys the item again, so the count doubles: 1 becomes
		// 2.
		checkDisabledPurchases(1);
		
		// enable session
		accountingFacadeDelegate.enableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkEnabledPurchases(2);
	}

	/**
	 * A package and then a product give two rows; after re-enabling, four enabled rows are
	 * expected (2 old plus 2 new purchases).
	 */
	@Test
	public void testEnableDisableSessionWithProductAndPackage() throws Exception {
		initMock(false);
		
		// inicialmente purchase package
		purchasePackage(null);

		// a continuacion purchase product
		purchaseProduct();

		// a continuacion disable la sesion
		accountingFacadeDelegate.disableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkDisabledPurchases(2);
		
		// enable session
		accountingFacadeDelegate.enableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		// The old package and product rows are enabled again and each item is bought again, giving
		// 2 × 2 = 4.
		checkEnabledPurchases(4);
	}

	@Test
	public void testEnableDisableSessionWithProductAndPackageAndDefaultPackage() throws Exception {
		// Same flow as the previous test, but the configuration mock reports the purchased package
		// as the default package.
		initMock(true);
		
		// inicialmente purchase package
		purchasePackage(null);

		// a continuacion purchase product
		purchaseProduct();
		
		// a continuacion disable la sesion
		accountingFacadeDelegate.disableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkDisabledPurchases(2);
		
		// enable session
		accountingFacadeDelegate.enableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkEnabledPurchases(4);
	}
	
	/**
	 * As the default-package test, but the package is first given 30 trial days; the expected
	 * counts are still 2 and 4.
	 */
	@Test
	public void testEnableDisableSessionWithProductAndPackageAndDefaultPackageAndTrialDays() throws Exception {
		// Passing true makes the purchased package also the default package returned by the
		// configuration mock.
		initMock(true);
		
		// inicialmente purchase package
		purchasePackage("30 trialDays");

		// a continuacion purchase product
		purchaseProduct();
		
		// a continuacion disable la sesion
		accountingFacadeDelegate.disableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkDisabledPurchases(2);
		
		// enable session
		accountingFacadeDelegate.enableSessionAccounting(sessionAccountingTO.getSessionAccountingId());
		checkEnabledPurchases(4);
	}	

	/**
	 * Reads the session's purchases from the DAO, not through the facade, then checks their number
	 * and that none is enabled.
	 */
	private void checkDisabledPurchases(int numPurchases) throws InternalErrorException {
		Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Assert.assertEquals(numPurchases, purchaseTOs.size());
		for (PurchaseTO purchaseTO : purchaseTOs) {
			Assert.assertFalse(purchaseTO.isEnabled());
		}
	}
	
	/**
	 * Counterpart of the disabled check: the count must match and every row must be enabled.
	 */
	private void checkEnabledPurchases(int numPurchases) throws InternalErrorException {
		Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO.findBySessionAccountingId(connection, sessionAccountingTO.getSessionAccountingId());
		Assert.assertEquals(numPurchases, purchaseTOs.size());
		for (PurchaseTO purchaseTO : purchaseTOs) {
			Assert.assertTrue(purchaseTO.isEnabled());
		}
	}
	
	/**
	 * Purchase configuration with fixed-day renewal on the first day; the configuration mock
	 * returns it from findPropertiesConfiguration.
	 */
	private void initProperties() throws InternalErrorException {
		propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO();
		purchaseConfigTO.setFirstDayRenewal(new Integer(1));
		purchaseConfigTO.setFixedDayRenewal(true);
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);
	}
	
	/**
	 * Must run after setup, because it uses the session, product and package ids. It must also run
	 * before any purchase, because replay ends the recording phase.
	 */
	private void initMock(boolean defaultPackage) throws InstanceNotFoundException, InternalErrorException {
		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration()).andReturn(propertiesConfigurationTO).atLeastOnce();
		
		// With no default package, the mock throws InstanceNotFoundException, as the lookup would
		// when none is configured.
		if (defaultPackage) {
			// El paquete es el paquete por defecto
			EasyMock.expect(configurationFacadeDelegateMock.findDefaultBasicPackage()).andReturn(packageTO).atLeastOnce();
		} else {
			// No hay paquete por defecto
			EasyMock.expect(configurationFacadeDelegateMock.findDefaultBasicPackage()).andThrow(new InstanceNotFoundException(null, BasicPackageTO.class.getName())).atLeastOnce();
		}
		// The product has no items, and the product and package lookups return the stored fixtures
		// for this session.
		EasyMock.expect(productFacadeDelegateMock.findProductItemsByProductId(productTO.getId())).andReturn(new ArrayList<>()).atLeastOnce();		
		EasyMock.expect(productFacadeDelegateMock.findAvailableProductById(sessionAccountingTO.getSessionAccountingId(), productTO.getId())).andReturn(productTO).atLeastOnce();
		EasyMock.expect(packageFacadeDelegateMock.findAvailableBasicPackageById( sessionAccountingTO.getSessionAccountingId(), packageTO.getId())).andReturn(packageTO).atLeastOnce();
		
		// Switches every mock of the control from recording to replay; any expectation added after
		// this point is not recorded.
		mocksControl.replay();
	}
	
	/**
	 * Buys the stored product for the test session through the real admin purchase delegate.
	 */
	private void purchaseProduct() throws InstanceNotFoundException, InternalErrorException {
		purchaseFacadeDelegate.purchaseProduct(new PurchaseProductParamsTO(productTO.getId(), sessionAccountingTO.getSessionAccountingId()));
	}
	
	/**
	 * The text before the first space becomes the trial days: "30 trialDays" splits to "30",
	 * giving 30. Null leaves the trial days unset.
	 */
	private void purchasePackage(String trialDaysAsString) throws InstanceNotFoundException, InternalErrorException {
		Integer trialDays = null;
		if (trialDaysAsString != null) {
			// Any text whose first token is not an integer makes new Integer throw
			// NumberFormatException.
			trialDays = new Integer(trialDaysAsString.split(" ")[0]);
		}
		updatePackage(trialDays);
		purchaseFacadeDelegate.purchasePackage(packageTO.getId(), sessionAccountingTO.getSessionAccountingId());
	}
	
	/**
	 * Changes the in-memory package, which is the same object the package mock returns, and also
	 * saves the change in the database.
	 */
	private void updatePackage(Integer trialDays) throws InstanceNotFoundException, InternalErrorException {
		packageTO.setTrialDays(trialDays);
		sqlPackageDAO.update(connection, packageTO);
	}

	/**
	 * The guest and its session accounting share the id "abcde"; the session starts enabled and
	 * active, with no finish day.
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
		String countryOfOrigin= "countryOfOrigin";
		Locale locale = new Locale("en");
		String roomId = "roomId"; 
		Calendar startDay = CalendarUtils.getCalendar();
		Calendar finishDay = null;
		boolean disabled = false; 
		boolean inactive = false;
		
		// The guest row is created before the session accounting row, using the same id.
		guestTO = new GuestTO(  sessionAccountingId,  guestTitle,  name,  surname,  birthday, 
				  phoneNumber,  mobilephoneNumber,  email,  address,  zipcode,  city, 
				  country,  countryOfOrigin,  locale);
		sessionAccountingTO = 
			new SessionAccountingTO(  sessionAccountingId,  roomId,  startDay,  finishDay,  disabled, 
				  inactive);
		sqlGuestDAO.create(connection, guestTO);
		sqlSessionAccountingDAO.create(connection, sessionAccountingTO);
	}

	/**
	 * Removes the guest and then the session accounting. Each removal has its own try block, so a
	 * failure in the first does not skip the second.
	 */
	private void deleteUser() {
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		try {
			sqlGuestDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) { /* nothing to do */ }
		try {
			sqlSessionAccountingDAO.remove(connection, sessionAccountingId);
		} catch (Exception e) { /* nothing to do */ }
	}

	/**
	 * Creates an active monthly package with automatic renewal, price 1 and no trial days, priced
	 * in the test currency.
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
		Long stbCustomizationId = null; 
		Long pcCustomizationId = null; 
		String imageFileName = null; 
		byte[] image = null; 
		boolean clientPurchaseDenied = false;
		
		packageTO = 
			new BasicPackageTO(id,  name,  nameI18n,  descriptionI18n,  shortDescriptionI18n,  
					 new ImageAttribute(logoPath, logo),  price,  subscriptionType,  renovationType,  
					tagTreeNodeId,  initialPrice,  initialPriceDurationDays,  startTime,  finishTime, 
					active,  currencyId,  discount,  registrationFee,  trialDays,  stbCustomizationId, 
					pcCustomizationId,  new ImageAttribute(imageFileName, image),  clientPurchaseDenied);
		// The id passed in is null, so the TO returned by create replaces the field; later steps
		// read the id from it.
		packageTO = sqlPackageDAO.create(connection, packageTO);
	}

	private void deletePackage() {
		Long packageId = packageTO.getId();
		try {
			sqlPackageDAO.remove(connection, packageId);
		} catch (Exception e) { /* nothing to do */ }
	}
	
	/**
	 * Same settings as the package, but as a product without customization ids.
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
		
		productTO = 
			new ProductTO(id,  name,  nameI18n,  descriptionI18n,  shortDescriptionI18n,  
					 new ImageAttribute(logoPath, logo),  price,  subscriptionType,  renovationType,  
					tagTreeNodeId,  initialPrice,  initialPriceDurationDays,  startTime,  finishTime, 
					active,  currencyId,  discount,  registrationFee,  trialDays,  new ImageAttribute(imageFileName, image),  clientPurchaseDenied);
		// Replaces the field with the created TO, which is where the product id used by the mocks
		// and purchases comes from.
		productTO = sqlProductDAO.create(connection, productTO);
	}

	private void deleteProduct() {
		Long productId = productTO.getId();
		try {
			sqlProductDAO.remove(connection, productId);
		} catch (Exception e) { /* nothing to do */ }
	}
	
	/**
	 * Removes the session's purchases, access rights and billing rows, each in its own try block
	 * so one failure does not block the others.
	 */
	private void deletePurchases() {
		String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		try {
			sqlPurchaseDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) { /* nothing to do */ }
		try {
		  sqlAccessRightDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) { /* nothing to do */ }
		try {
		  sqlBillingDAO.removeBySessionAccountingId(connection, sessionAccountingId);
		} catch (Exception e) { /* nothing to do */ }
	}

	/**
	 * The local variable hides the field; the field is set to the TO returned by create, which
	 * carries the generated currency id.
	 */
	private void createCurrency() throws Exception {
	   // Create a currency
    CurrencyTO currencyTO = new CurrencyTO(null, "EUR");
    this.currencyTO = sqlCurrencyDAO.create(connection, currencyTO);
  }

	/**
	 * Removes every currency in the database, not only the one this test created.
	 */
	private void deleteCurrencies() {
	  try {
	  	sqlCurrencyDAO.removeAll(connection);
	  } catch (Exception e) {
	  	// don't do anything   
	  }
	}
	
}
