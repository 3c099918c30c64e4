/*
 * Checks which date range the admin purchase facade requests when it finds the billings of the
 * last billing period. Setup puts mocks of the admin delegate, the configuration delegate and the
 * purchase DAO on one strict control and registers each of them with its factory. Each case fixes
 * now through setNow, records the configured renewal day as the result of
 * findPropertiesConfiguration, and then expect records the findBillingsBetweenDates range,
 * replays, runs the action, verifies and resets. Because the control is strict and is reset after
 * every case, setRenewalDay must be called before each expect, and the configuration lookup must
 * come before the billing lookup.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindBillingsForLastBillingPeriodActionTest extends
		AbstractPurchaseFacadeDelegate {

	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private IMocksControl mocksControl;

	private SQLPurchaseDAO sqlPurchaseDAOMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);

		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);
		purchaseFacadeDelegateMock = mocksControl
				.createMock(AdminPurchaseFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl
				.createMock(ConfigurationFacadeDelegate.class);
		ConfigurationFacadeDelegateFactory
				.setDelegate(configurationFacadeDelegateMock);
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		CalendarUtils.setNow(CalendarUtils.getCalendar());
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLPurchaseDAOFactory.setDAO(null);
		AdminPurchaseFacadeDelegateFactory.setDelegate(null);
		CalendarUtils.setNow(null);
	}

	/**
	 * With no renewal day, or with day 1, the test expects the whole previous calendar month. With
	 * day 15 it expects the 15th to the 14th. With day 31, a month without a 31st starts the
	 * period on the 1st of the next month, so 2/4/2013 gives 1/3/2013 to 30/3/2013.
	 */
	@Test
	public void test() throws Exception {
		
		// Dia de renovacion no especificado
		setNow("1/1/2013 13:05:50.111");
		setRenewalDay(null);
		expect("1/12/2012", "31/12/2012 23:59:59.999");
		
		setNow("1/1/2013 13:05:50.111");
		setRenewalDay(1);
		expect("1/12/2012", "31/12/2012 23:59:59.999");
		
		setNow("10/2/2013 13:05:50.111");
		setRenewalDay(1);
		expect("1/1/2013", "31/1/2013 23:59:59.999");
		
		setNow("10/3/2013 13:05:50.111");
		setRenewalDay(1);
		expect("1/2/2013", "28/2/2013 23:59:59.999");
		
		// Día de facturación el 15
		setNow("1/1/2013 13:05:50.111");
		setRenewalDay(15);
		expect("15/11/2012", "14/12/2012 23:59:59.999");
		
		// Día de facturación el 31
		setRenewalDay(31);
		expect("1/12/2012", "30/12/2012 23:59:59.999");
		
		setNow("1/12/2012 13:05:50.111");
		setRenewalDay(31);
		expect("31/10/2012", "30/11/2012 23:59:59.999");
		
		setNow("2/3/2013 13:05:50.111");
		setRenewalDay(31);
		expect("31/1/2013", "28/2/2013 23:59:59.999");
		
		setNow("2/4/2013 13:05:50.111");
		setRenewalDay(31);
		expect("1/3/2013", "30/3/2013 23:59:59.999");
	}

	private void setNow(String date) {
		CalendarUtils.setNow(getCalendar(date));
	}

	/**
	 * Start and end are matched with eq, so the calendars from the action must equal these down to
	 * the millisecond; the mock returns null, so only the arguments are checked.
	 */
	private void expect(String startTimeString, String finishTimeString)
			throws InternalErrorException {
		Calendar startTime = getCalendar(startTimeString);
		Calendar finishTime = getCalendar(finishTimeString);
		EasyMock.expect(
				purchaseFacadeDelegateMock.findBillingsBetweenDates(
						EasyMock.eq(startTime), EasyMock.eq(finishTime)))
				.andReturn(null);
		mocksControl.replay();
		adminPurchaseFacadeDelegate.findBillingsForLastBillingPeriod();
		mocksControl.verify();
		mocksControl.reset();
	}

	/**
	 * Boxes the day; a literal null call resolves to the Integer overload instead, which leaves
	 * the first renewal day null.
	 */
	private void setRenewalDay(int day) throws InternalErrorException {
		setRenewalDay(new Integer(day));
	}

	private void setRenewalDay(Integer day) throws InternalErrorException {
		PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
		PurchaseConfigTO purchaseConfigTO = new PurchaseConfigTO();
		purchaseConfigTO.setFirstDayRenewal(day);
		propertiesConfigurationTO.setPurchaseConfigTO(purchaseConfigTO);
		EasyMock.expect(configurationFacadeDelegateMock
				.findPropertiesConfiguration()).andReturn(
				propertiesConfigurationTO);
	}

	private Calendar getCalendar(String date) { 
		 // Splits on slash, colon, space and dot, so "31/12/2012 23:59:59.999" yields day 31,
		 // month 12, year 2012, hour 23, minute 59, second 59 and millisecond 999.
		 String[] params = date.split("/|:| |\\."); 
		 Calendar result = CalendarUtils.getCalendar(); 
		 // Calendar months are zero-based, so month 12 becomes 11; toInt reads the fields missing
		 // from a date-only string such as "1/12/2012" as 0, which gives midnight.
		 result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0), toInt(params, 3), toInt(params, 4), toInt(params, 5)); 
		 result.set(Calendar.MILLISECOND, toInt(params, 6)); 
		 return result; 
	 } 

	 /**
	  * Returns 0 when pos lies past the end of the array.
	  */
	 private int toInt(String[] array, int pos) { 
		 if(array.length > pos) { 
			 return Integer.valueOf(array[pos]); 
		 } 
		 return 0; 
	 } 
}
