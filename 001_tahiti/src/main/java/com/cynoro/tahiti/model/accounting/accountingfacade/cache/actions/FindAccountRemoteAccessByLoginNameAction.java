/*
 * Wraps a remote-access lookup by login name as a CacheProcessorAction. The delegate and the name
 * are fixed at construction, and execute passes the name to the delegate and returns its
 * AccountRemoteAccessTO unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAccountRemoteAccessByLoginNameAction
		implements
			CacheProcessorAction<AccountRemoteAccessTO> {

	private AccountingFacadeDelegate delegate;
	private String userId;

	public FindAccountRemoteAccessByLoginNameAction(
			AccountingFacadeDelegate delegate, String userId) {
		this.delegate = delegate;
		this.userId = userId;
	}

	/**
	 * InstanceNotFoundException from the delegate passes straight through, with no fallback value.
	 */
	public AccountRemoteAccessTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findAccountRemoteAccessByLoginName(userId);
	}

}
