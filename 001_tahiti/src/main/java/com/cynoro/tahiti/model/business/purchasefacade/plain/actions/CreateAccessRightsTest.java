package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDummyTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;
import com.cynoro.util.utils.Utils;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IArgumentMatcher;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * This is the plain TestCase for the "createAccessRights" method.
 */
public class CreateAccessRightsTest extends AbstractPurchaseFacadeDelegate {
	
	/**
	 * Day comes before month, so "1/3/2012" is 1 March and "4/2/2012" is 4 February. S takes the
	 * millisecond field, so "999" in an expected finish time is 999 ms. The zone is always
	 * supplied by parseDateTime.
	 */
	private DateFormat dfTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss S Z");    
	
	private ProductFacadeDelegate productFacadeDelegateMock;
	private SQLAccessRightDAO sqlAccessRightDAOMock;
	
    private IMocksControl mocksControl;

    /**
     * Sets the test environment.
     * 
     * @throws Exception
     */
    @Override
    protected void facadeCustomSetUp() throws Exception {
    	// dependency mock instance creation
    	mocksControl = EasyMock.createStrictControl();
    	
    	// Both mocks come from one strict control, so call order is checked across them:
    	// findProductItemsByProductId must come before any create.
    	productFacadeDelegateMock = mocksControl.createMock(ProductFacadeDelegate.class);
    	sqlAccessRightDAOMock = mocksControl.createMock(SQLAccessRightDAO.class);
    	
    	// injects the dependency mock instance
    	ProductFacadeDelegateFactory.setDelegate(productFacadeDelegateMock);
    	SQLAccessRightDAOFactory.setDAO(sqlAccessRightDAOMock);
    	
    	// Sets the moment CalendarUtils reports as now for the test; teardown sets it back to
    	// null.
    	CalendarUtils.setNow(CalendarUtils.getCalendar());

    }

