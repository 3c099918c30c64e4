/*
 * Computes the most recent complete billing period from the configured renewal day and returns the
 * billings inside it. execute reads the renewal day once, so both bounds use the same value. It
 * then builds a start at midnight and a finish at the last millisecond of a day, and asks the
 * purchase facade for the billings between them. The period runs from the renewal day of an
 * earlier month to the day before the renewal day of a later month.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

/**
 * Finds all the billings for the last billing period.
 *
 */
public class FindBillingsForLastBillingPeriodAction implements NonTransactionalPlainAction<Collection<BillingTO>> {

	@Override
	public Collection<BillingTO> execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		int renewalDay = getRenewalDayOrFirstByDefault();
		Calendar startTime = getStartTime(renewalDay);
		Calendar finishTime = getFinishTime(renewalDay);
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
		
		/* Finds the last billings */
		return purchaseFacadeDelegate.findBillingsBetweenDates(startTime, finishTime);
	}
	
	private int getRenewalDayOrFirstByDefault() throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		 
		Integer renewalDay = propertiesConfigurationTO.getPurchaseConfigTO().getFirstDayRenewal();
		
		// A missing renewal day falls back to 1, which makes the period the whole previous
		// calendar month.
		return (renewalDay == null) ? 1 : renewalDay;
	}
	
	private Calendar getStartTime(int renewalDay) {
		
		/* Starts today at 00:00:00.000 */
		Calendar startTime = getTodaySettingTime(0, 0, 0, 0);
		int todayDayOfMonth = startTime.get(Calendar.DAY_OF_MONTH);
				
		/* When renewalDay == todayDayOfMonth we will subtract 1 month as well */
		startTime.add(Calendar.MONTH, (renewalDay <= todayDayOfMonth) ? -1 : -2);
		
		int lastDayOfMonth = startTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A renewal day past the month's end becomes the last day plus one, which a lenient
		// calendar rolls into the first of the next month. Renewal day 31 in a 28-day February
		// gives March 1.
		startTime.set(Calendar.DAY_OF_MONTH, (renewalDay > lastDayOfMonth) ? lastDayOfMonth + 1 : renewalDay);
		
		return startTime;
	}

	private Calendar getFinishTime(int renewalDay) {
		
		/* Finish today at 23:59:59.999 */
		Calendar finishTime = getTodaySettingTime(23, 59, 59, 999);
		int todayDayOfMonth = finishTime.get(Calendar.DAY_OF_MONTH);
		
		/* If the renewal day has not arrived yet this month, the period ended in the previous month */
		if (renewalDay > todayDayOfMonth) {
			finishTime.add(Calendar.MONTH, -1);
		}

		int lastDayOfMonth = finishTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The finish is the day before the renewal day, or the month's last day when the renewal
		// day exceeds it. Renewal day 5 on March 20 gives March 4. Renewal day 1 sets day 0, which
		// a lenient calendar turns into the last day of the previous month.
		finishTime.set(Calendar.DAY_OF_MONTH, (renewalDay > lastDayOfMonth) ? lastDayOfMonth : renewalDay - 1);
		
		return finishTime;
	}
	
	private Calendar getTodaySettingTime(int hours, int minutes, int seconds, int millis) {
		
		Calendar now = CalendarUtils.getCalendar();
		setTime(now, hours, minutes, seconds, millis);
		return now;
	}
	
	private void setTime(Calendar calendar, int hours, int minutes, int seconds, int millis) {
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, millis);
	}
}
