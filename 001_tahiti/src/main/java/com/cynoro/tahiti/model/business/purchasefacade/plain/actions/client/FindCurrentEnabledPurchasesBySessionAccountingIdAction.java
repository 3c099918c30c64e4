/*
 * Read-only lookup of the purchases currently enabled for one accounting session, run as a
 * non-transactional action on the caller's connection. execute wraps the connection in a
 * PlainFacadeDataSource and returns whatever collection the admin purchase facade gives for the
 * session id.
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

public class FindCurrentEnabledPurchasesBySessionAccountingIdAction
		implements NonTransactionalPlainAction<Collection<PurchaseTO>> {
	
	private String sessionAccountingId;

	public FindCurrentEnabledPurchasesBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<PurchaseTO> execute(DataConnection connection)
			throws ModelException, InternalErrorException {
		AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// Selecting current, enabled purchases is left to the facade; this action adds no checks
		// and passes the session id on as it is.
		return adminPurchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
	}

}
