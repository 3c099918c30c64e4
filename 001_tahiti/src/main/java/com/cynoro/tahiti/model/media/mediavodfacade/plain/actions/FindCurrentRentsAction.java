/*
 * Returns every current rent of an account, asked from the accounting facade delegate, with the
 * paging, device and locale arguments handed to the superclass.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindCurrentRentsAction
	extends AbstractFindRentsAction {
	
	public FindCurrentRentsAction(int startIndex, int count,
			Long accountId, Long deviceId, List<Locale> locales) {
		
		super(startIndex, count, accountId, deviceId, locales);
	}

	/**
	 * Only accountId is read here, and the delegate is looked up again on each call. Unlike the
	 * not-free variant, free rents are not excluded here.
	 */
	@Override
	public Collection<RentTO> doExecute () throws InternalErrorException {
				
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
			
		return accountingFacadeDelegate.findCurrentRentsByAccountId(
				accountId);
	}
}
