/*
 * Adds confirmation mails to admin purchases. Each overridden purchase method first runs the plain
 * admin purchase. It then passes the resulting purchases to SendConfirmationMail, whose execute
 * sends one mail per purchase. It returns the purchases it gets back, which are PurchaseEWETO
 * objects carrying the mail result. The purchase is already complete before the mail step starts,
 * so a mail failure cannot undo it. When the remote call fails, the purchase comes back with a
 * null mail value instead of an error.
 */
package com.cynoro.tahiti.model.business.purchasefacade.ewetel;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.ewetel.actions.SendConfirmationMail;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainAdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class EWETELAdminPurchaseFacadeDelegate extends PlainAdminPurchaseFacadeDelegate {

	public EWETELAdminPurchaseFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	/**
	 * Builds the delegate with a null data source.
	 */
	public EWETELAdminPurchaseFacadeDelegate () {
		super(null);
	}

	@Override
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO paramsTO) throws InternalErrorException, InstanceNotFoundException {
		PurchaseProductResultTO result = super.purchaseProduct(paramsTO);
		SendConfirmationMail action = new SendConfirmationMail(result.getPurchaseTOs());
		// Rebuilds the result object around the wrapped purchases, so callers receive the mail
		// data in place of the plain purchase objects.
		return new PurchaseProductResultTO(action.execute());
	}

	@Override
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId) throws InternalErrorException, InstanceNotFoundException {
		PurchaseTO result = super.purchasePackage(packageId, sessionAccountingId);
		SendConfirmationMail action = new SendConfirmationMail(result);
		// execute returns exactly one element for each input purchase, so a single purchase gives
		// a one-element collection and its first element is the wrapped purchase.
		return action.execute().iterator().next();
	}

	@Override
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, Calendar contractDate)
			throws InternalErrorException, InstanceNotFoundException {
		PurchaseTO result = super.purchasePackage(packageId, sessionAccountingId, contractDate);
		SendConfirmationMail action = new SendConfirmationMail(result);
		return action.execute().iterator().next();
	}

	@Override
	public Collection<PurchaseTO> purchasePackage(Long packageId, Collection<String> sessionAccountingIds)
			throws InternalErrorException, InstanceNotFoundException {
		Collection<PurchaseTO> result = super.purchasePackage(packageId, sessionAccountingIds);
		SendConfirmationMail action = new SendConfirmationMail(result);
		// The wrapped collection keeps the order in which the parent's collection is iterated.
		return action.execute();
	}
	
	@Override
	public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, boolean chargeRegistrationFee)
			throws InternalErrorException, InstanceNotFoundException {
		PurchaseTO result = super.purchasePackage(packageId, sessionAccountingId, chargeRegistrationFee);
		SendConfirmationMail action = new SendConfirmationMail(result);
		return action.execute().iterator().next();
	}

}