    /**
     * Tears down the testing environment.
     * 
     * @throws Exception
     */
    @Override
    protected void facadeCustomTearDown() throws Exception {
    	// removes the old state
    	ProductFacadeDelegateFactory.setDelegate(null);
    	// Cleared so the mocks of this test do not stay installed for the next one.
    	SQLAccessRightDAOFactory.setDAO(null);
    	CalendarUtils.setNow(null);
    }

    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' with product and product item with no start and finish dates.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimited() throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Start is the contract day truncated to midnight, with the 10:00 dropped. With no
    	// validUntil, duration or item finish, an unlimited subscription has no end, so finish is
    	// null.
    	String expectedFinishTime = null;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
   
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the purchase has a setted validUntil date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedValidUntil() throws Exception {
    	
    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = "1/3/2012 10:00:00 000";
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// The end is validUntil itself, 1/3/2012 10:00, not the end of that day.
    	String expectedFinishTime = "1/3/2012 10:00:00 000";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
 
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the product has no product items.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedNoAccessRights() throws Exception {
    	
    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	// With no items, findProductItemsByProductId returns an empty collection and no create
    	// call is expected.
    	int numProductItems = 0;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = null;
    	String expectedFinishTime = null;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
      
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the product has a setted start and finish date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductDates() throws Exception {
    	
    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = "2/1/2012 10:00:00 000";
    	String productFinishTime = "6/1/2012 10:00:00 000";
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Product start and finish (2/1 to 6/1) do not reach the access right; the result matches
    	// testUnlimited.
    	String expectedFinishTime = null;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }

    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the product item start time is after contract date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDatesAfterContractDate()
            throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = "2/1/2012 10:00:00 000";
    	String productFinishTime = "6/1/2012 10:00:00 000";
    	String productItemStartTime = "3/1/2012 10:00:00 000";
    	String productItemFinishTime = "5/1/2012 10:00:00 000";
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = productItemStartTime;
    	// Item start 3/1/2012 10:00 is after the contract, so it is used as is, time of day
    	// included, rather than truncated to midnight.
    	String expectedFinishTime = productItemFinishTime;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
    
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the product item start time is before contract date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDatesBeforeContractDate()
            throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = "2/1/2012 10:00:00 000";
    	String productFinishTime = "6/1/2012 10:00:00 000";
    	String productItemStartTime = "23/12/2011 10:00:00 000";
    	String productItemFinishTime = "5/1/2012 10:00:00 000";
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Item start 23/12/2011 precedes contract 1/1/2012, so the start is moved to midnight of
    	// the contract day. The item finish is kept.
    	String expectedFinishTime = productItemFinishTime;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
    
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited' and the product item duration is provided.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDuration() throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = new Integer(10);
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// The end is counted from the contract time, not from the midnight start: 1/1/2012 10:00
    	// plus 10 days is 11/1/2012 10:00.
    	String expectedFinishTime = "11/1/2012 10:00:00 000";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
 
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited', the product item has a setted start and finish date
     * and the final time is used as expiration date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDatesAndDuration() throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = "3/1/2012 10:00:00 000";
    	String productItemFinishTime = "5/1/2012 10:00:00 000";
    	Integer productItemDurationDays = new Integer(10);

    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = productItemStartTime;
    	// The 10-day duration ends on 11/1 or later, after the item finish of 5/1, so the item
    	// finish is kept.
    	String expectedFinishTime = productItemFinishTime;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }

    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited', the product item has a setted finish date and a duration
     * that ends before it, so the duration is used for the expiration date.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDatesAndDurationShortDuration() 
    		throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = "10/1/2012 10:00:00 000";
    	Integer productItemDurationDays = new Integer(2);
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Two days from contract 1/1/2012 10:00 gives 3/1/2012 10:00, earlier than the item finish
    	// of 10/1. So the duration sets the end.
    	String expectedFinishTime = "3/1/2012 10:00:00 000";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }

    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'unlimited', the product item has a setted start and finish date
     * after the contract date and a short duration. No access rights should
     * be created for this scenario.
     * 
     * @throws Exception
     */
    @Test
    public void testUnlimitedProductItemDatesAndDurationNoValidDates() 
    		throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = "3/1/2012 10:00:00 000";
    	String productItemFinishTime = "10/1/2012 10:00:00 000";
    	Integer productItemDurationDays = new Integer(2);
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
    	int numProductItems = 2;
    	// Two items give no access right here. The expected result implies the 2-day duration
    	// counts from the contract, ending 3/1/2012 10:00. That is the same moment the item
    	// starts, so the window is empty.
    	int numAccessRights = 0;
    	
