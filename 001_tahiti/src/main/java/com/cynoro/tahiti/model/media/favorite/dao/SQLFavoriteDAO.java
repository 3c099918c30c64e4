/*
 * Contract for favorite persistence: create, existence check, listing all favorites or one page
 * counted from 1, and removal by account and asset. Every method works on a connection supplied by
 * the caller, and the implementations shown here never close it.
 */
package com.cynoro.tahiti.model.media.favorite.dao;

import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLFavoriteDAO 
{
	public FavoriteTO create(Connection connection, FavoriteTO favoriteTO) 
		throws DuplicateInstanceException, InternalErrorException;
	
  	public boolean exists(Connection connection, Long accountId, String assetId)
  		throws InternalErrorException;
	
	public Collection<FavoriteTO> findByAccountId(Connection connection, Long accountId)
			throws InternalErrorException;
	
	public Collection<FavoriteTO> findByAccountId(Connection connection, 
			Long accountId, int startIndex, int count)
			throws InternalErrorException;
	
	public void remove(Connection connection, Long accountId, String assetId) 
		throws InstanceNotFoundException, InternalErrorException;
}
