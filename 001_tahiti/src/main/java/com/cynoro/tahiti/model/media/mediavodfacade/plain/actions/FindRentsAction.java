/*
 * Supplies the doExecute step of the rent-finding base action by fetching every rent of the
 * inherited accountId from the accounting facade. The constructor only forwards the paging,
 * account, device and locale values to the superclass.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindRentsAction
	extends AbstractFindRentsAction {
	
	
	
	// Constructors

	public FindRentsAction(int startIndex, int count, Long accountId,
			Long deviceId, List<Locale> locales) {
		super(startIndex, count, accountId, deviceId, locales);
	}
	
	
	
	// Operations
	
	@Override
	public Collection<RentTO> doExecute()
		throws InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		// Returns the facade's collection as it is, with no paging or filtering applied here.
		return accountingFacadeDelegate.findRentsByAccountId(accountId);
		
	}
	
	
	
}
