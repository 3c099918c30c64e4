/*
 * Declares data access for a read view that pairs auth tokens with their set-top box status, keyed
 * by token string, and adds paged history searches to the generic SQL operations.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;

public interface SQLAuthTokenAndSTBStatusStorageDAO extends SQLGenericDAO<String, AuthTokenAndSTBStatusStorageTO> {

	/**
	 * Matches rows for any of the given account ids; the tests pass 1 as startIndex for the first
	 * page and pass null search and order options.
	 */
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistoryByAccountId(Connection connection, Long[] accountId,
			int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException;
	
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(Connection connection, int startIndex, int count, 
			SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException;
}
