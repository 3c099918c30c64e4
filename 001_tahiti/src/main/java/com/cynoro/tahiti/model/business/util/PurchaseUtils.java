package com.cynoro.tahiti.model.business.util;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public final class PurchaseUtils {


	/**
	 * Get renewal day: the configured one when fixed, otherwise the contract day
	 * @param purchaseTO
	 * @return day
	 * @throws InternalErrorException
	 */
	public static int getRenewalDay(PurchaseTO purchaseTO) throws InternalErrorException {

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		PurchaseConfigTO purchaseConfigTO = propertiesConfigurationTO.getPurchaseConfigTO();

		// If renewal is fixed, the configured first day is used and must be non-null. Otherwise
		// the contract's day of month is used, so a contract made on the 17th renews on the 17th.
		boolean fixedDayRenewal = purchaseConfigTO.isFixedDayRenewal();
		Integer renewalDay = purchaseConfigTO.getFirstDayRenewal();
		if (!fixedDayRenewal) {
			renewalDay = new Integer(purchaseTO.getContractDate().get(Calendar.DAY_OF_MONTH));
	    }		

		return renewalDay.intValue();
	}	
		
	/**
	 * Get valid until time
	 * @param purchaseTO
	 * @return valid until time
	 * @throws InternalErrorException
	 */
	public static Calendar getValidUntilTime(SubscriptionLimitType productSubscriptionType, Calendar currentTime, PurchaseTO purchaseTO, int numMonths) throws InternalErrorException {		
			
		int renewalDay = PurchaseUtils.getRenewalDay(purchaseTO);
		return getValidUntilTime(productSubscriptionType, currentTime, renewalDay, numMonths);
	}		

	/**
	 * Get valid until time
	 * @return valid until time
	 */
	public static Calendar getValidUntilTime(SubscriptionLimitType productSubscriptionType, Calendar currentTime, int renewalDay, int numMonths) {		
			
		// The type must be non-null. Types other than UNLIMITED and MONTHLY return the currentTime
		// object itself, not a copy.
		if (productSubscriptionType.equals(SubscriptionLimitType.UNLIMITED)) {
		    return null;
		}
		else if (productSubscriptionType.equals(SubscriptionLimitType.MONTHLY)) {
			return getFinishTimeMonthly(currentTime, renewalDay, numMonths);
		}
		// Other limit types
		return currentTime;			
	}
		
	/**
	 * Get valid until time
	 * @return Valid Period
	 */
	public static Calendar getValidUntilTimeTrialDays(PurchaseTO purchaseTO, Calendar validUntil, Calendar refDate) {		
		
		// The trial caps only non-automatic purchases. A null validUntil (unlimited) becomes the
		// trial end; otherwise the earlier of the two times wins.
		if (!isAutomatic(purchaseTO) && isTrialPeriod(purchaseTO, refDate)) {
			if (validUntil == null) {
				validUntil = purchaseTO.getTrialFinishDate();
			} else {
				validUntil = CalendarUtils.getCalendar(Math.min(validUntil.getTimeInMillis(),  purchaseTO.getTrialFinishDate().getTimeInMillis()));
			}
		}
		
		return validUntil;
	}

	/**
	 * Compute Start Time.
	 * @return Start Time
	 */
	public static Calendar getStartTimeMonthly(Calendar startTime, int day) {		
		Calendar result = CalendarUtils.getCalendar(startTime);
		
		// If the day is not after today, the start moves to the next month. Start Mar 15 10:00
		// with day 15 gives Apr 15 00:00; start Mar 10 with day 15 gives Mar 15 00:00.
		if (day <= startTime.get(Calendar.DAY_OF_MONTH)) {
			result.add(Calendar.MONTH, 1);
		} 
		
		if (day > result.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			day = result.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		// Set day of month.
		result.set(Calendar.DAY_OF_MONTH, day);

		// Set hour, min, secs, millisecs to zero.				
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		
		// This guard catches the case where clamping lands back on or before the start. Start Feb
		// 28 10:00 with day 30 is clamped to Feb 28 00:00, so it becomes Mar 28.
		if (result.getTimeInMillis() <= startTime.getTimeInMillis()) {
			result.add(Calendar.MONTH, 1);
		}		
		
		return result;
	}


	/**
	 * Compute Finish Time.
	 * @return Finish Time
	 */
	public static Calendar getFinishTimeMonthly(Calendar startTime, int day, int numMonths) {
		
		// UNLIMITED
		if (startTime==null) {
			return null;		
		}

		Calendar result = CalendarUtils.getCalendar(startTime);

		// Starting on a month's last day always moves to the next month. Start Feb 28 with day 30
		// gives Mar 29 23:59:59.999. Without this check it would give Feb 27 23:59:59.999, before
		// the start.
		if (day <= startTime.get(Calendar.DAY_OF_MONTH) || startTime.get(Calendar.DAY_OF_MONTH) == startTime.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			result.add(Calendar.MONTH, 1);
		}
		
		// Additional months
		if (numMonths > 1) {
			result.add(Calendar.MONTH, numMonths - 1);
		}
		
		if (day > result.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			day = result.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		// Set day of month.
		result.set(Calendar.DAY_OF_MONTH, day);

		// Set hour, min, secs, millisecs to zero.				
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		
		// Substract one millisecond
		result.add(Calendar.MILLISECOND, -1);
		
		return result;
	}
	
	/**
	 * Compute Finish Time.
	 * @return Finish Time
	 */
	public static Calendar getFinishTimeMonthly(Calendar startTime) {
	
		// The result is one month after the start's midnight, minus 1 ms. Jan 10 15:00 gives Feb 9
		// 23:59:59.999.
		Calendar result = CalendarUtils.getCalendar(startTime);
		
		// Set hour, min, secs, millisecs to zero.				
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		
		// Add a Month
		result.add(Calendar.MONTH, 1);
		
		// Substract one millisecond
		result.add(Calendar.MILLISECOND, -1);
		
		return result;
	}

	/**
	 * Compute trial finish date.
	 * @return trialFinishDate
	 */
	public static Calendar getTrialFinishDate(Calendar activationDate, Integer trialDays) {

		if (trialDays == null || activationDate == null) {
			return null;
		}
		
		// Seven trial days from Mar 10 end Mar 17 23:59:59.999. Zero days ends at the close of the
		// activation day.
		Calendar finishTime = CalendarUtils.getCalendar(activationDate);
		finishTime.add(Calendar.DAY_OF_MONTH, trialDays);
		finishTime.set(Calendar.HOUR_OF_DAY, 23);
		finishTime.set(Calendar.MINUTE, 59);
		finishTime.set(Calendar.SECOND, 59);			
		finishTime.set(Calendar.MILLISECOND, 999);
						
		return finishTime;
	}

	/**
	 * Compute the number of days between two times, rounded up.
	 * 
	 * @return totalDays
	 */
	public static int getTotalDays(Calendar startTime, Calendar finishTime) {
		
		// 8.64E07 is the number of milliseconds in a day. Any partial day counts as a whole one: 1
		// ms gives 1, and 36 h gives 2.
		return (int)Math.ceil(((double)finishTime.getTimeInMillis() - startTime.getTimeInMillis()) / 8.64E07);
	}

	
	/**
	 * Compute the price per day for the month of the given date.
	 * 
	 * @return pricePerDay
	 */
	public static float getPricePerDayMonthly(Calendar c, Float price) {
		
		// Uses the actual length of that date's month. A price of 31 gives 1.0 per day in a 31-day
		// month and about 1.107 in a 28-day February. A null price throws on unboxing.
		float numberOfDaysOfAMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return price/numberOfDaysOfAMonth;
	}
	
	
	/**
	 * Checks if the current subscription is Automatic
	 */
    public static boolean isAutomatic(PurchaseTO purchaseTO)
    {
    	return SubscriptionRenovationType.AUTOMATIC.equals(purchaseTO.getRenovationType());
    }

	/**
	 * Checks if the current subscription is in its Trial Period
	 * 
	 * Returns True if the Trial Period finishes after the reference date,
	 * in another case returns False
	 */
    public static boolean isTrialPeriod(PurchaseTO purchaseTO, Calendar refDate)
    {
	    // The test is strictly after, so a trial ending exactly at refDate counts as over.
	    if(purchaseTO.getTrialFinishDate() != null && purchaseTO.getTrialFinishDate().after(refDate))
	    	return true;

	    return false;
    }

}
