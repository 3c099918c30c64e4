/*
 * Lists the session accountings that the accounting facade delegate counts as current at a given
 * moment, converting each one to a PMSSessionAccountingTO. The moment is fixed when the action is
 * built, so running execute twice queries the same time.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSSessionAccountingTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindAllCurrentSessionAccountingsAction {

	
	
	/**
	 * This Calendar is held by reference and passed to the delegate unchanged, so changes the
	 * caller makes to it before execute alter the query.
	 */
	private Calendar now;
	

	

	public FindAllCurrentSessionAccountingsAction (
			final Calendar now) {
		
		this.now = now;
		
	}
	
	

	public Collection<PMSSessionAccountingTO> execute() 
	throws InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		Collection<SessionAccountingTO> sessionAccountingTOs = 
			accountingFacadeDelegate.findAllCurrentSessionAccountings(this.now);
		
		Collection<PMSSessionAccountingTO> result = 
			new ArrayList<PMSSessionAccountingTO>();
		
		// Copies the id, room id and the two days of each entry. An empty delegate result gives an
		// empty ArrayList, not null.
		for (SessionAccountingTO sessionAccountingTO: sessionAccountingTOs) {
			
			result.add( new PMSSessionAccountingTO (
					sessionAccountingTO.getSessionAccountingId(),
					sessionAccountingTO.getRoomId(),
					sessionAccountingTO.getStartDay(),
					sessionAccountingTO.getFinishDay()
					) );
			
		}
		
		return result;
		
	}
	


}
