/*
 * Pages through AuthTokenAndSTBStatusStorageTO history rows on top of the generic SQL DAO. Both
 * public queries call the private findHistory: one passes an OR of account-id matches and the
 * other passes no account filter. findHistory fills in a default sort, maps request sort names to
 * attribute names and ANDs in the search filter. It then counts the matching rows and fetches one
 * page, using the same criteria for both.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenAndSTBStatusStorageTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterILike;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QueryPortion;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandardSQLAuthTokenAndSTBStatusStorageDAO extends IGSQLGenericDAO<String, AuthTokenAndSTBStatusStorageTO>
		implements SQLAuthTokenAndSTBStatusStorageDAO {
	
	public StandardSQLAuthTokenAndSTBStatusStorageDAO() {
		super(AuthTokenAndSTBStatusStorageTO.class);
	}
	
	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistoryByAccountId(Connection connection, Long[] accountIds, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		// Builds one equality filter per account id and combines them with OR, so a row belonging
		// to any listed account matches.
		QueryFilter[] accountFilter = new QueryFilter[accountIds.length];
		for (int i=0; i < accountIds.length; i++)
			accountFilter[i] = new QueryFilterEq("accountId", accountIds[i]);

		return findHistory(connection, new QueryFilterOr(accountFilter), startIndex, count, searchOptions, orderOptions);
	}

	public ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(Connection connection, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		return findHistory(connection, null, startIndex, count, searchOptions, orderOptions);
	}
	
	private ChunkTO<AuthTokenAndSTBStatusStorageTO> findHistory(Connection connection, QueryFilter queryFilter, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		// The default order is newest creation date first; a supplied OrderOptions has its sort
		// name rewritten in place by correct.
		if (orderOptions == null)
			orderOptions = new OrderOptions("creationDate", Boolean.FALSE);
		else
			orderOptions.setSortBy(correct(orderOptions.getSortBy()));
		// Search terms narrow the account filter rather than replace it.
		if (searchOptions != null && !searchOptions.isEmpty())
			queryFilter = new QueryFilterAnd(new QueryFilter[] {queryFilter, getQueryFilter(searchOptions)});

		// The sort is ascending only when getAscending is exactly TRUE; null or FALSE sorts
		// descending.
		QueryCriteria queryCriteria = new QueryCriteria(queryFilter, Arrays.asList(new QuerySortBy[] {
						new QuerySortBy(orderOptions.getSortBy(), 
								Boolean.TRUE.equals(orderOptions.getAscending()) ? QuerySortBy.ASC : QuerySortBy.DESC)}),
				new QueryPortion(startIndex, count));
        long countTotal = super.countByCriteria(connection, queryCriteria);
        
        // existsMore is countTotal >= startIndex + count; for example, 2 rows with startIndex 1
        // and count 10 gives 2 >= 11, which is false. The long total is cast to int.
        return new ChunkTO<AuthTokenAndSTBStatusStorageTO>(
                super.findByCriteria(connection, queryCriteria),
                countTotal >= startIndex + count,
                (int) countTotal);
	}
	
	/**
	 * Maps the request names remoteAddr and renovationDate to the attributes deviceIp and
	 * renewDate; any other value passes through unchanged.
	 */
	private String correct(String sortBy) {
		if ("remoteAddr".equals(sortBy))
			return "deviceIp";
		if ("renovationDate".equals(sortBy))
			return "renewDate";
		return sortBy;
	}

	private QueryFilter getQueryFilter(SearchOptions searchOptions) {
		List<QueryFilter> queryAnd = new ArrayList<QueryFilter>();
		// from and to are inclusive bounds on creationDate.
		if (searchOptions.getFrom() != null)
			queryAnd.add(new QueryFilterGtEq("creationDate", searchOptions.getFrom()));
		if (searchOptions.getTo() != null)
			queryAnd.add(new QueryFilterLtEq("creationDate", searchOptions.getTo()));
		
		if (searchOptions.getQuery() != null) {
			// The query text is ILIKE-matched against the column of every attribute, and the
			// matches are ORed, so a hit in any single field selects the row.
			int i = 0;
			QueryFilter[] filters = new QueryFilter[getAttributeNames().size()];
			for (String attrName : getAttributeNames()) 
				filters[i++] = new QueryFilterILike(getColumnNameFromAttr(attrName), searchOptions.getQuery());

			queryAnd.add(new QueryFilterOr(filters));
		}
		
		QueryFilter[] filtersAnd = new QueryFilter[queryAnd.size()];
		int i = 0;
		for (QueryFilter f : queryAnd)
			filtersAnd[i++] = f;

		// All collected parts are ANDed, so the date range and the text search must both hold.
		return new QueryFilterAnd(filtersAnd); 
	}

}
