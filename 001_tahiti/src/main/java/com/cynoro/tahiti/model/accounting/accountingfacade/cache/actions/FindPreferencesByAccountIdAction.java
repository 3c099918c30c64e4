/*
 * Defers a lookup of all preferences stored for one account. execute hands the stored account id
 * to findPreferencesByAccountId and returns that collection unchanged. Only InternalErrorException
 * is declared, so no checked not-found error can come through this action.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindPreferencesByAccountIdAction implements CacheProcessorAction<Collection<AccountPreferenceTO>> {
	
	private AccountingFacadeDelegate delegate;

	private Long accountId;
	
	
	public FindPreferencesByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public Collection<AccountPreferenceTO> execute() throws InternalErrorException {
			return delegate.findPreferencesByAccountId(accountId);
	}

}
