/*
 * Maps an accounting session id to the tag tree node of the session's room. The session is read
 * through the accounting facade to learn its room id, that room is read through the mapping
 * facade, and the room's tag tree node id is returned.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTagNodeIdBySessionAccountingIdAction
		implements NonTransactionalPlainAction<Long> {

	/** SessionAccounting's id*/
	private String sessionAccountingId;

	public FindTagNodeIdBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	
	// -------------------------------------------------- Action

	public Long execute(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {

		// Both delegates are built over a PlainFacadeDataSource wrapping the same DataConnection,
		// so both lookups receive the caller's connection.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(connection));

		// Find SessionAccounting
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(
				sessionAccountingId);

		// Find Room
		RoomTO roomTO = mappingFacadeDelegate.findRoomById(sessionAccountingTO.getRoomId());

		// The node id comes from the room record, and the session contributes only the room id, so
		// the two lookups must run in this order.
		return roomTO.getTagTreeNodeId();
	}
	
}
