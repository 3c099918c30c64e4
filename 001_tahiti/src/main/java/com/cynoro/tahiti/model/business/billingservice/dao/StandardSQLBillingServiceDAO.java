/*
 * Implements the paged billing history on top of IGSQLGenericDAO, which the constructor binds to
 * BillingServiceTO. findHistory picks a sort order and turns SearchOptions into a QueryFilter
 * through getQueryFilter. It then runs the same QueryCriteria twice: once to count the matching
 * rows and once to fetch the requested portion.
 */
package com.cynoro.tahiti.model.business.billingservice.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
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

/**
 * Implements a SQL Billing Service DAO, standard implementation.
 */
public class StandardSQLBillingServiceDAO extends
		IGSQLGenericDAO<Long, BillingServiceTO> implements
		SQLBillingServiceDAO {

	public StandardSQLBillingServiceDAO() {
		super(BillingServiceTO.class);
	}

	public ChunkTO<BillingServiceTO> findHistory(Connection connection,
			int startIndex, int count, SearchOptions searchOptions,
			OrderOptions orderOptions) throws InternalErrorException {

		QueryFilter queryFilter = null;
		// With no OrderOptions the history is sorted by creationDate with ascending set to FALSE.
		// The ternary below turns that into DESC, newest first. Only Boolean.TRUE gives ASC, so a
		// null ascending value also sorts descending.
		if (orderOptions == null) {
			orderOptions = new OrderOptions("creationDate", Boolean.FALSE);
		} else {
			orderOptions.setSortBy(orderOptions.getSortBy());
		}

		// Null or empty search options leave queryFilter null, so the criteria carry no filter.
		if (searchOptions != null && !searchOptions.isEmpty()) {
			queryFilter = new QueryFilterAnd(queryFilter,
					getQueryFilter(searchOptions));
		}

		QueryCriteria queryCriteria = new QueryCriteria(queryFilter,
				Arrays.asList(new QuerySortBy(orderOptions.getSortBy(),
						Boolean.TRUE.equals(orderOptions.getAscending()) ? QuerySortBy.ASC
								: QuerySortBy.DESC)), new QueryPortion(
						startIndex, count));

		long countTotal = super.countByCriteria(connection, queryCriteria);
		// Example: startIndex 1, count 100 and 250 matching rows give 250 >= 101, so existsMore is
		// true. A single matching row gives false.
		boolean existsMore = (countTotal >= (startIndex + count));

		// The long total is narrowed to int to fit ChunkTO.
		return new ChunkTO<>(super.findByCriteria(connection, queryCriteria),
				existsMore, (int) countTotal);
	}

	/**
	 * Gets the query filter for the service record.
	 * 
	 * @param searchOptions
	 */
	private QueryFilter getQueryFilter(SearchOptions searchOptions) {
		List<QueryFilter> queryAnd = new ArrayList<>();
		// From and To bound startTime inclusively, and either one may be given without the other.
		if (searchOptions.getFrom() != null) {
			queryAnd.add(new QueryFilterGtEq("startTime", searchOptions
					.getFrom()));
		}
		if (searchOptions.getTo() != null) {
			queryAnd.add(new QueryFilterLtEq("startTime", searchOptions.getTo()));
		}
		if (searchOptions.getQuery() != null) {
			int i = 0;
			// Builds one ILike filter for each mapped attribute, on that attribute's column, and
			// joins them with OR so a match in any column is enough. The array is sized from one
			// call to getAttributeNames and filled from a second call, so both calls must return
			// the same number of names.
			QueryFilter[] filters = new QueryFilter[getAttributeNames().size()];
			for (String attrName : getAttributeNames()) {
				filters[i++] = new QueryFilterILike(
						getColumnNameFromAttr(attrName),
						searchOptions.getQuery());
			}
			queryAnd.add(new QueryFilterOr(filters));
		}
		// The collected conditions are combined with AND, so every one of them must hold.
		QueryFilter[] filtersAnd = new QueryFilter[queryAnd.size()];
		int i = 0;
		for (QueryFilter f : queryAnd) {
			filtersAnd[i++] = f;
		}
		return new QueryFilterAnd(filtersAnd);
	}

}
