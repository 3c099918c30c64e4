/*
 * Resolves the guest currently tied to a set-top box identified by its physical id. Control runs
 * through three lookups on the same DataConnection: the mapping facade finds the room for the
 * physical id, and the accounting facade finds the session accounting current for that room right
 * now. The guest of that session is then returned. No exception is caught here, so a failed lookup
 * at any step reaches the caller as the facade's own exception.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindCurrentGuestByStbPhysicalIdAction 
	implements NonTransactionalPlainAction<GuestTO> {
	
	private String stbPhysicalId;

	public FindCurrentGuestByStbPhysicalIdAction(String stbPhysicalId) {
		super();
		this.stbPhysicalId = stbPhysicalId;
	}

	public GuestTO execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {

		// Both delegates wrap the caller's DataConnection in a PlainFacadeDataSource, so their
		// lookups are handed the caller's connection.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
		    .getDelegate(new PlainFacadeDataSource(dataConnection));
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
	        .getDelegate(new PlainFacadeDataSource(dataConnection));
		
		RoomTO roomTO = mappingFacadeDelegate.findRoomByStbPhysicalId(stbPhysicalId);
		Calendar now = CalendarUtils.getCalendar();
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
		return accountingFacadeDelegate.findGuestBySessionAccountingId(sessionAccountingTO.getSessionAccountingId());
	}
}
