/*
 * Returns every current rent of an account that is not free, asked from the accounting facade
 * delegate. The paging, device and locale arguments are handed to the superclass.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindCurrentNotFreeRentsAction
	extends AbstractFindRentsAction {
	
	public FindCurrentNotFreeRentsAction(int startIndex, int count,
			Long accountId, Long deviceId, List<Locale> locales) {
		
		super(startIndex, count, accountId, deviceId, locales);
	}

	/**
	 * Only accountId is read here; a new delegate is taken from the factory on each call and any
	 * InternalErrorException it raises goes straight to the caller.
	 */
	@Override
	public Collection<RentTO> doExecute () throws InternalErrorException {
				
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
			
		return accountingFacadeDelegate.findCurrentNotFreeRentsByAccountId(
				accountId);
	}
}
