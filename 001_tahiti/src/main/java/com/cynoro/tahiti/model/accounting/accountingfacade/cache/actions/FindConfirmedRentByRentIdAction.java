/*
 * Wraps the lookup of a confirmed rent by its rent id as a CacheProcessorAction. The constructor
 * stores the delegate and the id. execute returns the delegate's RentTO. InstanceNotFoundException
 * and InternalErrorException from the delegate propagate unchanged to the caller.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindConfirmedRentByRentIdAction
		implements
			CacheProcessorAction<RentTO> {

	private AccountingFacadeDelegate delegate;
	private Long rentId;

	public FindConfirmedRentByRentIdAction(AccountingFacadeDelegate delegate,
			Long rentId) {

		this.delegate = delegate;
		this.rentId = rentId;
	}

	public RentTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findConfirmedRentByRentId(rentId);
	}

}
