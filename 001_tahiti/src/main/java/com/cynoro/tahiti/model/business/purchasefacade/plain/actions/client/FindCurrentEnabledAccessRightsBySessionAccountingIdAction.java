/*
 * Read-only lookup of the access rights currently enabled for one accounting session, run as a
 * non-transactional action on the caller's connection. execute wraps the connection in a
 * PlainFacadeDataSource and passes the session id straight to the admin purchase facade, returning
 * that facade's collection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindCurrentEnabledAccessRightsBySessionAccountingIdAction
		implements NonTransactionalPlainAction<Collection<AccessRightTO>> {
	
	private String sessionAccountingId;

	public FindCurrentEnabledAccessRightsBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}
	
	@Override
	public Collection<AccessRightTO> execute(DataConnection connection)
			throws ModelException, InternalErrorException {
		// A new delegate is built on each execution, so it always works on the connection passed
		// in rather than one held by the action.
		AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		return adminPurchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
	}	
	
}
