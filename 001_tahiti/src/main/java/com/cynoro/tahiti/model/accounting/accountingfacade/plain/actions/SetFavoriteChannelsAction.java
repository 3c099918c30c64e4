/*
 * Replaces an account's favorite channels within one transaction. Configured channels are loaded
 * into a map keyed by channel id, the account's stored favorites are deleted, and each requested
 * id is inserted only if the map holds it. Duplicate inserts are dropped, listeners are notified
 * once, and the created favorites are returned in request order.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAO;
import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the current favorites of a customer with a list of channels. If
 * some channel does not exist or is already listed as a favorite for that customer,
 * it is not added. When finished, favorites inserted are returned.
 *
 */
public class SetFavoriteChannelsAction implements TransactionalPlainAction<Object> {
	private final Long accountId;
	private final Collection<String> vodkatvChannelIds;
	
	public SetFavoriteChannelsAction(Long accountId, Collection<String> vodkatvChannelIds) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
	}
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		SQLFavoriteChannelDAO sqlFavoriteChannelDAO = SQLFavoriteChannelDAOFactory.getDAO();
		
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
		// Only the keys matter here, as a membership test; if two entries share an id, the later
		// one overwrites the earlier with no effect on the result.
		Map<String, ChannelDataTO> channelDatasMap = new HashMap<>();
		for (ChannelDataTO channelDataTO : channelDataTOs)
			channelDatasMap.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
		
		// Stored favorites are cleared before any insert, so a duplicate met below comes from an
		// id repeated in the request.
		sqlFavoriteChannelDAO.removeByAccountId(connection.getConnection(), this.accountId);
		
		Collection<FavoriteChannelTO> favoriteChannelTOs = new ArrayList<>();
		// Example: the request [a, b, a, x], where x is not configured, yields favorites a and b.
		// The second a raises a duplicate and is skipped, and x is skipped silently. An empty
		// request leaves no favorites and returns an empty collection.
		for (String vodkatvChannelId : this.vodkatvChannelIds) {
			FavoriteChannelTO favoriteChannelTO = new FavoriteChannelTO(null, vodkatvChannelId, this.accountId);
			if (channelDatasMap.containsKey(vodkatvChannelId)) {
				try {
					favoriteChannelTOs.add(sqlFavoriteChannelDAO.createCheckingDuplicates(connection.getConnection(), favoriteChannelTO));				
				} catch (DuplicateInstanceException e) {
					// Repeated channels are skipped
				}
			}
		}
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		changesNotifier.notifyUpdateFavorites(this.accountId);
		return favoriteChannelTOs;
	}

}
