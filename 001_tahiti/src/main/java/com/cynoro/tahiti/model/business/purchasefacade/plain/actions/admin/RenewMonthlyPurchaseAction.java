/*
 * Renews one purchase for a given process date. It acts only when the purchase's valid-until date
 * falls on the same calendar day as the process date and the purchase has not yet been processed
 * at or after that date. It then loads the product or basic package behind the purchase, computes
 * the next period and stores the updated purchase through the admin purchase facade. It may also
 * add access rights, billing and a default package. Any exception inside execute is logged and not
 * rethrown, and execute always returns null.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenewMonthlyPurchaseAction implements TransactionalPlainAction<Object> {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private PurchaseTO purchaseTO;
	private Calendar processDate;
	/**
	 * Number of months each renewal covers; the two-argument constructor sets it to 1.
	 */
	private int numMonths;
	/**
	 * When true, access rights and billing are created even for purchases that are neither
	 * automatic nor in a trial.
	 */
	private boolean isExtension;

	public RenewMonthlyPurchaseAction(PurchaseTO purchaseTO, Calendar processDate) {
		super();
		this.purchaseTO = purchaseTO;
		this.processDate = processDate;
		this.numMonths = 1;
		this.isExtension = false;
	}

	public RenewMonthlyPurchaseAction(PurchaseTO purchaseTO, Calendar processDate, int numMonths, boolean isExtension) {
		super();
		this.purchaseTO = purchaseTO;
		this.processDate = processDate;
		this.numMonths = numMonths;
		this.isExtension = isExtension;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
	    try {
    		if (mustRenewPurchase(purchaseTO)) {
    			if (!alreadyRenewed(purchaseTO)) {
    				// A null result means neither a product nor a package could be found, and the
    				// purchase is left untouched.
    				SubscriptionTO subscriptionTO = getSubscriptionTO(connection);
    				if (subscriptionTO != null) {
    					renewPurchase(connection, subscriptionTO);
    				}
    			} else {
    				logger.info("Purchase {} already renewed", purchaseTO);
    			}
    		}
	    } catch (Exception e) {
	        // Failures of any step, including the update, end here and are only logged, so the
	        // caller sees a normal return.
	        logger.error("Error renewing purchase {}: {}", purchaseTO, e);
	    }
		return null;
	}

	/**
	 * A product id takes precedence over a package id; null is returned when neither is set or
	 * when the referenced row is not found.
	 */
	private SubscriptionTO getSubscriptionTO(DataConnection connection) throws InternalErrorException {
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
		try {
			if (purchaseTO.getProductId() != null) {
				return sqlProductDAO.findById(connection.getConnection(), purchaseTO.getProductId());
			} else if (purchaseTO.getPackageId() == null) {
				return null;
			}
			return sqlBasicPackageDAO.findById(connection.getConnection(), purchaseTO.getPackageId());
		} catch (InstanceNotFoundException e) {
			return null;
		}
	}

	private void renewPurchase(DataConnection connection, SubscriptionTO subscriptionTO) throws InternalErrorException {
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		// The new period starts from the process date and the purchase's renewal day. Its end
		// comes from the subscription's limit type, and the purchase's own end may then be
		// adjusted for trial days against the process date.
		Calendar startTime = PurchaseUtils.getStartTimeMonthly(processDate, purchaseTO.getRenewalDay());

		Calendar validUntil = PurchaseUtils.getValidUntilTime(subscriptionTO.getSubscriptionType(), startTime, purchaseTO.getRenewalDay(),
				numMonths);
		Calendar validUntilPurchase = PurchaseUtils.getValidUntilTimeTrialDays(purchaseTO, validUntil, processDate);

		PurchaseTO updatedPurchaseTO = getUpdatedPurchase(subscriptionTO, startTime, validUntilPurchase);

		try {
			purchaseFacadeDelegate.updatePurchase(updatedPurchaseTO);
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		}

		// Access rights and billing are renewed only for extensions, automatic purchases or
		// purchases with a trial finish date, and billing also needs an activation date.
		if (isExtension || isAutomatic(updatedPurchaseTO) || isTrialPeriod(updatedPurchaseTO)) {
			purchaseFacadeDelegate.createAccessRights(updatedPurchaseTO, subscriptionTO, startTime, numMonths);
			if (updatedPurchaseTO.getActivationDate() != null) {
				purchaseFacadeDelegate.createBilling(updatedPurchaseTO, subscriptionTO, startTime, numMonths);
			}
		}

		// A package ending before its full period is followed by the default package
		if (updatedPurchaseTO.getPackageId() != null && validUntil != null && validUntilPurchase != null
				&& validUntilPurchase.before(validUntil)) {
			// The default package is contracted one millisecond after the purchase's stored end,
			// so an end of 23:59:59.999 gives a start of 00:00:00.000 the next day.
			Calendar contractDate = CalendarUtils.getCalendar(updatedPurchaseTO.getValidUntil());
			contractDate.add(Calendar.MILLISECOND, 1);
			purchaseFacadeDelegate.purchaseDefaultPackage(purchaseTO.getSessionAccountingId(), contractDate);
		}
	}

	/**
	 * For automatic purchases the limit and renovation types follow the current subscription;
	 * otherwise the purchase keeps its own. The name always comes from the subscription, and
	 * processDate is stored on the updated purchase.
	 */
	private PurchaseTO getUpdatedPurchase(SubscriptionTO subscriptionTO, Calendar startTime, Calendar validUntil) {
		SubscriptionLimitType subscriptionLimitType = subscriptionTO.getSubscriptionType();
		if (!isAutomatic(purchaseTO)) {
			subscriptionLimitType = purchaseTO.getSubscriptionType();
		}
		SubscriptionRenovationType subscriptionRenovationType = subscriptionTO.getRenovationType();
		if (!isAutomatic(purchaseTO)) {
			subscriptionRenovationType = purchaseTO.getRenovationType();
		}
		return new PurchaseTO(purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), purchaseTO.getProductId(),
				purchaseTO.getPackageId(), purchaseTO.getVoucherId(), subscriptionTO.getName(), purchaseTO.getContractDate(),
				purchaseTO.getActivationDate(), purchaseTO.getCancelationDate(), subscriptionLimitType,
				subscriptionRenovationType, processDate, validUntil, purchaseTO.isEnabled(), purchaseTO.getRenewalDay(),
				purchaseTO.getInitialPeriod(), purchaseTO.getTrialFinishDate(), purchaseTO.getPurchaseDate(),
				purchaseTO.getTagTreeNodeName(), purchaseTO.getRoomDescription(), purchaseTO.getVoucher(), purchaseTO.getVoucherFinishDate());
	}

	/**
	 * The window spans the whole calendar day of validUntil: a validUntil of 31 March 18:00
	 * matches any process date from 31 March 00:00:00.000 to 23:59:59.999, but not 1 April.
	 */
	private boolean mustRenewPurchase(PurchaseTO purchaseTO) {
		Calendar initialValidTime = getInitialValidUntilTime(purchaseTO);
		Calendar finishValidTime = getFinishValidUntilTime(purchaseTO);
		if (purchaseTO.getValidUntil() != null && initialValidTime.getTimeInMillis() <= processDate.getTimeInMillis()
				&& finishValidTime.getTimeInMillis() >= processDate.getTimeInMillis()) {
			return true;
		}
		return false;
	}

	/**
	 * Check if the purchase was already processed at or after the process date (lastProcessDate >= processDate).
	 */
	private boolean alreadyRenewed(PurchaseTO purchaseTO) {
		// A null last process date means the purchase was never processed, so it counts as not
		// renewed.
		if (purchaseTO.getLastProcessDate() != null
				&& purchaseTO.getLastProcessDate().getTimeInMillis() >= processDate.getTimeInMillis()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Start of the valid-until day, the lower bound of the renewal window; getFinishValidUntilTime
	 * gives the upper bound.
	 */
	private Calendar getInitialValidUntilTime(PurchaseTO purchaseTO) {
		Calendar result = CalendarUtils.getCalendar(purchaseTO.getValidUntil());
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	private Calendar getFinishValidUntilTime(PurchaseTO purchaseTO) {
		Calendar result = CalendarUtils.getCalendar(purchaseTO.getValidUntil());
		result.set(Calendar.HOUR_OF_DAY, 23);
		result.set(Calendar.MINUTE, 59);
		result.set(Calendar.SECOND, 59);
		result.set(Calendar.MILLISECOND, 999);
		return result;
	}
	
	private boolean isAutomatic(PurchaseTO purchaseTO) {
		return SubscriptionRenovationType.AUTOMATIC.equals(purchaseTO.getRenovationType());
	}

	/**
	 * True whenever a trial finish date is recorded, whether or not that date has already passed.
	 */
	private boolean isTrialPeriod(PurchaseTO purchaseTO) {
		if (purchaseTO.getTrialFinishDate() != null) {
			return true;
		}
		return false;
	}

}
