/*
 * Tests the billing rows that adminPurchaseFacadeDelegate.createBilling writes for one purchase
 * and product. The billing DAO and the configuration delegate are replaced with EasyMock mocks, so
 * the test checks the rows passed to the DAO rather than a database. Each test sets the dates,
 * renewal settings, prices, discount and trial days, lists the expected normal billings and
 * discount billings, and passes everything to execTest. execTest builds the purchase and product
 * objects, records the expected mock calls, replays, calls the facade, then verifies and resets.
 * Dates are parsed as UTC, and BillingMatcher compares prices rounded to three decimals.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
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
import java.util.Calendar;

import org.easymock.EasyMock;
import org.easymock.IArgumentMatcher;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Extends AbstractPurchaseFacadeDelegate, which supplies adminPurchaseFacadeDelegate and the
 * facadeCustomSetUp/facadeCustomTearDown hooks overridden here.
 */
public class CreateBillingActionTest extends AbstractPurchaseFacadeDelegate {
	
	/**
	 * The pattern is day/month/year, so "4/1/2012" means 4 January. parseDateTime appends " +0000"
	 * so the Z field parses every test date as UTC, and "999" in the S field is 999 milliseconds.
	 */
	private DateFormat dfTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss S Z");
	
	/**
	 * Mock for the billing DAO; normal billings are expected through createCustom and discounts
	 * through create.
	 */
	private SQLBillingDAO sqlBillingDAOMock;
	/**
	 * Mock for the configuration delegate; it supplies the renewal day and fixed-day flag through
	 * findPropertiesConfiguration.
	 */
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	/**
	 * One control owns both mocks, so a single replay, verify and reset covers them together.
	 */
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {

		// A non-strict control checks which calls occur and how often, but not their order, so the
		// expected billing arrays can be listed in any order.
		mocksControl = EasyMock.createControl();

		sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);

		// Installing the mocks in the factories lets code that looks up the DAO and delegate there
		// receive the mocks; teardown puts null back so nothing leaks into other test classes.
		SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		
		// Sets the current time held by CalendarUtils to a calendar taken at setup; teardown
		// clears it with null.
		CalendarUtils.setNow(CalendarUtils.getCalendar());
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLBillingDAOFactory.setDAO(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		CalendarUtils.setNow(null);
	}
	
	/**
	 * Unlimited product with no initial price: expects one open-ended billing (finish null) at the
	 * full 1.5. It starts at midnight of the 10:00 contract day, and no discounts are written.
	 */
	@Test
	public void testUnlimitedNotInitialPrice() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = null;
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", null, 1.5f)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	
	
	/**
	 * An initial price of 1.7 for 3 days gives a first billing from 1 Jan through the end of 4
	 * Jan. An open-ended 1.5 billing follows from 5 Jan.
	 */
	@Test
	public void testUnlimitedInitialPrice() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(3);
		Float discount = null;
		Integer trialDays = null;
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", 1.7f),
			new BillingTestTO("5/1/2012 0:00:00 000", null, 1.5f)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * The 45.10 discount becomes one open-ended discount row of -(1.7 + 1.5) * 0.451 = -1.4432,
	 * computed from both billing prices.
	 */
	@Test
	public void testUnlimitedInitialPriceDiscount() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(3);
		Float discount = new Float(45.10);
		Integer trialDays = null;
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", 1.7f),
			new BillingTestTO("5/1/2012 0:00:00 000", null, 1.5f)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/1/2012 0:00:00 000", null, -1.4432f)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * The 42 trial days add a second discount ending 12 Feb. It is worth -(1.7 + 1.5 - 1.4432) =
	 * -1.7568, so the prices and both discounts sum to zero.
	 */
	@Test
	public void testUnlimitedInitialPriceDiscountTrialDays() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.UNLIMITED;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(3);
		Float discount = new Float(45.10);
		Integer trialDays = new Integer(42);
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", 1.7f),
			new BillingTestTO("5/1/2012 0:00:00 000", null, 1.5f)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/1/2012 0:00:00 000", null, -1.4432f),
				new BillingTestTO("1/1/2012 0:00:00 000", "12/2/2012 23:59:59 999", -1.7568f)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	
	
