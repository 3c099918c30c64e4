/*
 * Adds confirmation mails to client subscription purchases. The plain client delegate first checks
 * the PIN and credit and records the purchases. Each recorded purchase is then passed to
 * SendConfirmationMail, and the wrapped PurchaseEWETO results are returned. If the parent throws,
 * for example on a wrong PIN or too little credit, no mail is sent.
 */
package com.cynoro.tahiti.model.business.purchasefacade.ewetel;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.ewetel.actions.SendConfirmationMail;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class EWETELClientPurchaseFacadeDelegate extends PlainClientPurchaseFacadeDelegate {

	public EWETELClientPurchaseFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	/**
	 * Builds the delegate with a null data source.
	 */
	public EWETELClientPurchaseFacadeDelegate () {
		super(null);
	}

	@Override
	public Collection<PurchaseTO> purchaseSubscriptions(Collection<PurchaseSubscriptionTO> purchaseSubscriptions,
			AccountDeviceTO accountDeviceTO, String purchasePIN)
			throws InternalErrorException, IncorrectPurchasePINException, AccountPurchasePINLockedException,
			InsufficientCreditException, InstanceNotFoundException, PurchaseDeniedException,
			IncompatibleProductPurchaseException {

		// Only purchases that the parent has completed reach the mail step. Its exceptions pass
		// through unchanged.
		Collection<PurchaseTO> result = super.purchaseSubscriptions(purchaseSubscriptions, accountDeviceTO, purchasePIN);
		SendConfirmationMail action = new SendConfirmationMail(result);
		return action.execute();
	}

}
