/*
 * Stops automatic renewal of one purchase and of the purchases that depend on it, all on the
 * caller's connection. execute loads the purchase and collects dependent purchases from the
 * subscription dependencies of its package. It stops each dependent, ignoring missing or already
 * cancelled ones, then stops the main purchase and refreshes the product and package caches.
 * Stopping marks a purchase non-renewing and cancelled now, and trims its current billings and
 * access rights to the trial end while in trial. It then asks the DAOs to remove entries by
 * purchase id and the new validUntil, and may buy the default package.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class StopAutoRenewalPurchaseAction implements TransactionalPlainAction<Collection<PurchaseTO>> {

	private Long purchaseId;
	/**
	 * When true, a purchase already set to renovation NONE with a cancelation date raises
	 * PurchaseAlreadyCancelledException instead of being stopped again.
	 */
	private boolean checkIfAlreadyCancelled;
	
	/**
	 * Controls whether stopping may buy the default package afterwards; the two-argument
	 * constructor leaves it true.
	 */
	private boolean checkIfPurchaseDefaultPackage = true;
	
	
	
	public StopAutoRenewalPurchaseAction(Long purchaseId, boolean checkIfAlreadyCancelled) {
		this.purchaseId = purchaseId;
		this.checkIfAlreadyCancelled = checkIfAlreadyCancelled;
		this.checkIfPurchaseDefaultPackage = true;
	}
	
	
	public StopAutoRenewalPurchaseAction(Long purchaseId, boolean checkIfAlreadyCancelled, boolean checkIfPurchaseDefaultPackage) {
		this.purchaseId = purchaseId;
		this.checkIfAlreadyCancelled = checkIfAlreadyCancelled;
		this.checkIfPurchaseDefaultPackage = checkIfPurchaseDefaultPackage;
	}
	
	
	
	
	@Override
	public Collection<PurchaseTO> execute(DataConnection connection)
			throws InstanceNotFoundException,
			InternalErrorException, PurchaseAlreadyCancelledException {
		
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		
		Calendar now = CalendarUtils.getCalendar();
		PurchaseTO purchaseTO = sqlPurchaseDAO.findById(connection.getConnection(), purchaseId);

		// Dependents are stopped first, and their missing or already cancelled cases are
		// swallowed; the same exceptions from the main purchase below reach the caller.
		Collection<PurchaseTO> dependentPurchaseTOs = findDependentPurchases(connection, purchaseTO, now);
		for (PurchaseTO dependentPurchaseTO : dependentPurchaseTOs) {
			try {
				stopAutoRenewalPurchase(connection, dependentPurchaseTO, now);
			} catch (InstanceNotFoundException ex){
				;
			} catch (PurchaseAlreadyCancelledException ex){
				;
			}
		}
		
		stopAutoRenewalPurchase(connection, purchaseTO, now);
		
		productFacadeDelegate.refreshCache();
		packageFacadeDelegate.refreshCache();
		
		// The main purchase comes first, then every dependent found, including any whose stop was
		// skipped by a caught exception.
		Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();
		result.add(purchaseTO);
		result.addAll(dependentPurchaseTOs);  
		return result;
	}
	
	
	/**
	 * Returns an empty list for a purchase without a package. Otherwise, each dependency row of
	 * that package that names a product adds the session accounting's purchases of that product
	 * that are current and enabled at now. Rows without a product are skipped, and nothing removes
	 * a purchase reached through two rows.
	 */
	public Collection<PurchaseTO> findDependentPurchases (DataConnection connection, PurchaseTO purchaseTO, Calendar now) throws InternalErrorException {
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
		
		Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();
		if (purchaseTO.getPackageId() != null){
			Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOs = sqlSubscriptionDependenciesDAO.findByPackageId(connection.getConnection(), purchaseTO.getPackageId());
			for (SubscriptionDependenciesTO subscriptionDependenciesTO : subscriptionDependenciesTOs) {
				if (subscriptionDependenciesTO.getProductId() != null)
					purchaseTOs.addAll( sqlPurchaseDAO.findCurrentEnabledBySessionAccountingIdAndProductId(connection.getConnection(), purchaseTO.getSessionAccountingId(), subscriptionDependenciesTO.getProductId(), now) );
			}
		}
		
		return purchaseTOs;
	}


	public void stopAutoRenewalPurchase(DataConnection connection, PurchaseTO purchaseTO, Calendar now) throws PurchaseAlreadyCancelledException, InstanceNotFoundException, InternalErrorException {
		
		
		if (checkIfAlreadyCancelled) {
			if (SubscriptionRenovationType.NONE.equals(purchaseTO.getRenovationType())) {
				if (purchaseTO.getCancelationDate() != null) {
					throw new PurchaseAlreadyCancelledException(purchaseTO.getPurchaseId());
				}
			}
		}
		
		// Captured before updatePurchases overwrites validUntil on the same object, so the default
		// package check can still use the earlier end.
		Calendar previousValidUntil = purchaseTO.getValidUntil();
		Calendar newValidUntil = PurchaseUtils.getValidUntilTime(purchaseTO.getSubscriptionType(), now, purchaseTO, 1);
		// Order matters: updatePurchases sets the cancelation date that the billing and access
		// right lookups compare against, and the validUntil that the remove calls pass as start
		// time.
		updatePurchases(connection, purchaseTO, newValidUntil, now);
		updateBillings(connection, purchaseTO, now);
		updateAccessRights(connection, purchaseTO, now);
		
		removeBillings(connection, purchaseTO);
		removeAccessRights(connection, purchaseTO);
		
		// The limit is the earlier of the old and computed ends; when one of them is null, the
		// other is used.
		if (checkIfPurchaseDefaultPackage) {
			purchaseDefaultPackage(connection, purchaseTO, getMinValidUntil(previousValidUntil, newValidUntil));
		}
	}
	
	
	/**
	 * Returns the earlier of two calendars, treating null as absent; two nulls give null, and
	 * equal instants return v2.
	 */
	private Calendar getMinValidUntil(Calendar v1, Calendar v2) {
		if (v1 == null) return v2;
		if (v2 == null) return v1;
		if (v1.before(v2)) return v1;
		return v2;
	}
	
	

	private void updatePurchases (DataConnection connection, PurchaseTO purchaseTO, Calendar validUntil, Calendar now) throws InternalErrorException, InstanceNotFoundException {
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		purchaseTO.setRenovationType(SubscriptionRenovationType.NONE);
		// Stores the trial-adjusted end from PurchaseUtils rather than validUntil itself, then
		// persists renovation type, end and cancelation date in one update.
		Calendar validUntilPurchase = PurchaseUtils.getValidUntilTimeTrialDays(purchaseTO, validUntil, now);
		purchaseTO.setValidUntil(validUntilPurchase);
		purchaseTO.setCancelationDate(now);
		sqlPurchaseDAO.update(connection.getConnection(), purchaseTO);
	}	
	
	
	private void updateBillings (DataConnection connection, PurchaseTO purchaseTO, Calendar now) throws InstanceNotFoundException, InternalErrorException {
		// Billings change only while the purchase is still in its trial period at now.
		if (!isTrialPeriod(purchaseTO, now)) return;
		
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		
		Collection<BillingTO> billingTOs = findCurrentBillingsByPurchase(connection, purchaseTO);
		for (BillingTO billingTO : billingTOs) {
			// Free billings are skipped. A paid billing whose start is not after the trial-limited
			// finish is prorated: with price 30 and getTotalDays results of 30 for the full span
			// and 10 up to finishDate, the price per day is 1.0, so the new price is 10.0 and the
			// billing ends at finishDate.
			if (billingTO.getPrice() > 0) {
				Calendar finishDate = getFinishDateWithTrial(purchaseTO, billingTO.getFinishTime());
				if (!billingTO.getStartTime().after(finishDate)) {
					int totalDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), billingTO.getFinishTime());
					int realDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), finishDate);
					float pricePerDay = ((float)billingTO.getPrice()) / ((float)totalDays);
					
					billingTO.setPrice(new Float(pricePerDay * ((float)realDays)));
					billingTO.setFinishTime(finishDate);
					sqlBillingDAO.update(connection.getConnection(), billingTO);
				}
			}
		}
		
	}
	
	
	private void updateAccessRights (DataConnection connection, PurchaseTO purchaseTO, Calendar now) throws InstanceNotFoundException, InternalErrorException {
		// Works like updateBillings without pricing: each current access right that starts no
		// later than the trial-limited finish is cut back to end there.
		if (!isTrialPeriod(purchaseTO, now)) return;
		
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		
		Collection<AccessRightTO> accessRightTOs = findCurrentAccessRightsByPurchase(connection, purchaseTO);
		for (AccessRightTO accessRightTO : accessRightTOs) {
			Calendar finishDate = getFinishDateWithTrial(purchaseTO, accessRightTO.getFinishTime());
			if (!accessRightTO.getStartTime().after(finishDate)) {
				accessRightTO.setFinishTime(finishDate);
				sqlAccessRightDAO.update(connection.getConnection(), accessRightTO);
			}
		}
	}
	
	
	private void removeBillings (DataConnection connection, PurchaseTO purchaseTO) throws InternalErrorException {
		
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		// Uses the purchase's new validUntil, set by updatePurchases, as the start time that
		// selects billings for removal.
		sqlBillingDAO.removeByPurchaseIdAndStartTime(connection.getConnection(), purchaseTO.getPurchaseId(), purchaseTO.getValidUntil());
	}
	
	private void removeAccessRights (DataConnection connection, PurchaseTO purchaseTO) throws InternalErrorException {
		
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		// Same selection as removeBillings, applied to the purchase's access rights.
		sqlAccessRightDAO.removeByPurchaseIdAndStartTime(connection.getConnection(), purchaseTO.getPurchaseId(), purchaseTO.getValidUntil());
	}
	
	
	
	private void purchaseDefaultPackage (DataConnection connection, PurchaseTO purchaseTO, Calendar validUntil) throws InternalErrorException {
		
		// Only package purchases whose stored end falls strictly before the limit qualify. Take an
		// old end on day 30, a computed end on day 20 and a trial-adjusted stored end on day 10:
		// the default package is bought from day 10 plus 1 ms. A stored end equal to day 20 buys
		// nothing.
		if (purchaseTO.getPackageId() != null && 
			validUntil != null && 
			purchaseTO.getValidUntil() != null &&
			purchaseTO.getValidUntil().before(validUntil)) {
		
			AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
			Calendar contractDate = CalendarUtils.getCalendar(purchaseTO.getValidUntil());
			// Starting one millisecond after validUntil keeps the default package from sharing the
			// cancelled purchase's last instant.
			contractDate.add(Calendar.MILLISECOND, 1);
			purchaseFacadeDelegate.purchaseDefaultPackage(purchaseTO.getSessionAccountingId(), contractDate);
		}
	}
	
	
	/**
	 * Returns the trial finish date when it is set and earlier than finishTime; otherwise returns
	 * finishTime.
	 */
	private Calendar getFinishDateWithTrial (PurchaseTO purchaseTO, Calendar finishTime) {
		if (purchaseTO.getTrialFinishDate() != null) {
			if (purchaseTO.getTrialFinishDate().before(finishTime)) {
				return purchaseTO.getTrialFinishDate();
			}
		}
		
		return finishTime;
	}
	
	
	/**
	 * True only when a trial finish date exists and now is strictly before it.
	 */
	private boolean isTrialPeriod (PurchaseTO purchaseTO, Calendar now) {
		if (purchaseTO.getTrialFinishDate() != null) {
			if (now.before(purchaseTO.getTrialFinishDate()))
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * Keeps billings whose finish time is after the purchase's cancelation date, which must
	 * already be set.
	 */
	private Collection<BillingTO> findCurrentBillingsByPurchase (DataConnection connection, PurchaseTO purchaseTO) throws InternalErrorException {

		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		Collection<BillingTO> billingTOs = sqlBillingDAO.findByPurchaseId(connection.getConnection(), purchaseTO.getPurchaseId());
		Collection<BillingTO> result = new ArrayList<BillingTO>();
		for (BillingTO billingTO : billingTOs) {
			if (purchaseTO.getCancelationDate().before(billingTO.getFinishTime())) {
				result.add(billingTO);
			}
		}

		return result;
	}
	
	
	/**
	 * Applies the same cancelation-date filter as the billing lookup, to access rights.
	 */
	private Collection<AccessRightTO> findCurrentAccessRightsByPurchase (DataConnection connection, PurchaseTO purchaseTO) throws InternalErrorException {

		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		Collection<AccessRightTO> accessRightTOs = sqlAccessRightDAO.findByPurchaseId(connection.getConnection(), purchaseTO.getPurchaseId());
		Collection<AccessRightTO> result = new ArrayList<AccessRightTO>();
		for (AccessRightTO accessRightTO : accessRightTOs) {
			if (purchaseTO.getCancelationDate().before(accessRightTO.getFinishTime())) {
				result.add(accessRightTO);
			}
		}

		return result;
	}
	
}
