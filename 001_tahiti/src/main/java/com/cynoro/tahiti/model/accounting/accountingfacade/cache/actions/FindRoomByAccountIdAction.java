/*
 * Defers finding the room linked to one account. execute passes the stored account id to
 * findRoomByAccountId and returns the RoomTO, leaving any InstanceNotFoundException from the
 * delegate for the caller to handle.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRoomByAccountIdAction implements CacheProcessorAction<RoomTO> {

	private AccountingFacadeDelegate delegate;

	private Long accountId;
	
	
	public FindRoomByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public RoomTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findRoomByAccountId(accountId);
	}

}
