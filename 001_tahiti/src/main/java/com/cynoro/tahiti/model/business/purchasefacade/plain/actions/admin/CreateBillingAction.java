/*
 * Builds and stores the billing rows for one purchase in a subscription, inside a transaction.
 * execute first fixes a billing start at midnight of the later of the given start time and the
 * activation date. From that start it derives an optional INITIAL row at the initial price. It
 * then adds a NORMAL row at the regular price, a negative DISCOUNT row and a negative TRIAL row.
 * Each later row reads the rows built before it, so the order of these steps matters. Dates and
 * prices come from the subscription type (unlimited or monthly), the renewal day, the valid-until
 * cap and numMonths.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateBillingAction implements TransactionalPlainAction<Object> {
	
	/**
	 * Used only to log billing rows that were already stored.
	 */
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private PurchaseTO purchaseTO;
	private Calendar startTime;
	private SubscriptionTO subscriptionTO;
	/**
	 * The price, initialPrice and initialPriceDurationDays fields are read from the subscription
	 * once, in the constructor.
	 */
	private Float price;
	private Float initialPrice;
	private Integer initialPriceDurationDays;
	/**
	 * The number of months one monthly NORMAL period covers; it is also passed to the finish-date
	 * and price helpers.
	 */
	private int numMonths;
	
	/**
	 * Bills a single month.
	 */
	public CreateBillingAction(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime) {
		this(purchaseTO, subscriptionTO, startTime, 1);
	}

	public CreateBillingAction(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime, int numMonths) {
		this.purchaseTO = purchaseTO;
		this.initialPrice = subscriptionTO.getInitialPrice();
		this.initialPriceDurationDays = subscriptionTO.getInitialPriceDurationDays();
		this.price = subscriptionTO.getPrice();
		this.startTime = startTime;
		this.subscriptionTO = subscriptionTO;
		this.numMonths = numMonths;
	}

	/**
	 * Returns null; the result lies in the rows written through connection.
	 */
	public Object execute(DataConnection connection) throws InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		PurchaseConfigTO purchaseConfigTO = propertiesConfigurationTO.getPurchaseConfigTO();

		Calendar now = CalendarUtils.getCalendar();
		
		// All periods are measured from this midnight-aligned start, not from the raw startTime.
		Calendar startTimeBilling = getStartTimeBilling(startTime, purchaseTO);
		// Returns null when no initial price applies or when the initial window has already run
		// out.
		BillingTO billingInitialPeriodTO = getBillingInitialPeriod(now, subscriptionTO, purchaseTO, purchaseConfigTO, initialPrice, initialPriceDurationDays, startTimeBilling, numMonths);
		
		if(billingInitialPeriodTO != null) {
			try {
				// A duplicate INITIAL row is logged and skipped, so running the action again does
				// not stop the rest of the billing.
				sqlBillingDAO.createCustom(connection.getConnection(), billingInitialPeriodTO);
			} catch(DuplicateInstanceException ex) {
				logger.info("Billing {} already exists on the database", billingInitialPeriodTO);
			}
		}
		
		// The monthly end of this cycle, capped by validUntil; it decides whether the initial
		// period already covers the whole cycle.
		Calendar finishTimeMonthly = getFinishTimeMonthly(startTimeBilling, purchaseTO, numMonths);
		BillingTO billingTO = null;
		// Unlimited purchases always get a NORMAL row. Monthly purchases get one only when there
		// is no INITIAL row or the INITIAL row ends before the cycle end. When the initial price
		// lasts the whole cycle, no NORMAL row is written.
		if(isUnlimited(purchaseTO) || 
		   (isMonthly(purchaseTO) && (billingInitialPeriodTO == null || billingInitialPeriodTO.getFinishTime().getTimeInMillis() < finishTimeMonthly.getTimeInMillis())) ) {
			billingTO = getBillingNormalPeriod(now, subscriptionTO, purchaseTO, purchaseConfigTO, price, billingInitialPeriodTO, startTimeBilling, numMonths);
			try {				
				sqlBillingDAO.createCustom(connection.getConnection(), billingTO);
			} catch(DuplicateInstanceException ex) {
				logger.info("Billing {} already exists on the database", billingTO);
			}
		}
		BillingTO discountBillingTO = null;
		if(subscriptionTO.getDiscount() != null) {
			// The discount covers both the INITIAL and NORMAL rows, so it must be built after both
			// exist.
			discountBillingTO = getBillingDiscount(now, subscriptionTO, billingInitialPeriodTO, billingTO);
			if(discountBillingTO != null) {
				sqlBillingDAO.create(connection.getConnection(), discountBillingTO);
			}
		}
		// A trial applies only to an initial-period purchase that has trial days. It is built last
		// because its credit is lowered by the discount.
		if(purchaseTO.getInitialPeriod() && subscriptionTO.getTrialDays() != null) {
			BillingTO trialBillingTO = getBillingTrial(now, subscriptionTO, purchaseTO, billingInitialPeriodTO, billingTO, discountBillingTO, subscriptionTO.getTrialDays());
			if(trialBillingTO != null) {
				sqlBillingDAO.create(connection.getConnection(), trialBillingTO);
			}
		}
		
		return null;
	}
	
	/**
	 * Starts at the billing start and runs for the days of the initial window left after
	 * activation. For example, a 30-day initial price with billing starting 10 days after
	 * activation leaves 20 days. If none are left, the result is null.
	 */
	private BillingTO getBillingInitialPeriod(Calendar now, SubscriptionTO subscriptionTO, PurchaseTO purchaseTO, PurchaseConfigTO purchaseConfigTO, Float initialPrice, Integer initialPriceDurationDays, Calendar startTimeBilling, int numMonths) {
		BillingTO result = null;
		
		if(purchaseTO.getInitialPeriod() && initialPrice != null && initialPriceDurationDays != null && initialPriceDurationDays.intValue() > 0) {

			Calendar startTimeInitialPrice = CalendarUtils.getCalendar(startTimeBilling);
			int daysAfterContract = PurchaseUtils.getTotalDays(purchaseTO.getActivationDate(), startTimeBilling);
			// Clamped at zero, so a billing start beyond the window gives no INITIAL row.
			int remainingDays = Math.max(initialPriceDurationDays - daysAfterContract,0);

			if(remainingDays > 0) {
				Calendar finishTimeInitialPrice = getFinishTimeInitial(purchaseTO, startTimeInitialPrice, remainingDays, purchaseConfigTO, numMonths);
				Float initialPriceCalculated = getPrice(initialPrice, purchaseTO.getSubscriptionType(), startTimeInitialPrice, finishTimeInitialPrice, purchaseConfigTO, numMonths);
				
				result = new BillingTO(null, purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), startTimeInitialPrice, finishTimeInitialPrice, initialPriceCalculated, now, subscriptionTO.getCurrencyId(), BillingType.INITIAL);
			}
		}
		
		return result;
	}
	
	/**
	 * Starts 1 ms after the INITIAL finish (23:59:59.999 becomes 00:00:00.000 the next day), so
	 * the two periods neither overlap nor leave a gap. Without an INITIAL row it starts at the
	 * billing start.
	 */
	private BillingTO getBillingNormalPeriod(Calendar now, SubscriptionTO subscriptionTO, PurchaseTO purchaseTO, PurchaseConfigTO purchaseConfigTO, Float price, BillingTO billingInitialPeriodTO, Calendar startTimeBilling, int numMonths) {
		
		Calendar startTimeNormalPrice = CalendarUtils.getCalendar(startTimeBilling);
		Calendar finishTimeNormalPrice = null;
		
		if(billingInitialPeriodTO == null) {
			startTimeNormalPrice = CalendarUtils.getCalendar(startTimeBilling);
		} else {
			startTimeNormalPrice = CalendarUtils.getCalendar(billingInitialPeriodTO.getFinishTime());
			startTimeNormalPrice.add(Calendar.MILLISECOND, 1);
		} 

		// For unlimited subscriptions this is null, leaving the NORMAL period open-ended.
		finishTimeNormalPrice = getFinishTime(purchaseTO, startTimeNormalPrice, purchaseConfigTO, numMonths);

		Float priceCalculated = getPrice(price, purchaseTO.getSubscriptionType(), startTimeNormalPrice, finishTimeNormalPrice, purchaseConfigTO, numMonths);
		
		return new BillingTO(null, purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), startTimeNormalPrice, finishTimeNormalPrice, priceCalculated, now, subscriptionTO.getCurrencyId(), BillingType.NORMAL);
	}
	
	/**
	 * Spans from the earliest start to the latest finish of the two rows and is priced at the
	 * subscription's discount percent of their summed prices, stored as a negative amount. For
	 * example, 10 percent of 30 + 20 gives -5.
	 */
	private BillingTO getBillingDiscount(Calendar now, SubscriptionTO subscriptionTO, BillingTO billingInitialPeriodTO, BillingTO billingTO) {
		Calendar startTime = null;
		if(billingInitialPeriodTO != null) {
			startTime = billingInitialPeriodTO.getStartTime();
		} else if (billingTO != null) {
			startTime = billingTO.getStartTime();
		}
		Calendar finishTime = null;
		if(billingTO != null) {
			finishTime = billingTO.getFinishTime();
		} else if(billingInitialPeriodTO != null) {
			finishTime = billingInitialPeriodTO.getFinishTime();
		}
		float price = 0f;;
		if(billingInitialPeriodTO != null) {
			price += billingInitialPeriodTO.getPrice();
		}
		if(billingTO != null) {
			price += billingTO.getPrice();
		}
		//calcular precio
		float discount = (subscriptionTO.getDiscount()*price)/100f;
		// Reads the purchaseTO field, since this method takes no purchase parameter.
		return new BillingTO(null, purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), startTime, finishTime, new Float(-1*discount), now, subscriptionTO.getCurrencyId(), BillingType.DISCOUNT);
	}
	
	/**
	 * The trial window runs from midnight of the activation date to the trial finish date. The
	 * method returns null when the INITIAL row, or failing that the NORMAL row, lies wholly
	 * outside the window. Otherwise the window is narrowed to the billed periods and credited as a
	 * negative amount.
	 */
	private BillingTO getBillingTrial(Calendar now, SubscriptionTO subscriptionTO, PurchaseTO purchaseTO, BillingTO billingInitialPeriodTO, BillingTO billingTO,  BillingTO discountBillingTO, Integer trialDays) {
		Calendar startTime = CalendarUtils.getCalendar(purchaseTO.getActivationDate());
		startTime.set(Calendar.HOUR_OF_DAY, 0);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		Calendar finishTime = PurchaseUtils.getTrialFinishDate(purchaseTO.getActivationDate(), trialDays);
		if((billingInitialPeriodTO != null) && 
		   (((billingInitialPeriodTO.getStartTime() != null && billingInitialPeriodTO.getStartTime().getTimeInMillis() > finishTime.getTimeInMillis()) ||
		    (billingInitialPeriodTO.getFinishTime() != null && billingInitialPeriodTO.getFinishTime().getTimeInMillis() < startTime.getTimeInMillis())))) {
			return null;
		} else if((billingTO != null) && 
		   (((billingTO.getStartTime() != null && billingTO.getStartTime().getTimeInMillis() > finishTime.getTimeInMillis()) ||
		    (billingTO.getFinishTime() != null && billingTO.getFinishTime().getTimeInMillis() < startTime.getTimeInMillis())))) {
			return null;
		}
		// The start moves forward to the first billed start if billing begins after activation.
		if(billingInitialPeriodTO != null) {
			if(billingInitialPeriodTO.getStartTime().getTimeInMillis() > startTime.getTimeInMillis()) {
				startTime = CalendarUtils.getCalendar(billingInitialPeriodTO.getStartTime());
			}
		} else if(billingTO != null) {
			if(billingTO.getStartTime().getTimeInMillis() > startTime.getTimeInMillis()) {
				startTime = CalendarUtils.getCalendar(billingTO.getStartTime());
			}
		}
		// The finish is pulled back to the last billed finish, preferring the NORMAL row; an
		// open-ended NORMAL row leaves it unchanged.
		if(billingTO != null) {
			if(billingTO.getFinishTime() != null && billingTO.getFinishTime().getTimeInMillis() < finishTime.getTimeInMillis()) {
				finishTime = CalendarUtils.getCalendar(billingTO.getFinishTime());
			}
		} else if(billingInitialPeriodTO != null) {
			if(billingInitialPeriodTO.getFinishTime() != null && billingInitialPeriodTO.getFinishTime().getTimeInMillis() < finishTime.getTimeInMillis()) {
				finishTime = CalendarUtils.getCalendar(billingInitialPeriodTO.getFinishTime());
			}
		}

		// Each row is pro-rated by the days from its own start to the earlier of its finish and
		// the trial finish. For example, an initial price of 30 over 30 days with 10 days inside
		// the trial adds 10. A row with no finish adds its full price.
		float price = 0f;
		if(billingInitialPeriodTO != null) {
			Calendar finishTimeTrialPeriod = CalendarUtils.getCalendar(finishTime);
			if(billingInitialPeriodTO.getFinishTime() != null && finishTimeTrialPeriod.getTimeInMillis() > billingInitialPeriodTO.getFinishTime().getTimeInMillis()) {
				finishTimeTrialPeriod = CalendarUtils.getCalendar(billingInitialPeriodTO.getFinishTime());
			}
			if(billingInitialPeriodTO.getFinishTime() != null) {
				int totalDays = PurchaseUtils.getTotalDays(billingInitialPeriodTO.getStartTime(), billingInitialPeriodTO.getFinishTime());
				int discountDays = PurchaseUtils.getTotalDays(billingInitialPeriodTO.getStartTime(), finishTimeTrialPeriod);
				// The days come from PurchaseUtils.getTotalDays; a result of zero would make this
				// division by zero.
				float pricePerDay = billingInitialPeriodTO.getPrice()/totalDays;
				price += pricePerDay*discountDays;			
			} else {
				price += billingInitialPeriodTO.getPrice();
			}
		}
		if(billingTO != null) {
			Calendar finishTimeTrialPeriod = CalendarUtils.getCalendar(finishTime);
			if(billingTO.getFinishTime() != null && finishTimeTrialPeriod.getTimeInMillis() > billingTO.getFinishTime().getTimeInMillis()) {
				finishTimeTrialPeriod = CalendarUtils.getCalendar(billingTO.getFinishTime());
			}
			if(billingTO.getFinishTime() != null) {
				int totalDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), billingTO.getFinishTime());
				int discountDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), finishTimeTrialPeriod);
				float pricePerDay = billingTO.getPrice()/totalDays;
				price += pricePerDay*discountDays;			
			} else {
				price += billingTO.getPrice();
			}
		}
		// The credit is cut by the same percent as the DISCOUNT row, so the trial does not refund
		// money the discount already took off.
		if(discountBillingTO != null) {
			float discount = (subscriptionTO.getDiscount()*price)/100f;
			price -= discount;
		}
		float trialPrice = -1f * price;
		//calcular precio
		return new BillingTO(null, purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), startTime, finishTime, new Float(trialPrice), now, subscriptionTO.getCurrencyId(), BillingType.TRIAL);
	}
	
	/**
	 * Uses the later of startTime and the activation date, truncated to 00:00:00.000, so billing
	 * never starts before the purchase is active.
	 */
	private Calendar getStartTimeBilling(Calendar startTime, PurchaseTO purchaseTO) {
		Calendar startTimeBilling = CalendarUtils.getCalendar(startTime);
		if(purchaseTO.getActivationDate().getTimeInMillis() > startTimeBilling.getTimeInMillis()) {
			startTimeBilling = CalendarUtils.getCalendar(purchaseTO.getActivationDate());
		}
		startTimeBilling.set(Calendar.HOUR_OF_DAY, 0);
		startTimeBilling.set(Calendar.MINUTE, 0);
		startTimeBilling.set(Calendar.SECOND, 0);
		startTimeBilling.set(Calendar.MILLISECOND, 0);
		
		return startTimeBilling;
	}
	
	/**
	 * Adds the remaining days and sets the time to the last millisecond of that day. Monthly
	 * purchases are also capped at the monthly cycle end. A type that is neither unlimited nor
	 * monthly gives null.
	 */
	private Calendar getFinishTimeInitial(PurchaseTO purchaseTO, Calendar startTime, int remainingDays, PurchaseConfigTO purchaseConfigTO, int numMonths) {
		Calendar finishTime = null;
		SubscriptionLimitType subscriptionType = purchaseTO.getSubscriptionType();
		if(initialPriceDurationDays != null) {
			if(isUnlimited(subscriptionType)) {
				finishTime = CalendarUtils.getCalendar(startTime);
				finishTime.add(Calendar.DAY_OF_MONTH, remainingDays);
				finishTime.set(Calendar.HOUR_OF_DAY, 23);
				finishTime.set(Calendar.MINUTE, 59);
				finishTime.set(Calendar.SECOND, 59);
				finishTime.set(Calendar.MILLISECOND, 999);
			} else if(isMonthly(subscriptionType)) {
				Calendar finishTimeInitial = CalendarUtils.getCalendar(startTime);
				finishTimeInitial.add(Calendar.DAY_OF_MONTH, remainingDays);
				finishTimeInitial.set(Calendar.HOUR_OF_DAY, 23);
				finishTimeInitial.set(Calendar.MINUTE, 59);
				finishTimeInitial.set(Calendar.SECOND, 59);
				finishTimeInitial.set(Calendar.MILLISECOND, 999);
				Calendar finishTimeMonthly = getFinishTimeMonthly(startTime, purchaseTO, numMonths);
				// The earlier of the two ends, so an initial period never extends past the billing
				// cycle.
				finishTime = CalendarUtils.getCalendar(Math.min(finishTimeInitial.getTimeInMillis(), finishTimeMonthly.getTimeInMillis()));			
			}
		}
		
		return finishTime;
	}
	
	private Calendar getFinishTime(PurchaseTO purchaseTO, Calendar startTime, PurchaseConfigTO purchaseConfigTO, int numMonths) {
		Calendar result = null;
		SubscriptionLimitType subscriptionType = purchaseTO.getSubscriptionType();
		if(isUnlimited(subscriptionType)) {
			result = null;
		} else if(isMonthly(subscriptionType)) {
			result = getFinishTimeMonthly(startTime, purchaseTO, numMonths);
		}
		
		return result;
	}
	
	/**
	 * Takes the cycle end from the renewal day and numMonths, then caps it at validUntil. When
	 * PurchaseUtils gives no end, validUntil itself is returned.
	 */
	private Calendar getFinishTimeMonthly(Calendar startTime, PurchaseTO purchaseTO, int numMonths) {
		Calendar finishDate = PurchaseUtils.getFinishTimeMonthly(startTime, purchaseTO.getRenewalDay().intValue(), numMonths);
		if(purchaseTO.getValidUntil() != null) {
			if(finishDate != null) {
				return CalendarUtils.getCalendar(Math.min(purchaseTO.getValidUntil().getTimeInMillis(),finishDate.getTimeInMillis()));
			} else {
				return purchaseTO.getValidUntil();
			}
		}
		return finishDate;
	}
	
	/**
	 * Unlimited subscriptions pay the flat price. Monthly subscriptions pay a full price when the
	 * finish lands on the real one-month end's day, or falls in the following month and spans at
	 * least the largest day-of-month value (31 for the Gregorian calendar). Otherwise the first
	 * month is pro-rated by day, and each whole month between the one-month end and the finish
	 * adds another full price.
	 */
	private Float getPrice(Float price, SubscriptionLimitType subscriptionType, Calendar startTime, Calendar finishTime, PurchaseConfigTO purchaseConfigTO, int numMonths) {
		Float finalPrice = null;
		if(isUnlimited(subscriptionType)) {
			finalPrice = price;
		} else if(isMonthly(subscriptionType)) {
			Calendar realFinishTime = PurchaseUtils.getFinishTimeMonthly(startTime);
			if(finishTime.get(Calendar.DAY_OF_MONTH) == realFinishTime.get(Calendar.DAY_OF_MONTH) ||
			   (startTime.get(Calendar.MONTH)+1 == finishTime.get(Calendar.MONTH) && PurchaseUtils.getTotalDays(startTime, finishTime) >= startTime.getMaximum(Calendar.DAY_OF_MONTH))) {
				finalPrice = new Float(price.floatValue());
			} else {
				// The finish is moved into the one-month end's month and year, so the day count
				// covers only the first partial month.
				Calendar sameMonthFinishTime = CalendarUtils.getCalendar(finishTime);
				sameMonthFinishTime.set(Calendar.MONTH, realFinishTime.get(Calendar.MONTH));
				sameMonthFinishTime.set(Calendar.YEAR, realFinishTime.get(Calendar.YEAR));
				int totalDays = PurchaseUtils.getTotalDays(startTime, sameMonthFinishTime);
				float pricePerDay = PurchaseUtils.getPricePerDayMonthly(startTime, price);
				finalPrice = new Float(pricePerDay*totalDays); 
			}
			//Suma de los precios de cada mes entero transcurrido
			finalPrice = new Float(finalPrice.floatValue() + getDiffMonths(realFinishTime, finishTime)*price.floatValue());
		}
		
		return finalPrice;
	}
	
	private boolean isUnlimited(PurchaseTO purchaseTO) {
		return isUnlimited(purchaseTO.getSubscriptionType()); 
	}

	private boolean isMonthly(PurchaseTO purchaseTO) {
		return isMonthly(purchaseTO.getSubscriptionType()); 
	}
	
	/**
	 * A null subscription type throws NullPointerException because equals is called on it.
	 */
	private boolean isUnlimited(SubscriptionLimitType subscriptionType) {
		return subscriptionType.equals(SubscriptionLimitType.UNLIMITED);
	}
	private boolean isMonthly(SubscriptionLimitType subscriptionType) {
		return subscriptionType.equals(SubscriptionLimitType.MONTHLY);
	}
	
	/**
	 * Counts month boundaries and ignores the day of month. For example, November of one year to
	 * February of the next gives 1*12 + 1 - 10 = 3.
	 */
	private int getDiffMonths(Calendar startCalendar, Calendar endCalendar) {
		int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
		return diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
   }
	
}
