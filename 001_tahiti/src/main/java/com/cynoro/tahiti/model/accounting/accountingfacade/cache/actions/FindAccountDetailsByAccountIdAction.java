package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * <p>
 * Action that retrieves an AccountDetailsTO instance given an account
 * identifier.
 * </p>
 * 
 */
public class FindAccountDetailsByAccountIdAction implements
		CacheProcessorAction<AccountDetailsTO> {

	/**
	 * Delegate that retrieves an AccountDetailsTO instance from a given account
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
	 *            Retrieves an <code>AccountDetailsTO</code> instance from a
	 *            given account identifier.
	 * @param accountId
	 *            Account identifier.
	 */
	public FindAccountDetailsByAccountIdAction(
			AccountingFacadeDelegate delegate, Long accountId) {
		// Both values are kept as given, with no null check, so a null accountId reaches the
		// delegate unchanged when execute runs.
		this.delegate = delegate;
		this.accountId = accountId;
	}

	/**
	 * <p>
	 * Retrieves the AccountDetailsTO object that matches the given account
	 * identifier.
	 * </p>
	 * 
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	@Override
	public AccountDetailsTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		// This asks the delegate for the detailed view, so a plain AccountTO lookup for the same
		// id is a separate delegate call. Delegate exceptions pass through unchanged.
		return this.delegate.findAccountDetailsByAccountId(this.accountId);
	}

}
