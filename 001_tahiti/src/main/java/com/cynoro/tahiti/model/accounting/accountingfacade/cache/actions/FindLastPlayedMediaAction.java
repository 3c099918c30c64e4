/*
 * Defers a lookup of the media an account last played. The constructor keeps the account id and
 * delegate, and execute returns whatever findLastPlayedMedia yields for that id, letting its
 * exceptions propagate.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public class FindLastPlayedMediaAction implements
		CacheProcessorAction<AccountLastPlayedMediaTO> {

	private AccountingFacadeDelegate delegate;
	
	private Long accountId;

	/**
	 * This constructor takes the account id first and the delegate second, the reverse of sibling
	 * actions such as FindRoomByAccountIdAction.
	 */
	public FindLastPlayedMediaAction(Long accountId,
			AccountingFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public AccountLastPlayedMediaTO execute() throws ModelException,
			InternalErrorException, CacheProcessorException {
		return delegate.findLastPlayedMedia(accountId);
	}

}
