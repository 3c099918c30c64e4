/*
 * Creates a user session from PMS-side session accounting and guest data. execute copies both
 * inputs into a SessionAccountingTO and a GuestTO, wraps them in a UserSessionTO and hands it to
 * the accounting facade delegate's createUserSession. The PMSSessionAccountingTO it returns is
 * built from the session the delegate sends back, not from the input, so any values the delegate
 * sets reach the caller. Both inputs are fixed in the constructor, and delegate exceptions
 * propagate unchanged.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSSessionAccountingTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateSessionAction {

	
	
	private final PMSSessionAccountingTO pmsSessionAccountingTO;
	private final PMSGuestTO pmsGuestTO;
	
	
	

	public CreateSessionAction(
			final PMSSessionAccountingTO pmsSessionAccountingTO,
			final PMSGuestTO pmsGuestTO) {
		
		this.pmsSessionAccountingTO = pmsSessionAccountingTO;
		this.pmsGuestTO = pmsGuestTO;
		
	}
	
	
	

	public PMSSessionAccountingTO execute() 
	throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException, DateIsGreaterThanNowException, InvalidAttributeValueException {
		
		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		// The two trailing booleans are false for every session created through this action.
		SessionAccountingTO sessionAccountingTO = new SessionAccountingTO (
			this.pmsSessionAccountingTO.getSessionAccountingId(),
			this.pmsSessionAccountingTO.getRoomId(),
			this.pmsSessionAccountingTO.getStartDay(),
			this.pmsSessionAccountingTO.getFinishDay(),
			false,
			false
			);
		// Only the session accounting id, name and locale come from the PMS guest; every other
		// GuestTO argument is null.
		GuestTO guestTO = new GuestTO (
			this.pmsGuestTO.getSessionAccountingId(),
			null,
			this.pmsGuestTO.getName(),
			null, 
			null,
			null,
			null,
			null,
			null,
			null, 
			null,
			null,
			null,
			this.pmsGuestTO.getLocale()
			);
		UserSessionTO userSessionTO = new UserSessionTO (
			sessionAccountingTO,
			guestTO,
			null
			);
		
		// Reassigning userSessionTO keeps the delegate's returned object, which the next line
		// reads instead of the input.
		userSessionTO = accountingFacadeDelegate.createUserSession(userSessionTO);
		
		SessionAccountingTO createdSessionAccountingTO = userSessionTO.getSessionAccountingTO();
		
		// Only the id, room id and the two days go back to the PMS side; the two booleans are
		// dropped.
		return new PMSSessionAccountingTO (
			createdSessionAccountingTO.getSessionAccountingId(),
			createdSessionAccountingTO.getRoomId(),
			createdSessionAccountingTO.getStartDay(),
			createdSessionAccountingTO.getFinishDay()
			);
		
	}
	

}
