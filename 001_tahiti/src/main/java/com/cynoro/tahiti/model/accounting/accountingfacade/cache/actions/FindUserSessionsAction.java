/*
 * Defers a paged fetch of the user sessions in one room. The room id, startIndex and count are
 * stored and passed to findUserSessionsByRoomId on execute, and the resulting ChunkTO page is
 * returned directly.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

public class FindUserSessionsAction implements CacheProcessorAction<ChunkTO<UserSessionTO>> {

	private AccountingFacadeDelegate delegate;

	private String roomId;

	private int startIndex;

	private int count;

	public FindUserSessionsAction(AccountingFacadeDelegate delegate,
			String roomId, int startIndex, int count) {
		super();
		this.delegate = delegate;
		this.roomId = roomId;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public ChunkTO<UserSessionTO> execute() throws InternalErrorException {
		// The room id is the only filter, and the paging values go through without checks.
		return delegate.findUserSessionsByRoomId(roomId, startIndex, count);
	}

}