	/**
	 * Contract on 10 Dec with renewal day 1: the monthly billing runs to 31 Dec and does not cross
	 * into the next year. It costs 1.5 / 31 * 22 days ≈ 1.0645.
	 */
	@Test
	public void testMonthlyDifferentYear() throws Exception {
		String refDate = "10/12/2012 10:00:00 000";
		String contractDate = "10/12/2012 10:00:00 000";
		String activationDate = "10/12/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(1);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = null;
		
		// December has 31 days, and 10 Dec 0:00 to 31 Dec 23:59:59.999 rounds up to 22 days.
		float priceCalculated = getPricePerDayMonthly("10/12/2012 0:00:00 000", price) * getTotalDays("10/12/2012 0:00:00 000", "31/12/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("10/12/2012 0:00:00 000", "31/12/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	
	/**
	 * Monthly billing from 1 Jan up to the day before renewal day 5. The price is 1.5 / 31 * 4 ≈
	 * 0.1935.
	 */
	@Test
	public void testMonthlyNotInitialPrice() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = null;
		
		float priceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", price) * getTotalDays("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	
	/**
	 * With a 3-day initial price, the expected initial segment reaches 4 Jan and covers the whole
	 * period to renewal. The result is one billing at 1.7 / 31 * 4 ≈ 0.2194 and no billing at the
	 * regular price.
	 */
	@Test
	public void testMonthlyInitialPrice() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(3);
		Float discount = null;
		Integer trialDays = null;
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", initialPriceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * A 1-day initial price ends on 2 Jan. This splits the period into 1–2 Jan at 1.7 / 31 * 2 ≈
	 * 0.1097 and 3–4 Jan at 1.5 / 31 * 2 ≈ 0.0968.
	 */
	@Test
	public void testMonthlyInitialPriceShortPeriod() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(1);
		Float discount = null;
		Integer trialDays = null;
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999");
		float priceCalculated = getPricePerDayMonthly("3/1/2012 0:00:00 000", price) * getTotalDays("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999", initialPriceCalculated),
			new BillingTestTO("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * The 10-day initial price outlasts the period to 4 Jan, so the expectation matches
	 * testMonthlyInitialPrice: one 4-day billing at 1.7 / 31 * 4.
	 */
	@Test
	public void testMonthlyInitialPriceLongPeriod() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(10);
		Float discount = null;
		Integer trialDays = null;
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", initialPriceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * Same split as the short-period test. One discount row covers the whole period and is worth
	 * -(0.1097 + 0.0968) * 0.451 ≈ -0.0931.
	 */
	@Test
	public void testMonthlyInitialPriceDiscount() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(1);
		Float discount = new Float(45.1);
		Integer trialDays = null;
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999");
		float priceCalculated = getPricePerDayMonthly("3/1/2012 0:00:00 000", price) * getTotalDays("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		
		// The 0.451 literal is the 45.1 discount as a fraction. It is applied to the sum of both
		// segments, matching the single discount row expected.
		float priceDiscount = -1.0f * (initialPriceCalculated + priceCalculated) * 0.451f;
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999", initialPriceCalculated),
			new BillingTestTO("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceDiscount)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * Forty-two trial days cover the whole 1–4 Jan period. The trial row therefore cancels what
	 * remains after the discount, and the net charge is zero.
	 */
	@Test
	public void testMonthlyInitialPriceDiscountTrialDays() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(1);
		Float discount = new Float(45.10);
		Integer trialDays = new Integer(42);
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999");
		float priceCalculated = getPricePerDayMonthly("3/1/2012 0:00:00 000", price) * getTotalDays("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		
		float priceDiscount = -1.0f * (initialPriceCalculated + priceCalculated) * 0.451f;
		// Negating prices plus discount makes all four rows add up to zero.
		float priceTrial = -1.0f * (initialPriceCalculated + priceCalculated + priceDiscount);
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999", initialPriceCalculated),
			new BillingTestTO("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceDiscount),
				new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceTrial)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * With 2 trial days, the trial covers 1–3 Jan, so the trial row only cancels those days. That
	 * is 2 days at the initial price plus 3 Jan at the regular price, after the 45.1% discount.
	 */
	@Test
	public void testMonthlyInitialPriceDiscountTrialDaysShortPeriod() throws Exception {
		String refDate = "1/1/2012 10:00:00 000";
		String contractDate = "1/1/2012 10:00:00 000";
		String activationDate = "1/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(5);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = new Float(1.70);
		Integer initialPriceDurationDays = new Integer(1);
		Float discount = new Float(45.10);
		Integer trialDays = new Integer(2);
		
		float initialPriceCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999");
		float priceCalculated = getPricePerDayMonthly("3/1/2012 0:00:00 000", price) * getTotalDays("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999");
		float priceDiscount = -1.0f * (initialPriceCalculated + priceCalculated) * 0.451f;
		
		float initialPriceTrialCalculated = getPricePerDayMonthly("1/1/2012 0:00:00 000", initialPrice) * getTotalDays("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999");
		// 3 Jan 0:00 to 3 Jan 23:59:59.999 rounds up to 1 day, giving 1.5 / 31 ≈ 0.0484 for the
		// trial's regular-price day.
		float priceTrialCalculated = getPricePerDayMonthly("3/1/2012 0:00:00 000", price) * getTotalDays("3/1/2012 0:00:00 000", "3/1/2012 23:59:59 999");
		float priceTrialDiscount = -1.0f * (initialPriceTrialCalculated + priceTrialCalculated) * 0.451f;
		// Worked value: -(0.1097 + 0.0484 - (0.1097 + 0.0484) * 0.451) ≈ -0.0868.
		float priceTrial = -1.0f * (initialPriceTrialCalculated + priceTrialCalculated + priceTrialDiscount);
		
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/1/2012 0:00:00 000", "2/1/2012 23:59:59 999", initialPriceCalculated),
			new BillingTestTO("3/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/1/2012 0:00:00 000", "4/1/2012 23:59:59 999", priceDiscount),
				new BillingTestTO("1/1/2012 0:00:00 000", "3/1/2012 23:59:59 999", priceTrial)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * Contract on 5 Jan with renewal day 1 bills 5–31 Jan, 27 days, at 1.5 / 31 * 27 ≈ 1.3065. The
	 * 30-day trial covers all of it, so one discount cancels the billing exactly.
	 */
	@Test
	public void testMonthlyTrialDays() throws Exception {
		String refDate = "5/1/2012 10:00:00 000";
		String contractDate = "5/1/2012 10:00:00 000";
		String activationDate = "5/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(1);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = new Integer(30);
		
		float priceCalculated = getPricePerDayMonthly("5/1/2012 0:00:00 000", price) * getTotalDays("5/1/2012 0:00:00 000", "31/1/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("5/1/2012 0:00:00 000", "31/1/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
			new BillingTestTO("5/1/2012 0:00:00 000", "31/1/2012 23:59:59 999", -1.0f * priceCalculated)
		};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * The reference date is a later renewal on 1 Apr, after a 30-day trial from 5 Jan has ended.
	 * April is billed in full, 1.5 / 30 * 30 = 1.5, with no discount.
	 */
	@Test
	public void testMonthlyTrialDaysRenovation() throws Exception {
		String refDate = "1/4/2012 0:00:00 000";
		String contractDate = "5/1/2012 10:00:00 000";
		String activationDate = "5/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(1);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = new Integer(30);
		
		float priceCalculated = getPricePerDayMonthly("1/4/2012 0:00:00 000", price) * getTotalDays("1/4/2012 0:00:00 000", "30/4/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/4/2012 0:00:00 000", "30/4/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	/**
	 * A 90-day trial from 5 Jan runs through 4 Apr (2012 has a 29-day February). So on the 1 Apr
	 * renewal only 1–4 Apr is discounted: -(1.5 / 30 * 4) = -0.2.
	 */
	@Test
	public void testMonthlyTrialDaysRenovationLongTrial() throws Exception {
		String refDate = "1/4/2012 0:00:00 000";
		String contractDate = "5/1/2012 10:00:00 000";
		String activationDate = "5/1/2012 10:00:00 000";
		String validUntil = null;
		Integer renewalDay = new Integer(1);
		boolean fixedDayRenewal = true;
		
		SubscriptionLimitType subscriptionType = SubscriptionLimitType.MONTHLY;
		Float price = new Float(1.50);
		Float initialPrice = null;
		Integer initialPriceDurationDays = null;
		Float discount = null;
		Integer trialDays = new Integer(90);
		
		float priceCalculated = getPricePerDayMonthly("1/4/2012 0:00:00 000", price) * getTotalDays("1/4/2012 0:00:00 000", "30/4/2012 23:59:59 999");
		float priceDiscount = getPricePerDayMonthly("1/4/2012 0:00:00 000", price) * getTotalDays("1/4/2012 0:00:00 000", "4/4/2012 23:59:59 999");
		BillingTestTO[] billings = new BillingTestTO[] {
			new BillingTestTO("1/4/2012 0:00:00 000", "30/4/2012 23:59:59 999", priceCalculated)
		};

		BillingTestTO[] billingDiscounts = new BillingTestTO[] {
				new BillingTestTO("1/4/2012 0:00:00 000", "4/4/2012 23:59:59 999", -1.0f * priceDiscount)
			};
		
		execTest(refDate, contractDate, activationDate, validUntil,
				subscriptionType, renewalDay, fixedDayRenewal, price,
				initialPrice, initialPriceDurationDays, discount, trialDays,
				billings, billingDiscounts);
	}
	
	
	
	/**
	 * Counts days in a range by rounding up the millisecond span. The result is an int value
	 * returned as float for the price arithmetic. For example, 1 Jan 0:00 to 4 Jan 23:59:59.999 is
	 * 3.99999 days, which becomes 4.
	 */
	private float getTotalDays(String initDate, String finishDate) throws ParseException {
		Calendar startTime = parseDateTime(initDate);
		Calendar finishTime = parseDateTime(finishDate);
		// 8.64E07 = milliseconds in one day
		return (int)Math.ceil(((double)finishTime.getTimeInMillis() - startTime.getTimeInMillis()) / 8.64E07);
	}
	
	
	/**
	 * Daily rate for a monthly price. It divides by the number of days in the month containing the
	 * date, as that Calendar reports it, so 1.5 in January gives 1.5 / 31 and in April 1.5 / 30.
	 */
	private float getPricePerDayMonthly(String date, Float price) throws ParseException {
		Calendar c = parseDateTime(date);
		float numberOfDaysOfAMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return ((float)price) / numberOfDaysOfAMonth;
	}
	
	/**
	 * Builds a purchase with fixed ids and names, automatic renovation, enabled and in its initial
	 * period. Only the dates, limit type and renewal day vary per test; contractDate is passed in
	 * two constructor positions.
	 */
	private PurchaseTO getPurchase(Calendar contractDate, Calendar activationDate, Calendar validUntil, SubscriptionLimitType subscriptionType, Integer renewalDay) {
		Long purchaseId = new Long(1);
		String sessionAccountingId = "s1";
		Long productId = new Long(1);
		Long packageId = null;
		Long voucherId = null;
		String productName = "p1";
		Calendar cancelationDate = null;
		SubscriptionRenovationType renovationType = SubscriptionRenovationType.AUTOMATIC;
		Calendar lastProcessDate = null;
		boolean enabled = true;
		boolean initialPeriod = true;
		return new PurchaseTO(purchaseId, sessionAccountingId, productId,
				packageId, voucherId, productName, contractDate,
				activationDate, cancelationDate, subscriptionType,
				renovationType, lastProcessDate, validUntil, enabled,
				renewalDay, initialPeriod, null, contractDate, "testTagTreeNode", "testRoom", null, null);
	}
	
	/**
	 * Builds product 1 with the pricing inputs under test: price, initial price and its duration,
	 * discount, registration fee, limit type, trial days and product start/finish. Name, images
	 * and i18n fields are fixed or null.
	 */
	private ProductTO getProduct(Float price, Float initialPrice, Integer initialPriceDurationDays, Float discount,
			Float registrationFee, SubscriptionLimitType subscriptionType, Integer trialDays, Calendar productStartTime,
			Calendar productFinishTime, Calendar productItemStartTime, Calendar productItemFinishTime, Integer productItemDurationDays) {
		
		Long productId = new Long(1);
		String name = "p1";
		I18NAttribute nameI18n = null;
		I18NAttribute descriptionI18n = null;
		I18NAttribute shortDescriptionI18n = null;
		
		String logoPath = null;
		byte[] logo = null;
		
		SubscriptionRenovationType renovationType = SubscriptionRenovationType.AUTOMATIC;
		Long tagTreeNodeId = null;
				
		boolean active = true;
		Long currencyId = null;
		String imageFileName = null;
		byte[] image = null;
		
		boolean clientPurchaseDenied = false;
		
		return new ProductTO(productId, name, nameI18n, descriptionI18n, 
				shortDescriptionI18n, new ImageAttribute(logoPath, logo), price, subscriptionType, 
				renovationType, tagTreeNodeId, initialPrice, initialPriceDurationDays, productStartTime, productFinishTime, active,
				currencyId, discount, registrationFee, trialDays, new ImageAttribute(imageFileName, image), clientPurchaseDenied);
	}
	
	/**
	 * Runs one scenario. It parses the dates, builds the purchase, product and configuration,
	 * records expectations on both mocks, replays, calls createBilling with refDate as the billing
	 * reference date, then verifies that each expected call happened and resets the control for
	 * the next test.
	 */
	private void execTest(String refDateAsString, String contractDateAsString, String activationDateAsString, String validUntilAsString,
			SubscriptionLimitType subscriptionType, Integer renewalDay, boolean fixedDayRenewal, Float price, Float initialPrice, Integer initialPriceDurationDays,
			Float discount, Integer trialDays, BillingTestTO[] billings, BillingTestTO[] billingDiscounts) throws Exception {
		
		// Each recorded DAO expectation matches its connection argument with EasyMock.eq against
		// this connection.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// The renewal day and fixed-day flag reach the code under test only through this config,
		// returned by the mocked findPropertiesConfiguration.
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO(renewalDay, fixedDayRenewal);
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO(null, null, null, null, null, null, purchaseConfigTO);
		Float registrationFee = null;
		
		Calendar productStartTime = null;
		Calendar productFinishTime = null;
		Calendar productItemStartTime = null;
		Calendar productItemFinishTime = null;
		Integer productItemDurationDays = null;
		
		Calendar refDate = parseDateTime(refDateAsString);
		Calendar contractDate = parseDateTime(contractDateAsString);
		Calendar activationDate = parseDateTime(activationDateAsString);
		// A null validUntil stays null, because parseDateTime returns null for null input.
		Calendar validUntil = parseDateTime(validUntilAsString);
		
		PurchaseTO purchaseTO = getPurchase(contractDate, activationDate, validUntil, subscriptionType, renewalDay);
		ProductTO productTO = getProduct(price, initialPrice, initialPriceDurationDays, discount, registrationFee, subscriptionType,
				trialDays, productStartTime, productFinishTime, productItemStartTime, productItemFinishTime, productItemDurationDays);
		
		// Records exactly one findPropertiesConfiguration call returning the renewal
		// configuration; a second call would fail.
		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration()).andReturn(propertiesConfigurationTO);
		
		// One createCustom expectation per normal billing, each matched once. A missing or extra
		// billing fails either at the call or at verify.
		for (int i=0;i<billings.length;i++) {
			EasyMock.expect(sqlBillingDAOMock.createCustom(EasyMock.eq(connection), eqBillingTO(billings[i]))).andReturn(null);
		}
		// Discount and trial rows are expected through create rather than createCustom, one call
		// per entry; an empty array means no discount may be written.
		for (int i=0;i<billingDiscounts.length;i++) {
			EasyMock.expect(sqlBillingDAOMock.create(EasyMock.eq(connection), eqBillingTO(billingDiscounts[i]))).andReturn(null);
		}

		// Ends recording; from here every mock call is checked against the expectations.
		mocksControl.replay();

		// Se invoca el método crear de la capa de negocio				
		adminPurchaseFacadeDelegate.createBilling(purchaseTO, productTO, refDate);

		// Fails if any recorded call was never made, for example a missing discount row.
		mocksControl.verify();
		mocksControl.reset();
	}
	
	/**
	 * Parses the test's "d/M/yyyy H:mm:ss SSS" strings as UTC and wraps the instant with
	 * CalendarUtils.getCalendar; null in gives null out.
	 */
	private Calendar parseDateTime(String d) throws ParseException {
		if (d == null) {
			return null;
		} else {
			return CalendarUtils.getCalendar(dfTime.parse(d+" +0000").getTime());
		}
	}
	
	/**
	 * Expected-billing holder. It fills only start, finish and price, with BillingType.NORMAL and
	 * nulls elsewhere; BillingMatcher looks only at those three fields, so the same class also
	 * describes discount rows.
	 */
	private class BillingTestTO extends BillingTO {
		private static final long serialVersionUID = 1L;

		public BillingTestTO(String startTime, String finishTime, Float price) throws ParseException {
			super(null, null, null, parseDateTime(startTime), parseDateTime(finishTime), price, null, null, BillingType.NORMAL);
		}
	}
	
	/**
	 * Standard EasyMock custom matcher: reportMatcher registers the matcher for this argument
	 * position, and the null returned is only a placeholder argument in the recorded call.
	 */
	private BillingTO eqBillingTO(BillingTestTO billingTestTO) {
		EasyMock.reportMatcher(new BillingMatcher(billingTestTO));
		return null;
	}
	
	/**
	 * Matches a BillingTO argument against one expected billing by start time, finish time and
	 * price.
	 */
	private class BillingMatcher implements IArgumentMatcher {

		private BillingTestTO billingTestTO;
		
		public BillingMatcher(BillingTestTO billingTestTO) {
			this.billingTestTO = billingTestTO;
		}
		
		/**
		 * Text EasyMock uses for this expectation in failure messages: the expected start, finish
		 * and price.
		 */
		public void appendTo(StringBuffer sb) {
			sb.append("[" + DateUtils.toString(billingTestTO.getStartTime()) + ", " + DateUtils.toString(billingTestTO.getFinishTime()) + ", " + billingTestTO.getPrice() + "]");
		}

		/**
		 * The argument is cast to BillingTO, so the matcher is only meant for billing arguments.
		 */
		public boolean matches(Object o) {
			// Prices equal after rounding to thousandths match. For example, an expected 1.5 / 31
			// * 4 ≈ 0.193548 and an actual 0.19355 both round to 194.
			BillingTO billingTO = (BillingTO)o;

			//Por si hay un problema de decimales, se redondean los numeros de flotante a 3 decimales inclusive
			
			boolean result = 
				Utils.equalsOrNull(billingTestTO.getStartTime(), billingTO.getStartTime()) &&
				Utils.equalsOrNull(billingTestTO.getFinishTime(), billingTO.getFinishTime()) &&
				Math.round(billingTestTO.getPrice().floatValue() * 1000) == Math.round(billingTO.getPrice().floatValue() * 1000);
				
			// Prints actual and expected side by side for every failed comparison. Because several
			// expectations on the same method may be tried against one call, failed comparisons
			// can print even when a later expectation matches.
			if (!result) {
				System.out.println("FAIL: Actual = [" + DateUtils.toString(billingTO.getStartTime()) + ", " + DateUtils.toString(billingTO.getFinishTime()) + ", " + billingTO.getPrice() + "] " +
					"Expected = [" + DateUtils.toString(billingTestTO.getStartTime()) + ", " + DateUtils.toString(billingTestTO.getFinishTime()) + ", " + billingTestTO.getPrice() + "]");
			}
			return result;
		}
	}

}
