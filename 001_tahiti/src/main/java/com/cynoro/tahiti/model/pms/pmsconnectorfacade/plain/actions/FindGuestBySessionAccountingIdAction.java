/*
 * Fetches the guest attached to a session accounting id from the accounting facade delegate. It
 * reduces the guest to a PMSGuestTO holding only the session accounting id, name and locale.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSGuestTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindGuestBySessionAccountingIdAction {

	
	
	private String sessionAccountingId;
	
	
	

	public FindGuestBySessionAccountingIdAction(String sessionAccountingId) {
		
		this.sessionAccountingId = sessionAccountingId;
		
	}
	
	

	public PMSGuestTO execute() 
	throws InstanceNotFoundException, InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		GuestTO guestTO = accountingFacadeDelegate.findGuestBySessionAccountingId(this.sessionAccountingId);
		
		// This reverses the mapping in CreateSessionAction, which fills only these three GuestTO
		// fields; no other guest data is returned.
		return new PMSGuestTO (
			guestTO.getSessionAccountingId(),
			guestTO.getName(),
			guestTO.getLocale()
			);
		
	}
	

}
