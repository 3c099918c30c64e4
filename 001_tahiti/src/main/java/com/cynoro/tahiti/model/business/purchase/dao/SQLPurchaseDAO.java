/*
 * Declares the purchase-specific lookups and updates that sit on top of the generic DAO for
 * PurchaseTO rows keyed by Long ids. Every method works on a JDBC Connection supplied by the
 * caller and declares InternalErrorException for storage failures. Most lookups select the
 * purchases of one session accounting id, narrowed by product, package or a point in time.
 * findAutoMonthly spans all sessions, and one method pages purchases grouped per session. Two
 * methods change stored rows: one toggles a single purchase's enabled flag, the other deletes all
 * of a session's purchases.
 */
package com.cynoro.tahiti.model.business.purchase.dao;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLPurchaseDAO extends SQLGenericDAO<Long, PurchaseTO> {

	/**
	 * Retrieve all the purchases for an specific session accouting
	 * 
	 * @param sessionAccountingId
	 * @return The requested purchases, or empty collection if none is found.
	 * @throws InternalErrorException
	 */
	public Collection<PurchaseTO> findBySessionAccountingId(
			Connection connection, String sessionAccountingId)
			throws InternalErrorException;

	public Collection<PurchaseTO> findBySessionAccountingIdAndProductId(
			Connection connection, String sessionAccountingId, Long productId)
			throws InternalErrorException;

	public Collection<PurchaseTO> findBySessionAccountingIdAndPackageId(
			Connection connection, String sessionAccountingId, Long packageId)
			throws InternalErrorException;

	public Collection<PurchaseTO> findAutoMonthly(Connection connection)
			throws InternalErrorException;

	/**
	 * The second argument is matched against the sessionAccountingId column by
	 * StandardSQLPurchaseDAO, and renovationTime is the instant used for the contract, validity
	 * and trial checks.
	 */
	public Collection<PurchaseTO> findPurchasesToRenewBySessionAccountingId(
			Connection connection, String operatorServiceId,
			Calendar renovationTime)
			throws InternalErrorException;

	/**
	 * In these time-based lookups the String argument is likewise a session accounting id, and
	 * nowTime decides which purchases count as current.
	 */
	public Collection<PurchaseTO> findCurrentEnabledPackagesBySessionAccountingId(
			Connection connection, String operatorServiceId, Calendar nowTime)
			throws InternalErrorException;

	public Collection<PurchaseTO> findCurrentAndFutureEnabledPackagesBySessionAccountingId(
			Connection connection, String operatorServiceId, Calendar nowTime)
			throws InternalErrorException;

	public Collection<PurchaseTO> findCurrentEnabledBySessionAccountingId(
			Connection connection, String operatorServiceId, Calendar nowTime)
			throws InternalErrorException;

	/**
	 * untilDate bounds contractDate from above (strictly before), while nowTime is still the
	 * instant that validUntil must exceed.
	 */
	public Collection<PurchaseTO> findCurrentEnablesBySessionAccountingIdUntilDate(
			Connection connection, String operatorServiceId, Calendar nowTime,
			Calendar untilDate) throws InternalErrorException;

	public Collection<PurchaseTO> findCurrentEnabledBySessionAccountingIdAndProductId(
			Connection connection, String operatorServiceId, Long productId,
			Calendar nowTime) throws InternalErrorException;

	/**
	 * startIndex and count page over distinct session accounting ids, not over individual
	 * purchases; each element of the chunk holds one session's purchases.
	 */
	public ChunkTO<PurchasesBySessionTO> findPurchasesByDatePerSessionAccounting(
			Connection connection, Calendar startDate, Calendar finishDate,
			int startIndex, int count) throws InternalErrorException;

	/**
	 * Rewrites only the enabled column of the row with this purchase id.
	 */
	public void updatePurchaseEnabledAttr(Connection connection, Long purchaseId,
			boolean enabled) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Removes all the purchases for a given session accounting id
	 * 
	 * @param sessionAccountingId
	 * @throws InternalErrorException
	 */
	public void removeBySessionAccountingId(Connection connection,
			String sessionAccountingId) throws InternalErrorException;
}
