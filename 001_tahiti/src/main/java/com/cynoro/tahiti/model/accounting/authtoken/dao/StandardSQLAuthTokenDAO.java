/*
 * Reads and writes auth token rows through the generic SQL DAO, building each query from filter
 * objects. Deletion is soft: remove stamps deletionDate, findById then hides stamped rows, and
 * update clears the stamp again, while destroyTokensExpiredBeforeDate physically removes rows. The
 * current-token lookups share one rule: no deletionDate, and a finishDate that is null or not
 * before the given date. Both history lookups go through the private findHistory, which adds
 * sorting, paging and optional search filters.
 */
package com.cynoro.tahiti.model.accounting.authtoken.dao;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterILike;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QueryPortion;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Keyed by the token string, the first type argument of the generic base.
 */
public class StandardSQLAuthTokenDAO extends IGSQLGenericDAO<String, AuthTokenTO> 
	implements SQLAuthTokenDAO {

	public StandardSQLAuthTokenDAO() {
		super(AuthTokenTO.class);
	}

	
	@Override
	public Collection<AuthTokenTO> findCurrent(Connection con,
	        Calendar currentDate) throws InternalErrorException {
		// A token is current when it has no deletionDate and its finishDate is null or on or after
		// currentDate; e.g. with currentDate 10:00, a finishDate of 10:00 or 11:00 matches and one
		// of 09:59 does not.
		QueryFilterAnd filter = new QueryFilterAnd(new QueryFilter[]{
				new QueryFilterIsNull("deletionDate"),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				}),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				})
		});
		return super.findByCriteria(con, new QueryCriteria(filter));
	}

	@Override
	public Collection<AuthTokenTO> findCurrentBySessionAccounting(Connection con,
	        String sessionAccountingId, Calendar currentDate) throws InternalErrorException {
		// Same current-token rule as findCurrent, narrowed to a single session accounting id.
		QueryFilterAnd filter = new QueryFilterAnd(new QueryFilter[]{
				new QueryFilterEq("sessionAccountingId", sessionAccountingId),
				new QueryFilterIsNull("deletionDate"),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				}),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				})
		});
		return super.findByCriteria(con, new QueryCriteria(filter));
	}
	
	@Override
	public Collection<AuthTokenTO> findCurrentByDeviceIdOrderedByFinishDateDesc(Connection con,
	        Long deviceId, Calendar currentDate) 
	        throws InternalErrorException {
		// Adds a deviceId match to the current-token rule; sorting by finishDate descending puts
		// the latest-expiring token first.
		QueryFilterAnd filter = new QueryFilterAnd(new QueryFilter[]{
				new QueryFilterEq("deviceId", deviceId),
				new QueryFilterIsNull("deletionDate"),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				})
		});
		
		return super.findByCriteria(con, new QueryCriteria(filter, 
				Arrays.asList(new QuerySortBy[]{
				        new QuerySortBy("finishDate", QuerySortBy.DESC)
				})));
	}

	@Override
	public Collection<AuthTokenTO> findAllValidByParams(Connection con, String userId,
	        Long deviceId, String physicalId, Long accountId, String sessionAccountingId, 
	        String deviceIp, String userAgent, DeviceClass deviceClass, 
	        Calendar currentDate) throws InternalErrorException {
		// Each of the eight parameters becomes an equality filter, so a row must match all of them
		// together with the current-token rule.
		QueryFilterAnd filter = new QueryFilterAnd(new QueryFilter[]{
				new QueryFilterEq("userId", userId),
				new QueryFilterEq("deviceId", deviceId),
				new QueryFilterEq("physicalId", physicalId),
				new QueryFilterEq("accountId", accountId),
				new QueryFilterEq("sessionAccountingId", sessionAccountingId),
				new QueryFilterEq("deviceIp", deviceIp),
				new QueryFilterEq("userAgent", userAgent),
				new QueryFilterEq("deviceClass", deviceClass),
				new QueryFilterIsNull("deletionDate"),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				}),
				new QueryFilterOr(new QueryFilter[]{
				        new QueryFilterGtEq("finishDate", currentDate),
				        new QueryFilterIsNull("finishDate")
				})
		});
		return super.findByCriteria(con, new QueryCriteria(filter));
	}
	
	@Override
	public void destroyTokensExpiredBeforeDate(Connection con, Calendar date) 
		throws InternalErrorException {
		
		try {
			// Hard delete: a row goes only when both finishDate and finishDatePersistence are
			// strictly before date.
			super.removeByFilter(con, 
					new QueryFilterAnd(new QueryFilter[] {
							new QueryFilterLt("finishDate", date),
							new QueryFilterLt("finishDatePersistence", date),
					}));
		} catch (InstanceNotFoundException e) {
			// nothing to delete
		}
	}


	@Override
	public void disableAllTokensBySessionAccountingId(Connection con, String sessionAccountingId) 
			throws InternalErrorException, InstanceNotFoundException {
		// One timestamp is both the new end date and the filter bound, so only tokens current at
		// this instant are closed, and a later check with a later date no longer sees them as
		// current.
		Calendar currentDate = CalendarUtils.getCalendar();
		super.updateByFilter(con, 
				Arrays.asList(new String[] { "finishDate", "finishDatePersistence" }),
				Arrays.asList(new Object[] { currentDate, currentDate}),
				new QueryFilterAnd(new QueryFilter[]{
						new QueryFilterEq("sessionAccountingId", sessionAccountingId),
						new QueryFilterIsNull("deletionDate"),
						new QueryFilterOr(new QueryFilter[]{
						        new QueryFilterGtEq("finishDate", currentDate),
						        new QueryFilterIsNull("finishDate")
						}),
						new QueryFilterOr(new QueryFilter[]{
						        new QueryFilterGtEq("finishDate", currentDate),
						        new QueryFilterIsNull("finishDate")
						})
				}));
		
	}


	@Override
	public AuthTokenTO findById(Connection con, String token) 
			throws InternalErrorException, InstanceNotFoundException {
		// The base lookup may already throw InstanceNotFoundException; a row carrying a
		// deletionDate is reported the same way, so soft-deleted tokens look absent to callers.
		AuthTokenTO result = super.findById(con, token);
		if (result.getDeletionDate() != null) {
			throw new InstanceNotFoundException(token, AuthTokenTO.class.getName(), "token");
		}
		return result;
	}

	
	@Override
	public void remove(Connection con, String token) 
			throws InternalErrorException, InstanceNotFoundException {
		
		// Soft delete: the row stays, and only deletionDate and lastAccessDate get the current
		// time, which findById and the current-token queries then treat as deleted.
		Calendar deletionDate = CalendarUtils.getCalendar();
		super.updateByFilter(con, 
				Arrays.asList(new String[] { "deletionDate", "lastAccessDate" }), 
				Arrays.asList(new Object[] { deletionDate, deletionDate }),
				new QueryFilterEq("token", token)
				);
	}


	@Override
	public void update(Connection con, AuthTokenTO authTokenTO) throws InternalErrorException,
			InstanceNotFoundException {
		// Due that we're "deleting" tokens, we use `deletionDate` as marker. But when we're
		// updating tokens, then we're marking this token as not deleted. So, here we're doing
		// that: removing this "error checking mechanism".
		authTokenTO.setDeletionDate(null); 
		super.update(con, authTokenTO);
	}
	
	@Override
	public ChunkTO<AuthTokenTO> findHistoryByAccountId(Connection con, Long[] accountIds, int startIndex, int count,
	        SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		// Builds one equality per account id and ORs them, so a token matching any of the given
		// ids is included.
		QueryFilter accountFilter[] = new QueryFilter[accountIds.length];
		for (int i = 0; i < accountIds.length; i++) {
			accountFilter[i] = new QueryFilterEq("accountId", accountIds[i]);
		}
		return findHistory(con, new QueryFilterOr(accountFilter), startIndex, count, searchOptions, orderOptions);
	}

	@Override
	public ChunkTO<AuthTokenTO> findHistory(Connection con, int startIndex, int count,
	        SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		// Passes no base filter, so only searchOptions can narrow the rows; deleted and expired
		// tokens are not excluded here.
		return findHistory(con, null, startIndex, count, searchOptions, orderOptions);
	}
	
	private ChunkTO<AuthTokenTO> findHistory(Connection con, QueryFilter queryFilter, int startIndex, int count,
	        SearchOptions searchOptions, OrderOptions orderOptions) throws InternalErrorException {
		// Without order options the history is sorted by creationDate descending, because any
		// ascending value other than TRUE maps to DESC. A supplied OrderOptions has its sortBy
		// rewritten in place, so the caller's object changes.
		if (orderOptions == null) {
			orderOptions = new OrderOptions("creationDate", Boolean.FALSE);
		} else {
			orderOptions.setSortBy(correct(orderOptions.getSortBy()));
		}
		
		// Search conditions are ANDed onto the base filter only when searchOptions is present and
		// not empty.
		if (searchOptions != null && !searchOptions.isEmpty()) {
			queryFilter = new QueryFilterAnd(new QueryFilter[] { queryFilter, getQueryFilter(searchOptions) });
		}
		
		QueryCriteria queryCriteria = new QueryCriteria(queryFilter,
				Arrays.asList(new QuerySortBy[] {
						new QuerySortBy(orderOptions.getSortBy(),
								Boolean.TRUE.equals(orderOptions.getAscending()) ? 
										QuerySortBy.ASC : QuerySortBy.DESC)
				}), 
				new QueryPortion(startIndex, count));
		
		// Counted with the same criteria object that the page fetch below uses.
		long countTotal = super.countByCriteria(con, queryCriteria);

		
		// The second argument is true when countTotal is at least startIndex + count; e.g.
		// startIndex 20 and count 10 give true for a total of 30 and false for 29. The total is
		// narrowed to int.
		return new ChunkTO<AuthTokenTO>(super.findByCriteria(con, queryCriteria),
				countTotal >= (startIndex + count), (int)countTotal);
	}

	/**
	 * Maps two external sort names onto attribute names: remoteAddr to deviceIp and renovationDate
	 * to renewDate; any other value, null included, passes through unchanged.
	 */
	private String correct(String sortBy) {
		if ("remoteAddr".equals(sortBy)) {
			return "deviceIp";
		} else if ("renovationDate".equals(sortBy)) {
			return "renewDate";
		}
		return sortBy;
	}
	
	/**
	 * Builds an AND of up to three parts: an inclusive lower bound on creationDate, an inclusive
	 * upper bound, and, for a query string, an OR of ILike filters over every mapped attribute's
	 * column, so a match in any one column is enough.
	 */
	private QueryFilter getQueryFilter(SearchOptions searchOptions) {
		List<QueryFilter> queryAnd = new ArrayList<QueryFilter>();
		if (searchOptions.getFrom() != null) {
			queryAnd.add(new QueryFilterGtEq("creationDate", searchOptions.getFrom()));
		}
		if (searchOptions.getTo() != null) {
			queryAnd.add(new QueryFilterLtEq("creationDate", searchOptions.getTo()));
		}
		if (searchOptions.getQuery() != null) {
			int i = 0;
			// The array is sized from getAttributeNames() and then filled by iterating it again,
			// so both calls must yield the same number of names.
			QueryFilter filters[] = new QueryFilter[getAttributeNames().size()]; 
			for (String attrName : getAttributeNames()) {
				filters[i++] = new QueryFilterILike(getColumnNameFromAttr(attrName), searchOptions.getQuery());
			}
			queryAnd.add(new QueryFilterOr(filters));
		}
		// Copies the list into an array for the QueryFilterAnd constructor; with none of the three
		// options set the array is empty.
		QueryFilter filtersAnd[] = new QueryFilter[queryAnd.size()];
		int i = 0;
		for (QueryFilter f : queryAnd) {
			filtersAnd[i++] = f;
		}
		return new QueryFilterAnd(filtersAnd);
	}

}
