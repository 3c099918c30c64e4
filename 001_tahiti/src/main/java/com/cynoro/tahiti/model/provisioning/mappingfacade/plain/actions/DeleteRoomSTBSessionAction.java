/*
 * Deletes a room together with its user sessions by combining the accounting and mapping facade
 * delegates. Both delegates are built over the connection passed to execute.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRoomSTBSessionAction implements TransactionalPlainAction<Object> {

	private String roomId;

	public DeleteRoomSTBSessionAction(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public Object execute(DataConnection connection)
		throws InstanceNotFoundException,
		    InternalErrorException {

		// Create the mapping facade delegate
		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// Create the accounting facade delegate
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// Call delete sessions for the room id
		accountingFacadeDelegate.deleteSessionsByRoomId(roomId);
		
		// Call delete room
		mappingFacadeDelegate.deleteRoom(roomId); // @throws InstanceNotFoundException
		
		// Return
		return null;

	}

}
