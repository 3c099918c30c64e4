/*
 * Billing DAO built on the generic SQL DAO: most lookups and deletes hand a filter on purchaseId,
 * startTime or sessionAccountingId to inherited helpers. createCustom runs a duplicate search
 * before the inherited create. The paged per-session query first counts distinct session
 * accounting ids in a time range, then fetches billings for one page of those ids and groups
 * consecutive rows into one BillingsBySessionTO per session. The remove helpers swallow
 * InstanceNotFoundException, so a delete that matches nothing returns normally.
 */
package com.cynoro.tahiti.model.business.billing.dao;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGt;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.exceptions.DuplicateInstanceException;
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

public class StandardSQLBillingDAO extends
		IGSQLGenericDAO<Long, BillingTO> implements SQLBillingDAO {

	public StandardSQLBillingDAO() {
		super(BillingTO.class);
	}
	
	/**
	 * Any existing row with equal purchaseId, startTime and finishTime blocks the insert, even if
	 * billingId, price or creation time differ; the exception carries the new TO's billingId, not
	 * the id of the row already stored.
	 */
	@Override
	public BillingTO createCustom(Connection connection, BillingTO billingTO)
			throws DuplicateInstanceException, InternalErrorException {

		// Duplicate instances will have the same PurchaseId, StartTime, FinishTime
		
		if (super
				.findByCriteria(
						connection,
						new QueryCriteria(new QueryFilterAnd(
								new QueryFilter[] {
										new QueryFilterEq("purchaseId", billingTO
												.getPurchaseId()),
										new QueryFilterEq("startTime", billingTO
												.getStartTime()),
										new QueryFilterEq("finishTime", billingTO
												.getFinishTime())
												}))).size() > 0) {
			throw new DuplicateInstanceException(billingTO.getBillingId(),
					BillingTO.class.getName());
		}

		// If is not throwed a duplicate instance created here call to create
		// method
		return super.create(connection, billingTO);
	}
	

	@Override
	public Collection<BillingTO> findByPurchaseIds(Connection connection,
			Collection<Object> purchaseIds) throws InternalErrorException {

		return findByAttrNameCollection(connection, "purchaseId", purchaseIds);

	}

	@Override
	public Collection<BillingTO> findByPurchaseId(Connection connection,
			Long purchaseId) throws InternalErrorException {
		
		return findByAttrName(connection, "purchaseId", purchaseId);
	}

	/**
	 * startIndex and count page over distinct session accounting ids, not over billings, and both
	 * time bounds are inclusive on startTime; e.g. 25 sessions in range with startIndex 0 and
	 * count 10 gives 10 groups and a hasMore flag of true, since 0 + 10 < 25.
	 */
	@Override
	public ChunkTO<BillingsBySessionTO> findBillingsByDatePerSessionAccounting(
			Connection connection, Calendar startTime, Calendar finishTime,
			int startIndex, int count) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		String table = getTableName();
		Collection<String> attrNames = getAttributeNames();

		// Build query selection
		StringBuffer query = new StringBuffer();
		// Columns are qualified with the table name and joined by commas; the trailing comma is
		// removed afterwards.
		query.append("SELECT ");
		for (String attr : attrNames) {
			query.append(table + "." + attr).append(",");
		}
		query.deleteCharAt(query.lastIndexOf(","));
		// The subquery picks one page of session ids; the outer query repeats the range so only
		// in-range billings of those sessions come back, and its ordering by sessionAccountingId
		// is what the grouping loop relies on. Offset and limit are written into the SQL text,
		// while the timestamps are bound as parameters.
		query.append(
				" FROM " + table + " WHERE sessionAccountingId IN (").append(
				" SELECT distinct billing.sessionAccountingId ").append(
				" FROM billing ").append(
				" WHERE startTime >= ? AND startTime <= ?").append(
				" ORDER BY sessionAccountingId ASC").append(
				" OFFSET " + startIndex + " LIMIT " + count + ")").append(
				" AND startTime >= ? AND startTime <= ?").append(
				" ORDER BY sessionAccountingId ASC, startTime ASC");

		// The count covers all matching sessions, not just the page, and feeds both the total and
		// the hasMore flag.
		String queryCount = "SELECT COUNT(DISTINCT sessionAccountingId) FROM billing WHERE startTime >= ? AND startTime <= ?";

		try {

			ArrayList<BillingsBySessionTO> billingsBySessionTOs = new ArrayList<BillingsBySessionTO>();

			preparedStatement = connection.prepareStatement(queryCount);

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
			CalendarUtils.setTimestamp(preparedStatement, i++, finishTime);

			resultSet = preparedStatement.executeQuery();

			int total = 0;

			if (resultSet.next()) {
				total = resultSet.getInt(1);
			}

			// Check if there are results to return
			if (total > 0) {

				String queryString = query.toString();

				// Release the count query resources before reusing the variables
				GeneralOperations.closeResultSet(resultSet);
				GeneralOperations.closeStatement(preparedStatement);

				preparedStatement = connection.prepareStatement(queryString);

				// Four placeholders in text order: the subquery's start and finish, then the outer
				// query's start and finish.
				i = 1;
				CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
				CalendarUtils.setTimestamp(preparedStatement, i++, finishTime);
				CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
				CalendarUtils.setTimestamp(preparedStatement, i++, finishTime);

				resultSet = preparedStatement.executeQuery();

				List<BillingTO> billingTOs = null;
				String lastSessionAccountingId = null;
				while (resultSet.next()) {


					Map<String, Object> values = getValues(attrNames,
							new ArrayList<String>(), new ArrayList<Integer>(),
							new ArrayList<Object>(), preparedStatement,
							resultSet);
					
					BillingTO billingTO = createInstance(connection, values);
					
					// For each session accounting is created a list of billings
					String sessionAccountingId = billingTO
							.getSessionAccountingId();
					
					// A change of session id flushes the finished group before starting a new
					// list. For rows A, A, B: A opens a list, the second A joins it, and B flushes
					// [A, A] and opens [B].
					if (!sessionAccountingId.equals(lastSessionAccountingId)) {
						if (lastSessionAccountingId != null) {
							BillingsBySessionTO billingsBySessionTO = new BillingsBySessionTO(
									billingTOs, lastSessionAccountingId);
							billingsBySessionTOs.add(billingsBySessionTO);
						}
						lastSessionAccountingId = sessionAccountingId;
						billingTOs = new ArrayList<BillingTO>();
						billingTOs.add(billingTO);
					} else {
						billingTOs.add(billingTO);
					}
					
					// No later row can trigger a flush for the final group, so it is added when
					// the last row is read.
					if (resultSet.isLast()) {
						BillingsBySessionTO billingsBySessionTO = new BillingsBySessionTO(
								billingTOs, lastSessionAccountingId);
						billingsBySessionTOs.add(billingsBySessionTO);
					}

				}
			}

			return new ChunkTO<BillingsBySessionTO>(billingsBySessionTOs,
					startIndex + count < total, total);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * A purchase id with no billings is not an error here, because the not-found exception is
	 * discarded.
	 */
	@Override
	public void removeByPurchaseId(Connection connection, Long purchaseId)
			throws InternalErrorException {

		try {
			removeByFilter(connection, new QueryFilterEq("purchaseId",
					purchaseId));
		} catch (InstanceNotFoundException e) {

		}

	}
	
	/**
	 * Only billings of this purchase whose startTime is strictly after the given time are removed;
	 * a billing starting exactly at startTime stays.
	 */
	@Override
	public void removeByPurchaseIdAndStartTime(Connection connection, Long purchaseId, Calendar startTime) throws InternalErrorException{
		try {
			removeByFilter(connection, new QueryFilterAnd( new QueryFilter[] {new QueryFilterEq("purchaseId",
					purchaseId), new QueryFilterGt("startTime",
							startTime)}));
		} catch (InstanceNotFoundException e) {

		}
	}
	
	@Override
	public void removeBySessionAccountingId(Connection connection, String sessionAccountingId) throws InternalErrorException{
		try {
			super.removeByFilter(connection, new QueryFilterEq("sessionAccountingId", sessionAccountingId));
		}catch (InstanceNotFoundException e) {

		}
	}
	
	@Override
	public Collection<BillingTO> findBillingsBetweenDates(
			Connection connection, Calendar startTime, Calendar finishTime)
			throws InternalErrorException {
		// finishTime bounds startTime, not the stored finish time, so a billing that starts inside
		// the range but ends after finishTime still matches.
		return findByCriteria(connection, new QueryCriteria(new QueryFilterAnd( new QueryFilter[] {new QueryFilterGtEq("startTime",
							startTime),
							new QueryFilterLtEq("startTime",
									finishTime)})));
	}
	
	@Override
	public Collection<BillingTO> findBySessionAccountingId(
			Connection connection, String sessionAccountingId)
			throws InternalErrorException {
		return findByCriteria(connection, new QueryCriteria(new QueryFilterEq("sessionAccountingId",
				sessionAccountingId)));
	}
}
