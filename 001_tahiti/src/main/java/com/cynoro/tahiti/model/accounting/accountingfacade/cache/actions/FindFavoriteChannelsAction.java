/*
 * Wraps the favorite-channel lookup for one account as a CacheProcessorAction. The fields are
 * final, and the constructor takes the account id before the delegate. execute forwards the id and
 * returns the delegate's FavoriteChannelTO collection unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindFavoriteChannelsAction
		implements
			CacheProcessorAction<Collection<FavoriteChannelTO>> {

	private final AccountingFacadeDelegate delegate;
	private final Long accountId;

	public FindFavoriteChannelsAction(Long accountId,
			AccountingFacadeDelegate delegate) {
		this.delegate = delegate;
		this.accountId = accountId;
	}

	/**
	 * CacheProcessorException is declared alongside InternalErrorException, so callers must handle
	 * both checked types.
	 */
	public Collection<FavoriteChannelTO> execute() throws InternalErrorException,
			CacheProcessorException {
		return delegate.findFavoriteChannels(accountId);
	}

}
