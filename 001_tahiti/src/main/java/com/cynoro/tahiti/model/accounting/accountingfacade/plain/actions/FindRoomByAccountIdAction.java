/*
 * Resolves the room tied to an account in two lookups: the account's session accounting record
 * through the accounting delegate, then the room with that record's room id through the mapping
 * delegate. Both delegates come from the factories' no-argument form and are not built over the
 * passed connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRoomByAccountIdAction implements NonTransactionalPlainAction {

	private Long accountId;
	
	
	public FindRoomByAccountIdAction(Long accountId) {
		super();
		this.accountId = accountId;
	}


	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingByAccountId(accountId);
		
		// A session accounting record with no room id is reported as not found for RoomTO, keyed
		// by that null room id, and is never passed to the room lookup.
		if (sessionAccountingTO.getRoomId()!=null)
			return mappingFacadeDelegate.findRoomById(sessionAccountingTO.getRoomId());
		else
			throw new InstanceNotFoundException(sessionAccountingTO.getRoomId(),RoomTO.class.getName());
	}

	
	

}
