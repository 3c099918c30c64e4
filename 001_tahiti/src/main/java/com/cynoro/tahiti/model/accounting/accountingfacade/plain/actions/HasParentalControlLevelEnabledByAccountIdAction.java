/*
 * Tells whether an account's final parental control level details carry a parental rating,
 * returning true only when that rating is non-null. It takes no connection and gets the accounting
 * delegate from the factory's no-argument form.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

public class HasParentalControlLevelEnabledByAccountIdAction {

	private Long accountId;

	public HasParentalControlLevelEnabledByAccountIdAction(Long accountId) {
		super();
		this.accountId = accountId;
	}

	public boolean execute()
			throws InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

		if (accountingFacadeDelegate.findFinalParentalControlLevelDetailsByAccountId(accountId)
				.getParentalRatingTO() != null) {
			return true;
		}

		return false;
	}


}
