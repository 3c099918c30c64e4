/*
 * Read-only lookup of the purchases recorded for one accounting session, run as a
 * non-transactional action on the caller's connection. execute builds an admin purchase facade
 * delegate on that connection and returns its result for the session id.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindPurchasesBySessionAccountingIdAction
		implements NonTransactionalPlainAction<Collection<PurchaseTO>> {
	
	private String sessionAccountingId;

	public FindPurchasesBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<PurchaseTO> execute(DataConnection connection)
			throws ModelException, InternalErrorException {
		AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// No current or enabled filter is applied here; any selection happens inside the facade
		// call.
		return adminPurchaseFacadeDelegate.findPurchasesBySessionAccountingId(sessionAccountingId);
	}

}
