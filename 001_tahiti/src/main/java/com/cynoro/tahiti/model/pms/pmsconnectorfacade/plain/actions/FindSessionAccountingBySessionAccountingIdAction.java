/*
 * Retrieves one session accounting by its id from the accounting facade delegate and converts it
 * to a PMSSessionAccountingTO. The id is fixed at construction, and delegate exceptions pass
 * through.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSSessionAccountingTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSessionAccountingBySessionAccountingIdAction {

	
	
	private String sessionAccountingId;
	
	
	

	public FindSessionAccountingBySessionAccountingIdAction(String sessionAccountingId) {
		
		this.sessionAccountingId = sessionAccountingId;
		
	}
	
	

	public PMSSessionAccountingTO execute()
	throws InstanceNotFoundException, InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(this.sessionAccountingId);
		
		// Uses the same four-field mapping as the other session accounting actions; keep them in
		// step if PMSSessionAccountingTO gains fields.
		return new PMSSessionAccountingTO (
			sessionAccountingTO.getSessionAccountingId(),
			sessionAccountingTO.getRoomId(),
			sessionAccountingTO.getStartDay(),
			sessionAccountingTO.getFinishDay()
			);
		
	}
	

}
