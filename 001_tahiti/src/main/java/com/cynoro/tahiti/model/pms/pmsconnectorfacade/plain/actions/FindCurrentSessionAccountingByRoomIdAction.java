/*
 * Looks up the one session accounting that is current for a room at a fixed moment and returns it
 * as a PMSSessionAccountingTO. Lookup goes through the accounting facade delegate, and its
 * declared InstanceNotFoundException and InternalErrorException reach the caller unchanged.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSSessionAccountingTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;

public class FindCurrentSessionAccountingByRoomIdAction {

	
	
	private String roomId;
	
	private Calendar now;
	

	
	public FindCurrentSessionAccountingByRoomIdAction(
			final String roomId,
			final Calendar now) {
		
		this.roomId = roomId;
		this.now = now;
		
	}
	
	

	public PMSSessionAccountingTO execute()
	throws InstanceNotFoundException, InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO sessionAccountingTO = 
			accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(this.roomId, this.now);
		
		// Copies the id, room id and start and finish days into the PMS transfer object, the same
		// mapping the other session accounting actions use.
		return new PMSSessionAccountingTO (
			sessionAccountingTO.getSessionAccountingId(),
			sessionAccountingTO.getRoomId(),
			sessionAccountingTO.getStartDay(),
			sessionAccountingTO.getFinishDay()
			);
		
	}
	

}
