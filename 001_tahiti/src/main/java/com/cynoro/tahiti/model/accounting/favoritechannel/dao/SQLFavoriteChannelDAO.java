/*
 * Extends the generic Long-keyed DAO for favorite channels with account-scoped operations: listing
 * an account's favorites, and removing either all of them or only those whose channel id is in a
 * given collection, each on a caller-supplied connection.
 */
package com.cynoro.tahiti.model.accounting.favoritechannel.dao;

import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLFavoriteChannelDAO extends SQLGenericDAO<Long, FavoriteChannelTO> {

	public Collection<FavoriteChannelTO> findByAccountId(Connection connection, 
			Long accountId)
	throws InternalErrorException;
	
	public void removeByAccountId(Connection connection,
			Long accountId)
	throws InternalErrorException;
	
	public void removeByAccountIdAndVodkatvChannelId(Connection connection,
			Long accountId, Collection<String> vodkatvChannelId)
	throws InternalErrorException;
}
