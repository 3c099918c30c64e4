/*
 * Buys one package subscription for an account device inside the caller's transaction. execute
 * builds a one-element list holding a PurchaseSubscriptionTO with the package id, month count and
 * voucher. It passes that list, the device and the purchase PIN to the client purchase facade,
 * then returns the first PurchaseTO the facade gives back. PIN, credit, lookup and denial
 * exceptions propagate to the caller, while an incompatible product purchase gives null instead of
 * an exception.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Arrays;
import java.util.Collection;

public class PurchasePackageAction implements TransactionalPlainAction<PurchaseTO> {

	private Long packageId;
	private String voucher;
	private AccountDeviceTO accountDeviceTO;
	private String purchasePIN;	
	/**
	 * The month count goes into the subscription request unchanged; no range check is made here.
	 */
	private int months;

	public PurchasePackageAction(Long packageId, String voucher,
			AccountDeviceTO accountDeviceTO, String purchasePIN, int months) {
		this.packageId = packageId;
		this.voucher = voucher;
		this.accountDeviceTO = accountDeviceTO;
		this.purchasePIN = purchasePIN;
		this.months = months;
	}

	@Override
	public PurchaseTO execute(DataConnection connection)
			throws InternalErrorException, IncorrectPurchasePINException,
			AccountPurchasePINLockedException, InsufficientCreditException,
			InstanceNotFoundException, PurchaseDeniedException {
		ClientPurchaseFacadeDelegate clientPurchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		// This stays null unless the facade call completes without
		// IncompatibleProductPurchaseException.
		PurchaseTO result = null;
		
		try {
			Collection<PurchaseTO> purchaseTOs = clientPurchaseFacadeDelegate
					.purchaseSubscriptions(getPurchaseSubscriptions(),
							accountDeviceTO, purchasePIN);
			// Only one subscription was requested, so only the first returned purchase is kept.
			result = purchaseTOs.iterator().next();
		} catch (IncompatibleProductPurchaseException ipae) {
			// an incompatible purchase leaves the result null
		}
		
		return result;
	}

	/**
	 * Arrays.asList gives a fixed-size list holding the single subscription.
	 */
	private Collection<PurchaseSubscriptionTO> getPurchaseSubscriptions() {
		return Arrays.asList(new PurchaseSubscriptionTO(getSubscription(),
				months, voucher));
	}

	private SubscriptionTO getSubscription() {
		// The package is described only by its id; no other fields are filled in here.
		SubscriptionTO result = new BasicPackageTO();
		result.setId(packageId);
		return result;
	}

}
