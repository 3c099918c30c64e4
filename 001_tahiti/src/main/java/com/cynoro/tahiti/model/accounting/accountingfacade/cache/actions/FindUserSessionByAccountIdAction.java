/*
 * Defers finding the user session of one account. execute passes the stored account id to
 * findUserSessionByAccountId and returns its UserSessionTO, letting an InstanceNotFoundException
 * from the delegate reach the caller unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindUserSessionByAccountIdAction implements
		CacheProcessorAction<UserSessionTO> {

	private AccountingFacadeDelegate delegate;

	private Long accountId;

	public FindUserSessionByAccountIdAction(AccountingFacadeDelegate delegate,
			Long accountId) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public UserSessionTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findUserSessionByAccountId(accountId);
	}
	
}