    	// expectations
    	String expectedStartTime = null;
    	String expectedFinishTime = null;

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }

    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'monthly', the renewal day is later in the same month as the contract
     * date, and the validity ends before the renewal day of that month.
     * 
     * @throws Exception
     */
    @Test
    public void testMonthlySameMonth() throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	// Renewal day 5 is after contract day 1, so the period closes within January: 4/1/2012
    	// 23:59:59 999.
    	Integer renewalDay = new Integer(5);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	// Starts at first day of month
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Finishes the day before the renewal day of the same month
    	String expectedFinishTime = "4/1/2012 23:59:59 999";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
  
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'monthly', the renewal day is earlier than the contract day, so the
     * next renewal date is in the next month of the contract date.
     * 
     * @throws Exception
     */
    @Test
    public void testMonthlyNextMonth() throws Exception {

    	// input data
    	String contractDate = "10/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	Integer renewalDay = new Integer(5);
    	// Contract day 10 is past renewal day 5, so the next renewal is 5/2/2012. The start is
    	// midnight of 10/1, not the first of the month.
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;
    	
    	// expectations
    	// Starts in contract date
    	String expectedStartTime = "10/1/2012 0:00:00 000";
    	// Finishes the day before the renewal day of next month
    	String expectedFinishTime = "4/2/2012 23:59:59 999";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
  
    /**
     * Tests the "createAccessRights" method when the subscription type is 
     * 'monthly' and the contract date is equal to the renewal moment.
     * 
     * @throws Exception
     */
    @Test
    public void testMonthlySameDay() throws Exception {

    	// input data
    	String contractDate = "1/1/2012 10:00:00 000";
    	String validUntil = null;
    	String productStartTime = null;
    	String productFinishTime = null;
    	String productItemStartTime = null;
    	String productItemFinishTime = null;
    	Integer productItemDurationDays = null;
    	// A renewal day equal to the contract day pushes the next renewal to 1/2/2012, not 1/1, so
    	// the period ends 31/1/2012 23:59:59 999.
    	Integer renewalDay = new Integer(1);
    	SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
    	int numProductItems = 2;
    	int numAccessRights = numProductItems;

    	// expectations
    	// Starts in contract date
    	String expectedStartTime = "1/1/2012 0:00:00 000";
    	// Finishes the day before the renewal day of next month
    	String expectedFinishTime = "31/1/2012 23:59:59 999";

    	execTest(
    			contractDate,
    			validUntil,
    			subscriptionType,
    			renewalDay,
    			productStartTime,
    			productFinishTime,
    			productItemStartTime,
    			productItemFinishTime,
    			productItemDurationDays,
    			numProductItems,
    			numAccessRights,
    			expectedStartTime,
    			expectedFinishTime);
    }
      
    /**
     * Creates a PurchaseTO instance.
     * 
     * @param contractDate
     * @param validUntil 
     * @param subscriptionType 
     * @param renewalDay 
     * @return PurchaseTO
     */
    private PurchaseTO getPurchase(
    		Calendar contractDate,
    		Calendar validUntil,
    		SubscriptionLimitType subscriptionType,
    		Integer renewalDay) {
    	
		// Purchase data
        Long purchaseId = new Long(1);
        String sessionAccountingId = "s1";
        Long productId = new Long(1);
        Long packageId = null;
        Long voucherId = null;
        String productName = "p1";
        Calendar activationDate = null;
        Calendar cancelationDate = null;
        SubscriptionRenovationType renovationType = 
        		SubscriptionRenovationType.AUTOMATIC;
        Calendar lastProcessDate = null;
        boolean enabled = true;
        boolean initialPeriod = true;

        // Only contract date, validUntil, subscription type and renewal day vary between tests;
        // every other field is fixed. contractDate is passed a second time further down the
        // argument list.
        return new PurchaseTO(
        		purchaseId, 
        		sessionAccountingId, 
        		productId, 
        		packageId, 
        		voucherId, 
        		productName, 
        		contractDate, 
        		activationDate, 
        		cancelationDate, 
        		subscriptionType, 
        		renovationType, 
        		lastProcessDate, 
        		validUntil, 
        		enabled, 
        		renewalDay, 
        		initialPeriod, 
        		null, 
        		contractDate, 
        		"testTagTreeNode",
        		"testRoom",
        		null,
        		null);
   }
    
    /**
     * Creates a ProductTO instance.
     * 
     * @param price
     * @param initialPrice
     * @param initialPriceDurationDays
     * @param discount
     * @param registrationFee
     * @param subscriptionType
     * @param productStartTime
     * @param productFinishTime
     * @return ProductTO
     */
    private ProductTO getProduct(
    		Float price,
    		Float initialPrice,
    		Integer initialPriceDurationDays,
    		Float discount,
    		Float registrationFee,
    		SubscriptionLimitType subscriptionType,
    		Calendar productStartTime,
    		Calendar productFinishTime) {
    	
        Long productId = new Long(1);
        String name = "p1";
        I18NAttribute nameI18n = null; 
        I18NAttribute descriptionI18n = null;
        I18NAttribute shortDescriptionI18n = null;
        String logoPath = null;
        byte[] logo = null;
        SubscriptionRenovationType renovationType = 
        		SubscriptionRenovationType.AUTOMATIC;
        Long tagTreeNodeId = null;
        boolean active = true;
        Long currencyId = null;
        Integer trialDays = null;
        String imageFileName = null;
        byte[] image = null;
        boolean clientPurchaseDenied = false;
        
        // Product id 1 is what findProductItemsByProductId is expected to receive through
        // productTO.getId().
        return new ProductTO(
        		productId,
        		name,
        		nameI18n,
        		descriptionI18n,
        		shortDescriptionI18n,
        		new ImageAttribute(logoPath, logo),
        		price,
        		subscriptionType,
        		renovationType,
        		tagTreeNodeId,
        		initialPrice,
        		initialPriceDurationDays,
        		productStartTime,
        		productFinishTime,
        		active,
        		currencyId,
        		discount,
        		registrationFee,
        		trialDays,
        		new ImageAttribute(imageFileName, image),
        		clientPurchaseDenied);
    }
    
    /**
     * Builds a purchase and a product from the given dates and gives the product numProductItems
     * items sharing the same item dates and duration. It then expects createAccessRights to create
     * numAccessRights access rights with exactly the expected start and finish. Null date strings
     * stay null throughout.
     */
    private void execTest(
    		String contractDateAsString,
    		String validUntilAsString,
    		SubscriptionLimitType subscriptionType,
    		Integer renewalDay,
    		String productStartTimeAsString,
    		String productFinishTimeAsString,
    		String productItemStartTimeAsString,
    		String productItemFinishTimeAsString,
    		Integer productItemDurationDays,
    		int numProductItems, 
    		int numAccessRights,
    		String expectedStartTimeAsString,
    		String expectedFinishTimeAsString
    		) throws Exception {

    	// The create expectation compares against this connection with eq, so the tested method
    	// must pass an equal connection.
    	Connection connection = 
    			DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
    	try {

    	// product data
		Float price = new Float(0.00f) ;
		// Pricing stays fixed at a zero price with no initial price, discount or fee, so only
		// dates and subscription type change the outcome.
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Float registrationFee = null;

		Calendar contractDate = parseDateTime(contractDateAsString);
    	Calendar validUntil = parseDateTime(validUntilAsString);
    	Calendar productStartTime = parseDateTime(productStartTimeAsString);
    	Calendar productFinishTime = parseDateTime(productFinishTimeAsString);
       	Calendar productItemStartTime 
       		= parseDateTime(productItemStartTimeAsString);
       	Calendar productItemFinishTime 
       		= parseDateTime(productItemFinishTimeAsString);
       	Calendar expectedStartTime = 
       			parseDateTime(expectedStartTimeAsString);
       	Calendar expectedFinishTime =
       			parseDateTime(expectedFinishTimeAsString);
       	
        // Creates some TO object instances with product data
       	PurchaseTO purchaseTO = getPurchase(
        		contractDate,
        		validUntil,
        		subscriptionType,
        		renewalDay
        		);
 
       	ProductTO productTO = getProduct(
       			price,
       			initialPrice,
       			initialPriceDurationDays,
       			discount,
       			registrationFee,
       			subscriptionType,
       			productStartTime,
       			productFinishTime);
       	
       	Collection<ProductItemTO> productItems = new ArrayList<ProductItemTO>();
       	
		// Ids run from 0 to numProductItems - 1, and every item belongs to the product built
		// above.
		for (int i = 0; i < numProductItems; i++) {
			Long productItemId = new Long(i);
			productItems.add(new ProductItemDummyTO(productItemId, 
					productTO.getId(), 
					productItemStartTime, 
					productItemFinishTime, 
					productItemDurationDays));
		}
       	
		// Defines expectations of mocked objects
		EasyMock.expect(productFacadeDelegateMock.findProductItemsByProductId(
				productTO.getId()))
				.andReturn(productItems);

		// With zero access rights no create call is expected. The strict control then fails the
		// test if createAccessRights calls create at all.
		if (numAccessRights > 0) {
			// EasyMock requires that once one argument uses a matcher, all of them do, so the
			// connection is wrapped in eq. The expectation asks for exactly numAccessRights create
			// calls with the same start and finish, because every product item is built with
			// identical dates.
			EasyMock.expect(sqlAccessRightDAOMock.create(
					EasyMock.eq(connection), eqAccessRightTO(
					expectedStartTime, expectedFinishTime))).andReturn(null)
					.times(numAccessRights);
		}
		
		// Set behaviour of mocked object instances so they are ready to be used
		mocksControl.replay();
		// Invocation of tested method
		adminPurchaseFacadeDelegate.createAccessRights(
				purchaseTO, 
				productTO,
				contractDate);
		// Verification of expectations
		mocksControl.verify();
		// Clean data to return to the initial state
		mocksControl.reset();
    	} finally {
    		connection.close();
    	}

    }

    /**************************************************************************/
    /* method to obtain a Calendar instance from a String
    /**************************************************************************/
    
	private Calendar parseDateTime(String d) throws ParseException {
		
		// Null input gives null, so optional dates stay absent instead of failing to parse.
		if (d == null) {
			return null;
		}
		// The " +0000" suffix fills the Z field of dfTime, so every test date is read as UTC.
		// Without it, parse throws ParseException because the zone field is missing.
		return CalendarUtils.getCalendar(dfTime.parse(d + " +0000").getTime());
	}

	/**************************************************************************/
    /* custom matcher for AccessRightTO objects
    /**************************************************************************/
	
    /**
     * This private inner class is used to incorporate a new validation rule for
     * the objects matched in the current test. This matcher checks the start
     * and finish times of the objects.
     * 
     */
    private class AccessRightMatcher implements IArgumentMatcher {

    	/**
    	 * Expected times for one create call; either may be null and is handed to
    	 * Utils.equalsOrNull unchanged.
    	 */
    	private Calendar startTime;
    	private Calendar finishTime;
    	
    	public AccessRightMatcher (
    			Calendar startTime,
    			Calendar finishTime) {
    		this.startTime = startTime;
    		this.finishTime = finishTime;
    	}
    	
        /**
         * Represents this expectation matcher as a string.
         * 
         * @param sb StringBuffer used to generate the string representation 
         */
        public void appendTo(StringBuffer sb) {
            // Shown by EasyMock as the expected argument when a call does not match.
            sb.append("[" + DateUtils.toString(startTime)
            		+ ", " + DateUtils.toString(finishTime) + "]");
        }

        /**
         * Verifies if the given parameter fits with the current
         * mock expectation.
         * 
         * @param object object to match with the current expectation 
         */
        public boolean matches(Object object) {
        	// The cast assumes the matched argument is an AccessRightTO; any other type throws
        	// ClassCastException.
        	AccessRightTO accessRightTO = (AccessRightTO) object;
        	
        	boolean result = true;
        	

        	result = (Utils.equalsOrNull(startTime, accessRightTO.getStartTime())
        			&& Utils.equalsOrNull(
        					finishTime,
        					accessRightTO.getFinishTime()));

        	if (!result) {
        		// Each failed match prints actual and expected times side by side, so a wrong
        		// start or finish can be told apart.
        		System.out.println("FAIL: " +
        				"Actual = [" + DateUtils.toString(
        						accessRightTO.getStartTime())
        						+ ", " + DateUtils.toString(
        								accessRightTO.getFinishTime()) + "] " +
        				"Expected = [" + DateUtils.toString(startTime)
						+ ", " + DateUtils.toString(finishTime) + "]");
        	}
        	
            return result;
        }
    }
    
    /**
     * reportMatcher registers the matcher for the argument slot this call sits in. The returned
     * null is only a placeholder and is never compared. This must be called inside the create(...)
     * argument list, in argument order.
     */
    private AccessRightTO eqAccessRightTO(
    		Calendar startTime,
    		Calendar finishTime) {

        EasyMock.reportMatcher(new AccessRightMatcher(
        		startTime, finishTime));
        return null;
    }	
}
