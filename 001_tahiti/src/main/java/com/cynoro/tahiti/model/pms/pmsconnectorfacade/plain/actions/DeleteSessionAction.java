/*
 * Deletes a session by its session accounting id through the accounting facade delegate. execute
 * returns nothing, and any failure reaches the caller only as a delegate exception.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteSessionAction {

	
	
	private String sessionAccountingId;
	
	
	

	public DeleteSessionAction(String sessionAccountingId) {
		
		this.sessionAccountingId = sessionAccountingId;
		
	}
	
	

	public void execute() 
	throws InstanceNotFoundException, InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		// Unlike the room actions this method returns void, so callers have no result to inspect,
		// only exceptions.
		accountingFacadeDelegate.deleteSession(this.sessionAccountingId);
		
	}
	
	

}
