/*
 * Removes the given channels from one account's favorites on the current connection, then notifies
 * listeners that this account's favorites changed; it returns null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAO;
import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAOFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class RemoveFromFavoriteChannelsAction implements TransactionalPlainAction<Object> {
	private final Long accountId;
	private final Collection<String> vodkatvChannelIds;
	
	public RemoveFromFavoriteChannelsAction(Long accountId, Collection<String> vodkatvChannelIds) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
	}
	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		SQLFavoriteChannelDAO sqlFavoriteChannelDAO = SQLFavoriteChannelDAOFactory.getDAO();
		// The notification is sent only if this DAO call returns without throwing. It does not
		// depend on how many favorites matched the given ids.
		sqlFavoriteChannelDAO.removeByAccountIdAndVodkatvChannelId(connection.getConnection(),
				this.accountId, this.vodkatvChannelIds);
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		changesNotifier.notifyUpdateFavorites(this.accountId);
		
		return null;
	}

}
