/*
 * Stores favorite channels through the generic SQL DAO and adds rules per account. Creation
 * rejects a channel the account already has and appends the new one after the highest existing
 * position. Listing returns an account's favorites in ascending position order. The two removal
 * methods delete by account, optionally narrowed to a set of channel ids, and treat having nothing
 * to delete as success.
 */
package com.cynoro.tahiti.model.accounting.favoritechannel.dao;

import com.cynoro.tahiti.model.accounting.favoritechannel.to.FavoriteChannelTO;
import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLFavoriteChannelDAO extends IGSQLGenericDAO<Long, FavoriteChannelTO> 
	implements SQLFavoriteChannelDAO {
	
	public StandardSQLFavoriteChannelDAO() {
 		super (FavoriteChannelTO.class);
	}

	@Override
	public FavoriteChannelTO createCheckingDuplicates(Connection connection,
			FavoriteChannelTO favoriteChannelTO) throws InternalErrorException,
			DuplicateInstanceException {

		// The first query matches both channel id and account; any hit means the pair already
		// exists, and the insert stops with DuplicateInstanceException.
		if (super.findByCriteria(
				connection, 
				new QueryCriteria(
						new QueryFilterAnd(
							new QueryFilter[] {
								new QueryFilterEq("vodkatvChannelId", favoriteChannelTO.getVodkatvChannelId()),
								new QueryFilterEq("accountId", favoriteChannelTO.getAccountId())} )))
			.size() > 0) {
			throw new DuplicateInstanceException(
		    		favoriteChannelTO.getVodkatvChannelId() + " " + favoriteChannelTO.getAccountId(),
		    		FavoriteChannelTO.class.getName());
		}

		// The second query loads all of the account's favorites to find the highest position in
		// use.
		Collection<FavoriteChannelTO> favoriteChannelTOs =
			super.findByCriteria(
					connection, 
					new QueryCriteria(
							new QueryFilterAnd(
								new QueryFilter[] {
									new QueryFilterEq("accountId", favoriteChannelTO.getAccountId())} )));
		
		// Starting at -1 gives an account's first favorite position 0; with existing positions 0,
		// 1 and 4 the new one gets 5, so gaps left by removals are not refilled.
		int maxPosition = -1;
		for(FavoriteChannelTO f: favoriteChannelTOs) {
			
			if(f.getPosition() > maxPosition) {
				maxPosition = f.getPosition();
			}
			
		}
		
		favoriteChannelTO.setPosition(maxPosition+1);
		
		return super.create(
				connection, 
				favoriteChannelTO);
	}
	
	public Collection<FavoriteChannelTO> findByAccountId(Connection connection, 
			Long accountId)
	throws InternalErrorException {

		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		// Sorting by position ascending returns favorites in the order createCheckingDuplicates
		// assigned them.
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		
		return findByCriteria(
				connection,
				new QueryCriteria(				
						new QueryFilterEq("accountId", accountId)
						, querySortBy));

	}


	public void removeByAccountId(Connection connection,
			Long accountId)
	throws InternalErrorException {
		
		try {

			// An account with no favorites is not an error here, so the not-found exception from
			// the generic removal is ignored.
			super.removeByFilter(
					connection, 
					new QueryFilterEq("accountId", accountId));
			

		} catch (InstanceNotFoundException iNFE) {
			// no entity found to be removed
		}	

	}
	
	public void removeByAccountIdAndVodkatvChannelId(Connection connection,
			Long accountId, Collection<String> vodkatvChannelId)
	throws InternalErrorException {
		
		// The channel ids are copied into a Collection of Object, the type passed to the IN
		// filter.
		Collection<Object> vodkatvChannelIdAsObject = new ArrayList<Object>(vodkatvChannelId);
		
		try {

			super.removeByFilter(
					connection, 
					new QueryFilterAnd(
					new QueryFilter[] {
							new QueryFilterEq("accountId", accountId),
							new QueryFilterIn("vodkatvChannelId", vodkatvChannelIdAsObject)} ));

		} catch (InstanceNotFoundException iNFE) {
			// no entity found to be removed
		}	

	}

}
