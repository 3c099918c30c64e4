/*
 * Asks the PMS to check out a session for a given balance. The reply's session id and done flag
 * are copied into the model's own checkout object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.interoud.pms.to.PMSRemoteCheckoutTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RemoteCheckoutTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Unlike the other actions here it takes no database connection, and callers invoke execute
 * directly without a DataConnection.
 */
public class RequestRemoteCheckoutAction {
	private String sessionAccountingId;
	private float balance;
	
	public RequestRemoteCheckoutAction(String sessionAccountingId, float balance) {
		this.sessionAccountingId = sessionAccountingId;
		this.balance = balance;
	}

	public RemoteCheckoutTO execute()
			throws InternalErrorException, InstanceNotFoundException {

		PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
		PMSRemoteCheckoutTO pmsRemoteCheckoutTO = pmsFacadeDelegate.remoteCheckOut(sessionAccountingId, balance);
		return new RemoteCheckoutTO(pmsRemoteCheckoutTO.getSessionAccountingId(), pmsRemoteCheckoutTO.getDone());
	}

}
