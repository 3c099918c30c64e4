/*
 * Defers a paged fetch of room sessions that has no filter beyond position. execute forwards
 * startIndex and count to findRoomSessions and returns the ChunkTO page as the delegate produced
 * it.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RoomSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

public class FindRoomSessionsAction implements CacheProcessorAction<ChunkTO<RoomSessionTO>> {

	private AccountingFacadeDelegate delegate;

	/**
	 * Paging values are passed through without range checks.
	 */
	private int startIndex;

	private int count;

	public FindRoomSessionsAction(AccountingFacadeDelegate delegate,
			int startIndex, int count) {
		super();
		this.delegate = delegate;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public ChunkTO<RoomSessionTO> execute() throws InternalErrorException {
		return delegate.findRoomSessions(startIndex, count);
	}

}
