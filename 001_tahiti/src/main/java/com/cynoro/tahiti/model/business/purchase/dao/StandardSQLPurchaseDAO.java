/*
 * Implements the purchase queries on IGSQLGenericDAO, mostly by building QueryCriteria trees of
 * equality, comparison and null filters over PurchaseTO attribute names and passing them to
 * findByCriteria. The "current" lookups share one shape: enabled purchases whose validUntil is
 * null or later than the given instant, with contractDate limiting when they began.
 * findPurchasesToRenewBySessionAccountingId filters the query result again in memory.
 * findPurchasesByDatePerSessionAccounting builds raw SQL: it first counts distinct sessions, then
 * groups the session-ordered rows into one PurchasesBySessionTO per session. Every method runs on
 * the caller's connection and leaves it open.
 */
package com.cynoro.tahiti.model.business.purchase.dao;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGt;
import com.cynoro.util.dao.query.QueryFilterIsNotNull;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StandardSQLPurchaseDAO extends
		IGSQLGenericDAO<Long, PurchaseTO> implements SQLPurchaseDAO {

	/**
	 * Binds the generic base to PurchaseTO, whose attributes the filter names below refer to.
	 */
	public StandardSQLPurchaseDAO() {
		super(PurchaseTO.class);
	}

	@Override
	public Collection<PurchaseTO> findBySessionAccountingId(
			Connection connection, String sessionAccountingId)
			throws InternalErrorException {
		return super.findByAttrName(connection, "sessionAccountingId",
				sessionAccountingId);
	}

	@Override
	public Collection<PurchaseTO> findBySessionAccountingIdAndProductId(
			Connection connection, String sessionAccountingId, Long productId)
			throws InternalErrorException {
		// Both equalities are ANDed, so a row must belong to the session and to the product.
		return super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterEq("productId", productId) })));
	}

	@Override
	public Collection<PurchaseTO> findBySessionAccountingIdAndPackageId(
			Connection connection, String sessionAccountingId, Long packageId)
			throws InternalErrorException {
		return super.findByCriteria(connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterEq("packageId", packageId) })));
	}

	@Override
	public Collection<PurchaseTO> findAutoMonthly(Connection connection)
			throws InternalErrorException {
		// No session or enabled filter: this returns automatic, monthly purchases from every
		// session.
		return super.findByCriteria(connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("renovationType",
								SubscriptionRenovationType.AUTOMATIC),
						new QueryFilterEq("subscriptionType",
								SubscriptionLimitType.MONTHLY) })));
	}

	@Override
	public Collection<PurchaseTO> findPurchasesToRenewBySessionAccountingId(
			Connection connection, String sessionAccountingId, Calendar now)
			throws InternalErrorException {

		// Two alternatives are ORed. The first is automatic monthly purchases that are enabled,
		// contracted at or before now and still valid (validUntil null or strictly after now). The
		// second is monthly purchases with no renovation whose trialFinishDate is set and lies
		// after now; this branch checks neither enabled nor contractDate.
		Collection<PurchaseTO> purchaseTOs = super
				.findByCriteria(
						connection,
						new QueryCriteria(new QueryFilterOr(new QueryFilter[] {
								new QueryFilterAnd(new QueryFilter[] {
										new QueryFilterEq("sessionAccountingId",
												sessionAccountingId),
										new QueryFilterEq("renovationType",
												SubscriptionRenovationType.AUTOMATIC),
										new QueryFilterEq("subscriptionType",
												SubscriptionLimitType.MONTHLY),
										new QueryFilterEq("enabled",
												Boolean.TRUE),
										new QueryFilterLtEq("contractDate", now),
										new QueryFilterOr(new QueryFilter[] {
												new QueryFilterIsNull(
														"validUntil"),
												new QueryFilterGt(
														"validUntil", now) }) }),
								new QueryFilterAnd(
										new QueryFilter[] {
												new QueryFilterEq(
														"sessionAccountingId",
														sessionAccountingId),
												new QueryFilterEq(
														"renovationType",
														SubscriptionRenovationType.NONE),
												new QueryFilterEq(
														"subscriptionType",
														SubscriptionLimitType.MONTHLY),
												new QueryFilterIsNotNull(
														"trialFinishDate"),
												new QueryFilterGt(
														"trialFinishDate", now) }) })));

		Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();
		// Automatic rows always pass. A row from the trial branch always has a trial date, so it
		// passes only if trialFinishDate is after validUntil. Example: trial ending on the 20th
		// with validUntil on the 15th is kept; with validUntil on the 25th it is dropped.
		for (PurchaseTO purchaseTO : purchaseTOs) {
			if (SubscriptionRenovationType.AUTOMATIC.equals(purchaseTO
					.getRenovationType())
					|| purchaseTO.getTrialFinishDate() == null
					|| purchaseTO.getTrialFinishDate().after(
							purchaseTO.getValidUntil())) {
				result.add(purchaseTO);
			}
		}
		return result;
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledPackagesBySessionAccountingId(
			Connection connection, String sessionAccountingId, Calendar now)
			throws InternalErrorException {
		// validUntil must be strictly greater than now, so a package with contract on the 1st and
		// validUntil exactly on now is already excluded.
		QueryCriteria queryCriteria = new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterIsNotNull("packageId"),
						new QueryFilterEq("enabled", Boolean.TRUE),
						new QueryFilterLtEq("contractDate", now),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("validUntil"),
								new QueryFilterGt("validUntil", now) }) }));

		return super.findByCriteria(connection, queryCriteria);
	}

	@Override
	public Collection<PurchaseTO> findCurrentAndFutureEnabledPackagesBySessionAccountingId(
			Connection connection, String sessionAccountingId, Calendar now)
			throws InternalErrorException {
		// Same filters as the current-packages lookup but without the contractDate bound, so
		// packages contracted after now are also returned.
		QueryCriteria queryCriteria = new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterIsNotNull("packageId"),
						new QueryFilterEq("enabled", Boolean.TRUE),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("validUntil"),
								new QueryFilterGt("validUntil", now) }) }));

		return super.findByCriteria(connection, queryCriteria);
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledBySessionAccountingId(
			Connection connection, String sessionAccountingId, Calendar now)
			throws InternalErrorException {
		// Like the package lookup but without the packageId condition, so product and package
		// purchases both match.
		QueryCriteria queryCriteria = new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterEq("enabled", Boolean.TRUE),
						new QueryFilterLtEq("contractDate", now),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("validUntil"),
								new QueryFilterGt("validUntil", now) }) }));

		return super.findByCriteria(connection, queryCriteria);
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnablesBySessionAccountingIdUntilDate(
			Connection connection, String sessionAccountingId, Calendar now,
			Calendar untilTime) throws InternalErrorException {
		// contractDate is compared strictly below untilTime instead of at or below now, which
		// admits purchases starting between now and untilTime; validity is still judged against
		// now.
		QueryCriteria queryCriteria = new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterEq("enabled", Boolean.TRUE),
						new QueryFilterLt("contractDate", untilTime),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("validUntil"),
								new QueryFilterGt("validUntil", now) }) }));

		return super.findByCriteria(connection, queryCriteria);
	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledBySessionAccountingIdAndProductId(
			Connection connection, String sessionAccountingId, Long productId,
			Calendar now) throws InternalErrorException {
		QueryCriteria queryCriteria = new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] {
						new QueryFilterEq("sessionAccountingId",
								sessionAccountingId),
						new QueryFilterEq("productId", productId),
						new QueryFilterEq("enabled", Boolean.TRUE),
						new QueryFilterLtEq("contractDate", now),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("validUntil"),
								new QueryFilterGt("validUntil", now) }) }));

		return super.findByCriteria(connection, queryCriteria);
	}

	@Override
	public ChunkTO<PurchasesBySessionTO> findPurchasesByDatePerSessionAccounting(
			Connection connection, Calendar startDate, Calendar finishDate,
			int startIndex, int count) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Table and attribute names come from the generic base, so the selected columns follow
		// PurchaseTO's mapping.
		String table = this.getTableName();
		Collection<String> attrNames = this.getAttributeNames();

		StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		for (String attr : attrNames) {
			// Each column is qualified with the table name. The trailing comma left by the loop is
			// removed right after.
			query.append(table + "." + attr).append(",");
		}
		query.deleteCharAt(query.lastIndexOf(","));
		// The subquery picks one page of distinct session ids with a contract date in range,
		// ordered ascending, skipping startIndex and taking count (e.g. 20 and 10 give the 21st to
		// 30th sessions). The outer query keeps those sessions' purchases in the same range,
		// ordered by session and then contract date, which the grouping loop depends on.
		query.append(" FROM " + table)
				.append(" WHERE sessionAccountingId IN (")
				.append(" SELECT DISTINCT purchase.sessionAccountingId ")
				.append(" FROM Purchase ")
				.append(" WHERE contractDate >= ? AND contractDate <= ?")
				.append(" ORDER BY sessionAccountingId ASC").append(" OFFSET ")
				.append(startIndex).append(" LIMIT ").append(count).append(")")
				.append(" AND contractDate >= ? AND contractDate <= ?")
				.append(" ORDER BY sessionAccountingId ASC, contractDate ASC");

		// Counts distinct sessions over the same date range, so total measures pages in sessions,
		// matching the subquery's OFFSET and LIMIT.
		String queryCount = "SELECT COUNT(DISTINCT sessionAccountingId) FROM Purchase WHERE contractDate >= ? AND contractDate <= ?";

		try {
			ArrayList<PurchasesBySessionTO> purchasesBySessionTOs = new ArrayList<PurchasesBySessionTO>();
			preparedStatement = connection.prepareStatement(queryCount);
			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
			CalendarUtils.setTimestamp(preparedStatement, i++, finishDate);
			resultSet = preparedStatement.executeQuery();

			int total = 0;
			if (resultSet.next()) {
				total = resultSet.getInt(1);
			}

			// With no sessions in range the second query is skipped and an empty chunk is returned
			// with total 0.
			if (total > 0) {
				String queryString = query.toString();
				// The count statement is closed before the variables are reused. Nulling them
				// keeps the finally block from closing them again if preparing the next statement
				// fails.
				GeneralOperations.closeResultSet(resultSet);
				GeneralOperations.closeStatement(preparedStatement);
				resultSet = null;
				preparedStatement = null;
				preparedStatement = connection.prepareStatement(queryString);
				// Four placeholders: the subquery's date pair first, then the outer query's pair,
				// both bound to the same dates.
				i = 1;
				CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
				CalendarUtils.setTimestamp(preparedStatement, i++, finishDate);
				CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
				CalendarUtils.setTimestamp(preparedStatement, i++, finishDate);
				resultSet = preparedStatement.executeQuery();

				// Rows come ordered by session accounting id, so consecutive
				// rows are grouped per session
				List<PurchaseTO> purchaseTOs = null;
				String lastSessionAccountingId = null;
				while (resultSet.next()) {
					// Reads the current row's values for attrNames, which createInstance turns
					// into a PurchaseTO.
					Map<String, Object> values = getValues(attrNames,
							new ArrayList<>(),
							new ArrayList<>(),
							new ArrayList<>(),
							preparedStatement, resultSet);

					PurchaseTO purchaseTO = createInstance(connection, values);
					String sessionAccountingId = purchaseTO
							.getSessionAccountingId();
					// A new session id closes the group being built, unless this is the first row,
					// when lastSessionAccountingId is still null and a group simply starts.
					if (!sessionAccountingId.equals(lastSessionAccountingId)) {
						if (lastSessionAccountingId == null) {
							lastSessionAccountingId = sessionAccountingId;
							purchaseTOs = new ArrayList<PurchaseTO>();
							purchaseTOs.add(purchaseTO);
						} else {
							PurchasesBySessionTO purchasesBySessionTO = new PurchasesBySessionTO(
									purchaseTOs, lastSessionAccountingId);
							purchasesBySessionTOs.add(purchasesBySessionTO);
							lastSessionAccountingId = sessionAccountingId;
							purchaseTOs = new ArrayList<PurchaseTO>();
							purchaseTOs.add(purchaseTO);
						}
					} else {
						purchaseTOs.add(purchaseTO);
					}
					// The final group has no following session to close it, so it is flushed on
					// the last row. For rows A, A, B, the A group is added when B arrives and the
					// B group here.
					if (resultSet.isLast()) {
						PurchasesBySessionTO purchasesBySessionTO = new PurchasesBySessionTO(
								purchaseTOs, lastSessionAccountingId);
						purchasesBySessionTOs.add(purchasesBySessionTO);
					}
				}
			}
			// More pages exist while startIndex + count is below total. For example, total 25 with
			// start 20 and count 10 gives 30 < 25, false; start 0 and count 10 gives true.
			return new ChunkTO<PurchasesBySessionTO>(purchasesBySessionTOs,
					(startIndex + count) < total, total);
		} catch (SQLException e) {
			// SQL failures from either query surface as InternalErrorException.
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void updatePurchaseEnabledAttr(Connection connection,
			Long purchaseId, boolean value) throws InstanceNotFoundException,
			InternalErrorException {
		// Updates only rows whose purchaseId matches. InstanceNotFoundException from
		// updateByFilter propagates to the caller.
		super.updateByFilter(connection, "enabled", new Boolean(value),
				new QueryFilterEq("purchaseId", purchaseId));
	}

	@Override
	public void removeBySessionAccountingId(Connection connection,
			String sessionAccountingId) throws InternalErrorException {
		// An InstanceNotFoundException from removeByFilter is caught and ignored, so the method
		// then returns normally. Only InternalErrorException reaches the caller.
		try {
			super.removeByFilter(connection, new QueryFilterEq(
					"sessionAccountingId", sessionAccountingId));
		} catch (InstanceNotFoundException e) {
		}

	}

}
