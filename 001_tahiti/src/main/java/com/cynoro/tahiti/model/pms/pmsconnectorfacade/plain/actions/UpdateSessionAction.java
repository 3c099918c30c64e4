/*
 * Merges session and guest data coming from the PMS with the stored session accounting record,
 * then saves the result through the accounting facade. The constructor only keeps the two incoming
 * objects, and execute does all the work: it reads the current record, builds new session and
 * guest objects, wraps them in a user session and passes that to updateUserSession.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSSessionAccountingTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateSessionAction {
	private PMSSessionAccountingTO pmsSessionAccountingTO;
	private PMSGuestTO pmsGuestTO;	
	public UpdateSessionAction(PMSSessionAccountingTO pmsSessionAccountingTO, 
			PMSGuestTO pmsGuestTO){
		this.pmsSessionAccountingTO = pmsSessionAccountingTO;
		this.pmsGuestTO = pmsGuestTO;
	}
	public void execute() throws InstanceNotFoundException, 
				DuplicateInstanceException, InternalErrorException{
		
		AccountingFacadeDelegate accountingFacadeDelegate;
		accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO oldSessionAccountingTO;
		// The stored record is read first so that the disabled and inactive flags and the
		// first-use and last-access dates are kept. The PMS data only replaces the room and the
		// start and finish days.
		oldSessionAccountingTO = accountingFacadeDelegate.
				findSessionAccountingBySessionAccountingId(pmsSessionAccountingTO.getSessionAccountingId());
		
		SessionAccountingTO sessionAccountingTO;
		sessionAccountingTO = new SessionAccountingTO(pmsSessionAccountingTO.getSessionAccountingId(), 
				pmsSessionAccountingTO.getRoomId(), 
				pmsSessionAccountingTO.getStartDay(), pmsSessionAccountingTO.getFinishDay(),
				oldSessionAccountingTO.getDisabled(), oldSessionAccountingTO.getInactive(),
				oldSessionAccountingTO.getDateFirstUse(), oldSessionAccountingTO.getDateLastAccess());

		GuestTO guestTO;
		// The guest takes only its session accounting id, name and locale from the PMS. Every
		// other field is passed as null.
		guestTO = new GuestTO(pmsGuestTO.getSessionAccountingId(), null,
				pmsGuestTO.getName(), null, null, null, null,null, null, null, null,
				null, null, pmsGuestTO.getLocale());

		UserSessionTO userSessionTO = new UserSessionTO(sessionAccountingTO, 
				guestTO, null);
		// Both the session and the guest go to the facade in one call, with the user session's
		// third argument left null.
		accountingFacadeDelegate.updateUserSession(userSessionTO);
		
	}
}
