package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * <p>
 * Action that retrieves an AccountTO instance given an account identifier.
 * </p>
 * 
 */
public class FindAccountByAccountIdAction implements
		CacheProcessorAction<AccountTO> {

	/**
	 * Delegate that retrieves an AccountTO instance from a given account
	 * identifier.
	 */
	private AccountingFacadeDelegate delegate;

	/**
	 * Account identifier of the instance to get.
	 */
	private Long accountId;

	/**
	 * Constructor that stores the delegate that retrieves the entity, and the
	 * account internal identifier whose instance must be retrieved.
	 * 
	 * @param delegate
	 *            Retrieves an <code>AccountTO</code> instance from a given
	 *            account identifier.
	 * @param accountId
	 *            Account identifier.
	 */
	public FindAccountByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		// Both values are kept as given, with no null check, so a null accountId reaches the
		// delegate unchanged when execute runs.
		this.delegate = delegate;
		this.accountId = accountId;
	}

	/**
	 * <p>
	 * Retrieves the AccountTO object that matches the given account
	 * identifier.
	 * </p>
	 * 
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	@Override
	public AccountTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		// Each call reaches the delegate again, because the action keeps no result. An
		// InstanceNotFoundException from the delegate passes straight through to the caller.
		return this.delegate.findAccountByAccountId(this.accountId);
	}

}
