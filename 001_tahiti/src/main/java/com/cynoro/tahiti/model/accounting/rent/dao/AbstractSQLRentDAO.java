/*
 * Reads and writes rows of the Rent table over a connection the caller supplies, turning each
 * selected row into a RentTO. Every method follows the same path: build one parameterized
 * statement, bind values with a running index, run it, read columns back by the same running
 * index, and close the result set and statement in finally. SQLException is wrapped in
 * InternalErrorException. Every read except the two WithAnyState lookups keeps only rows whose
 * pmsState equals CONFIRMED's name. The "current" queries also require startTime <= now and
 * finishTime >= now or NULL. The class has no fields, so calls need no particular order, and it
 * never commits or closes the connection.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Holds the JDBC mapping for rents; it declares no fields, and every method takes the Connection
 * as its first argument and leaves that connection open, so transaction boundaries belong to
 * whoever owns it.
 */
public abstract class AbstractSQLRentDAO implements SQLRentDAO {
	
	/**
	 * Protected, so instances come only from subclasses or code in this package.
	 */
	protected AbstractSQLRentDAO() {

	}
	
	/**
	 * Answers whether a confirmed rent with this id is active at now, without building a RentTO.
	 */
	public boolean existsCurrent(Connection connection, Long rentId, Calendar now) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			 
			// The window is inclusive on both ends and open-ended when finishTime is NULL: for a
			// rent from 10:00 to 12:00, now = 12:00 matches but 12:01 does not, while a rent with
			// no finishTime matches at any now from its start onward.
			String queryString = "SELECT rentId"
				+ " FROM Rent"
				+ " WHERE rentId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)";
			preparedStatement = connection.prepareStatement(queryString); 
			
			// The running index keeps each setter in step with its placeholder; adding a condition
			// to the query means inserting a setter at the same position, or every later value
			// shifts onto the wrong placeholder.
			int i = 1;
			preparedStatement.setLong(i++, rentId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			// now is bound twice because the query has separate placeholders for the start bound
			// and the finish bound.
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			
			resultSet = preparedStatement.executeQuery();
			
			// Only whether any row exists matters, so no column is read; one match or several both
			// give true.
			return resultSet.next();
					
		} catch (SQLException e) {
            // Any driver failure, including a bad query text, surfaces to callers as
            // InternalErrorException carrying the SQLException.
            throw new InternalErrorException(e);
        } finally {
    		// Runs on every exit path, including the return above and the throw, and closes the
    		// result set before the statement that produced it; both start as null so this block
    		// can run whichever step failed.
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }	 
	}	
	
	/**
	 * Same active-at-now test as the rent-id variant, but keyed on the account and asset pair, so
	 * it tells whether the account currently holds a confirmed rent of that asset.
	 */
	public boolean existsCurrent(Connection connection, Long accountId, String assetId, Calendar now) throws InternalErrorException {		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			 
			String queryString = "SELECT rentId"
				+ " FROM Rent"
				+ " WHERE accountId = ? AND assetId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL) ";
			preparedStatement = connection.prepareStatement(queryString); 
			
			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, assetId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			
			resultSet = preparedStatement.executeQuery();
			
			return resultSet.next();
					
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
	/**
	 * Returns, for one account, the latest confirmed rent of each asset plus any open-ended ones,
	 * newest start first.
	 */
	public Collection<RentTO> findUniqueByAccountId(
		Connection connection, Long accountId)
		throws InternalErrorException {
			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			// The correlated subquery compares each row with the largest finishTime among
			// confirmed rents of the same account and asset; for an asset rented three times with
			// finishes 10:00, 11:00 and 12:00, only the 12:00 row survives, while rows with NULL
			// finishTime are kept by the OR branch because MAX ignores NULLs.
			String queryString = "SELECT rentId, assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent AS r"
				+ " WHERE accountId = ? AND pmsState = ?"	
				+ " AND (finishTime = ("
				+ " SELECT MAX(finishTime) FROM Rent"
				+ " WHERE assetId = r.assetId AND pmsState = ? "
				+ " AND accountId = r.accountId) OR finishTime IS NULL)"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
			
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			// The outer filter and the subquery filter are separate placeholders, so both receive
			// CONFIRMED here; binding a different value to the second would change which
			// finishTime counts as the latest.
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			
			resultSet = preparedStatement.executeQuery();
			
			// Stays empty when nothing matches, so callers get an empty collection rather than
			// null.
			Collection<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				// The counter used for binding is reset per row and reused for column positions,
				// which must follow the SELECT list order exactly.
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				// getLong yields 0 for SQL NULL, so wasNull, which refers to the column just read,
				// is checked right after to restore null; moving another read between the two
				// lines would test the wrong column.
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				// accountId comes from the argument rather than a column because the WHERE clause
				// already pins it; the stored state text is turned back into the enum with
				// valueOf.
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
	
	/**
	 * Paged form of the latest-per-asset query: startIndex is the 1-based position of the first
	 * row wanted and count caps how many rows are added.
	 */
	public Collection<RentTO> findUniqueByAccountId(Connection connection, Long accountId, int startIndex, int count)
	throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			
			String queryString = "SELECT rentId, assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent AS r"
				+ " WHERE accountId = ? AND pmsState= ?"
				+ " AND (finishTime = ("
				+ " SELECT MAX(finishTime) FROM Rent"
				+ " WHERE assetId = r.assetId AND pmsState = ?"
				+ " AND accountId = r.accountId)"
				+ " OR finishTime IS NULL)"
				+ " ORDER BY startTime DESC";

			
			// A scroll-insensitive cursor is requested because absolute positioning below needs a
			// scrollable result set; a forward-only one would not support jumping to startIndex.
			preparedStatement = connection.prepareStatement(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());	
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			
			resultSet = preparedStatement.executeQuery();
			
            // Counts rows already added so the loop can stop at count.
            int currentCount = 0;
			
			Collection<RentTO> rentTOs = new ArrayList<RentTO>();

			// A startIndex below 1 returns an empty collection without touching the cursor, and
			// absolute returns false when startIndex lies past the last row, which also leaves the
			// collection empty; with 25 rows, startIndex 30 gives nothing.
			if (startIndex >= 1 && resultSet.absolute(startIndex)) {
	            
				// The row at startIndex is read before any test, then the loop continues only
				// while another row exists and fewer than count rows were added: startIndex 11
				// with count 10 over 25 rows returns rows 11 to 20, and over 15 rows returns 11 to
				// 15.
				do {
					
					i = 1;
					Long rentId = new Long(resultSet.getLong(i++));
					String assetId = resultSet.getString(i++);
					String title = resultSet.getString(i++);		
					Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
					Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
					float price = resultSet.getFloat(i++);
					String currency = resultSet.getString(i++);
					Long ruleId = new Long(resultSet.getLong(i++));
					if(resultSet.wasNull()) ruleId = null;
					String ruleName = resultSet.getString(i++);
					Long stbId = new Long(resultSet.getLong(i++));
					if(resultSet.wasNull()) stbId = null;
					String sessionAccountingId = resultSet.getString(i++);
					String pmsState = resultSet.getString(i++);
    				
    				rentTOs.add(new RentTO(
						rentId, 
						stbId, 
						accountId, 
						startTime, 
						finishTime, 
						assetId, 
						title,
						price,
						currency,
						ruleId,
						ruleName,
						sessionAccountingId,
						PMSRentStateEnum.valueOf(pmsState)));	
					currentCount++;
					
				} while (resultSet.next() && (currentCount < count) );	
			}

			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }		
		
	}
	

	
	/**
	 * Returns every confirmed rent of the account, newest start first, with no per-asset
	 * reduction, so an asset rented several times appears once per rent.
	 */
	public Collection<RentTO> findByAccountId(Connection connection, Long accountId)
		throws InternalErrorException {	
			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			
			String queryString = "SELECT rentId, assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState FROM Rent"
				+ " WHERE accountId = ? AND pmsState = ? "
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());			
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	
	
	/**
	 * Selects confirmed rents of the account whose startTime falls in the inclusive range from
	 * startDate to endDate; finishTime plays no part, so a rent starting on endDate is included
	 * even if it runs long after.
	 */
	public Collection<RentTO> findByAccountIdAndDate(Connection connection, Long accountId, Calendar startDate, Calendar endDate)
			throws InternalErrorException {	
				
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			
			// Here assetId is the eleventh selected column, not the second, and the reads below
			// follow that order; reordering the SELECT list requires reordering the getters.
			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, assetId, pmsState FROM Rent"
				+ " WHERE accountId = ? AND pmsState = ?"
				+ " AND startTime >= ? AND startTime <= ? "
				+ " ORDER BY startTime DESC";
			
			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
			CalendarUtils.setTimestamp(preparedStatement, i++, endDate);
			
			resultSet = preparedStatement.executeQuery();
			
			// Built as a List, which keeps the descending start order of the query.
			List<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String assetId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
			
	}
	
	/**
	 * Sums the prices of the account's confirmed rents as a float.
	 */
	public float findAmountByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			
			// An aggregate query returns one row even when no rent matches; SUM is then SQL NULL,
			// which getFloat reads as 0.
			String queryString = "SELECT SUM(price) "
				+ " FROM Rent "
				+ " WHERE accountId = ? AND pmsState = ?";
				
			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());			
			
			resultSet = preparedStatement.executeQuery();
			
			// The exception carries the account id and the RentTO class name to identify what was
			// missing.
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(accountId,
			    	RentTO.class.getName());					    	       
			} 
			
			i = 1;
			float amount = resultSet.getFloat(i++);
							
			return amount;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }			
	}
	
	
	/**
	 * Lists every confirmed rent of one asset for one account, newest start first; assetId is
	 * taken from the argument rather than selected.
	 */
	public Collection<RentTO> findByAccountIdAndAssetId(Connection connection, Long accountId, String assetId)
		throws InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			
			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent"
				+ " WHERE accountId = ? AND assetId = ? AND pmsState= ?"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, assetId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());			
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	
	
	/**
	 * Combines the active-at-now window with the latest-per-asset rule, giving the account's
	 * confirmed rents that are running at now: if an asset has rents ending 11:00 and 13:00 and
	 * now is 10:30, only the 13:00 row is kept, and only if it has already started.
	 */
	public Collection<RentTO> findCurrentByAccountId(Connection connection, Long accountId, Calendar now)
			throws InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT rentId, assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent AS r"
				+ " WHERE accountId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)"
				+ "AND (finishTime = ("
				+ " SELECT MAX(finishTime) FROM Rent WHERE assetId = r.assetId AND pmsState= ? "
				+ " AND accountId = r.accountId) OR finishTime IS NULL)"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			// Bind order follows the placeholders: account, outer state, now for the start bound,
			// now for the finish bound, then the subquery's state.
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);	
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());			
			
			resultSet = preparedStatement.executeQuery();
			
			// Empty when no rent is active, never null.
			Collection<RentTO> result = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++,
						resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++,
						resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				result.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return result;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}	
	
	
	
	/**
	 * Same as the current-rents query with the extra condition price > 0, so rents priced at zero,
	 * or below, are left out.
	 */
	public Collection<RentTO> findCurrentNotFreeByAccountId(Connection connection, Long accountId, Calendar now)
		throws InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT rentId, assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent AS r"
				+ " WHERE accountId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)"
				+ "AND (finishTime = ("
				+ " SELECT MAX(finishTime) FROM Rent WHERE assetId = r.assetId AND pmsState = ?"
				+ " AND accountId = r.accountId) OR finishTime IS NULL)"
				+ " AND price > 0"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);	
			// The fifth placeholder is the subquery's state, so it comes after both time bounds.
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());

			resultSet = preparedStatement.executeQuery();
			
			Collection<RentTO> result = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				result.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));	
	        }			
			
			return result;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}	
	
	/**
	 * Finds one active confirmed rent that must match both the rent id and the account; a rent id
	 * belonging to another account, expired, or not confirmed yields InstanceNotFoundException
	 * carrying the account id.
	 */
	public RentTO findCurrentByAccountIdAndRentId(Connection connection, Long accountId, Long rentId, Calendar now)
		throws InstanceNotFoundException, InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT assetId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, sessionAccountingId, pmsState"
				+ " FROM Rent"
				+ " WHERE accountId = ? AND rentId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setLong(i++, rentId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);	
			
			resultSet = preparedStatement.executeQuery();
			
			// Only the first returned row is read; rentId and accountId for the result come from
			// the arguments, so the query selects neither.
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(accountId,
			    	RentTO.class.getName());					    	       
			} else {					
				i = 1;
				String assetId = resultSet.getString(i++);
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				return new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState));	
	        }			
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}	
	
	/**
	 * Finds the account's confirmed rent of this asset that is active at now; when more than one
	 * row matches, only the first the database returns is mapped.
	 */
	public RentTO findCurrentByAccountIdAndAssetId(Connection connection, Long accountId, String assetId, Calendar now)
		throws InstanceNotFoundException, InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId,"
				+ " sessionAccountingId, pmsState"
				+ " FROM Rent"
				+ " WHERE accountId = ? AND assetId = ? AND pmsState = ?"
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, assetId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);	
			
			resultSet = preparedStatement.executeQuery();
			
			// No active confirmed rent for the pair means InstanceNotFoundException keyed by the
			// account id, not the asset id.
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(accountId,
			    	RentTO.class.getName());					    	       
			} else {					
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				return new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState));	
	        }			
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}	
	
	
	/**
	 * Same lookup as the previous method without any pmsState condition, so a rent in any state
	 * that covers now is found and its actual state is returned in the RentTO.
	 */
	public RentTO findCurrentByAccountIdAndAssetIdWithAnyState(Connection connection, Long accountId, String assetId, Calendar now)
			throws InstanceNotFoundException, InternalErrorException {			
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId,"
				+ " sessionAccountingId, pmsState"
				+ " FROM Rent"
				+ " WHERE accountId = ? AND assetId = ? "
				+ " AND startTime <= ? AND (finishTime >= ? OR finishTime IS NULL)";

			preparedStatement = connection.prepareStatement(queryString); 
					
			// With no state placeholder, the time values move up to positions three and four.
			int i = 1;	
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, assetId);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			CalendarUtils.setTimestamp(preparedStatement, i++, now);	
			
			resultSet = preparedStatement.executeQuery();
			
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(accountId,
			    	RentTO.class.getName());					    	       
			} else {					
				i = 1;
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);
				
				return new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState));	
	        }			
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}	
	
	
	/**
	 * Loads one rent by id only while it is confirmed; a row in any other state produces
	 * InstanceNotFoundException just as a missing id does.
	 */
	public RentTO findById(Connection connection, Long rentId) throws InstanceNotFoundException, InternalErrorException {		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			String queryString = "SELECT title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, accountId, assetId, sessionAccountingId, pmsState FROM Rent"
				+ " WHERE rentId = ? AND pmsState = ?";

			preparedStatement = connection.prepareStatement(queryString);
					
			int i = 1;	

			preparedStatement.setLong(i++, rentId.longValue());
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			
			resultSet = preparedStatement.executeQuery();
			
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(rentId,
			    	RentTO.class.getName());	
			} else {						
				i = 1;
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				// accountId is selected here because nothing in the arguments supplies it.
				Long accountId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);

		        return new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState));			
	        }			
			
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
			
	}
	
	/**
	 * Loads one rent by id whatever its state, which is the lookup to use when the rent may not
	 * yet be confirmed.
	 */
	public RentTO findByIdWithAnyState(Connection connection, Long rentId) throws InstanceNotFoundException, InternalErrorException {		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			String queryString = "SELECT title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, accountId, assetId, sessionAccountingId, pmsState FROM Rent"
				+ " WHERE rentId = ?";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setLong(i++, rentId.longValue());
			
			resultSet = preparedStatement.executeQuery();
			
			if (!resultSet.next()) {
			    throw new InstanceNotFoundException(rentId,
			    	RentTO.class.getName());	
			} else {						
				i = 1;
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				Long accountId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);

		        return new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState));
				
		    			
	        }			
			
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
			
	}

	
	/**
	 * Lists confirmed rents recorded under one session accounting id, newest start first;
	 * accountId and assetId are read per row since they can differ between rows, while
	 * sessionAccountingId comes from the argument.
	 */
	public List<RentTO> findBySessionAccountingId(Connection connection, String sessionAccountingId) 
			throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, accountId, assetId, pmsState"
				+ " FROM Rent"
				+ " WHERE sessionAccountingId = ? AND pmsState = ?"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setString(i++, sessionAccountingId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			
			
			resultSet = preparedStatement.executeQuery();
			
			List<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++,
						resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++,
						resultSet);
				float price = resultSet.getFloat(i++);	
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				// accountId is read per row because the session filter does not fix it.
				Long accountId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);			
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));		
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
		
	}
	
	/**
	 * Narrows the session listing to rents whose startTime lies in the inclusive range from
	 * startDate to endDate; for a range from the 1st to the 7th, a rent starting at the 7th's
	 * exact end timestamp is included.
	 */
	public List<RentTO> findBySessionAccountingIdAndDate(Connection connection, String sessionAccountingId, 
		Calendar startDate, Calendar endDate)
		throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, accountId, assetId, pmsState FROM Rent"
				+ " WHERE sessionAccountingId = ? AND pmsState = ?  AND startTime >= ? AND startTime <= ?"
				+ " ORDER BY startTime DESC";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setString(i++, sessionAccountingId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
			CalendarUtils.setTimestamp(preparedStatement, i++, endDate);
			
			resultSet = preparedStatement.executeQuery();
			
			List<RentTO> rentTOs = new ArrayList<RentTO>();

	            
			while (resultSet.next()) {
				i = 1;
				
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++,
						resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++,
						resultSet);
				float price = resultSet.getFloat(i++);	
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				Long accountId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);			
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));			
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
	

	
	
	/**
	 * Returns confirmed rents of an asset that lie entirely inside the range, oldest start first:
	 * startTime must be at or after startDate and finishTime at or before endDate.
	 */
	public List<RentTO> findByAssetIdAndDate(Connection connection, String assetId, Calendar startDate, Calendar endDate)
			throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {

			String queryString = "SELECT rentId, title, startTime, finishTime, price, currency, ruleId, ruleName, stbId, accountId, sessionAccountingId, pmsState"
				+ " FROM Rent"
				+ " WHERE assetId = ? AND pmsState = ? AND startTime >= ? AND finishTime <= ?"
				+ " ORDER BY startTime";

			preparedStatement = connection.prepareStatement(queryString); 
					
			int i = 1;	
			preparedStatement.setString(i++, assetId);
			preparedStatement.setString(i++, PMSRentStateEnum.CONFIRMED.getName());
			CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
			CalendarUtils.setTimestamp(preparedStatement, i++, endDate);
			
			resultSet = preparedStatement.executeQuery();
				
			List<RentTO> rentTOs = new ArrayList<RentTO>();
	            
			while (resultSet.next()) {
				i = 1;
				
				Long rentId = new Long(resultSet.getLong(i++));
				String title = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);		
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				float price = resultSet.getFloat(i++);
				String currency = resultSet.getString(i++);
				Long ruleId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) ruleId = null;
				String ruleName = resultSet.getString(i++);
				Long stbId = new Long(resultSet.getLong(i++));
				if(resultSet.wasNull()) stbId = null;
				Long accountId = new Long(resultSet.getLong(i++));
				String sessionAccountingId = resultSet.getString(i++);
				String pmsState = resultSet.getString(i++);			
				
				rentTOs.add(new RentTO(
					rentId, 
					stbId, 
					accountId, 
					startTime, 
					finishTime, 
					assetId, 
					title,
					price,
					currency,
					ruleId,
					ruleName,
					sessionAccountingId,
					PMSRentStateEnum.valueOf(pmsState)));
					
	        }			
			
			return rentTOs;
			
		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
    		GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	

	
	/**
	 * Overwrites every column except rentId with the values held in the RentTO, using the TO's
	 * rentId to choose the row; no state condition is applied, so a row in any state is updated.
	 */
	public void update(Connection connection, RentTO rentTO) throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		
		try {	

			String queryString = "UPDATE Rent" + 
	          " SET stbId = ?, accountId = ?,"
	          + "startTime = ?, finishTime = ?, assetId = ?, title = ?, price = ?,"
	          + "currency = ?, ruleId = ?, ruleName = ?, sessionAccountingId = ?,"
	          + "pmsState= ?" + 
	          " WHERE rentId = ?";

	          preparedStatement = connection.prepareStatement(queryString);
	          
	          int i = 1;
	          // setLong cannot take null, so a missing stbId is written as a typed SQL NULL
	          // instead.
	          if(rentTO.getStbId() != null) 
	        	  preparedStatement
							.setLong(i++, rentTO.getStbId().longValue());
	          else 
	        	  preparedStatement.setNull(i++, Types.BIGINT);

	          // accountId is unwrapped without a null test, so the TO must carry an account id.
	          preparedStatement
							.setLong(i++, rentTO.getAccountId().longValue());
	          CalendarUtils.setTimestamp(preparedStatement, i++, rentTO.getStartTime());
	          CalendarUtils.setTimestamp(preparedStatement, i++, rentTO.getFinishTime());
	          preparedStatement.setString(i++, rentTO.getAssetId());
              preparedStatement.setString(i++, rentTO.getTitle());
              preparedStatement.setFloat(i++, rentTO.getPrice());
              
              // A missing currency is stored as a VARCHAR NULL.
              if(rentTO.getCurrency() != null)
                  preparedStatement.setString(i++, rentTO.getCurrency());
              else
                  preparedStatement.setNull(i++, Types.VARCHAR);
              
              
              // A missing ruleId is stored as a BIGINT NULL, matching how the finders turn NULL
              // back into a null Long.
              if(rentTO.getRuleId() != null) {            	  
              	preparedStatement.setLong(i++, rentTO.getRuleId().longValue());
              }
              else  
              	preparedStatement.setNull(i++, Types.BIGINT);

              preparedStatement.setString(i++, rentTO.getRuleName());
              preparedStatement.setString(i++, rentTO.getSessionAccountingId());
              
              // A RentTO with no state is written with PENDING_SEND's name rather than NULL.
              if(rentTO.getPmsState() != null)
            	  preparedStatement.setString(i++, rentTO.getPmsState().getName());
              else
            	  preparedStatement.setString(i++, PMSRentStateEnum.PENDING_SEND.getName());
              
		      // Where clause.
		      preparedStatement.setLong(i++, rentTO.getRentId().longValue());

		      // executeUpdate returns the affected row count; zero means no row had this rentId,
		      // reported as InstanceNotFoundException with that id.
		      int updatedRows = preparedStatement.executeUpdate();	          
		
		      if (updatedRows == 0) {
				 throw new InstanceNotFoundException(rentTO.getRentId(),
						RentTO.class.getName());				     			     
			  }	                         

		} catch (SQLException e) {
	         throw new InternalErrorException(e);
	    } finally {
	         // Only a statement is opened here, so only the statement is closed.
	         GeneralOperations.closeStatement(preparedStatement);
		}				
	}
	
	
	/**
	 * Deletes the row by id whatever its state; when no row was deleted the id did not exist and
	 * InstanceNotFoundException is thrown.
	 */
	public void remove(Connection connection, Long rentId) throws InstanceNotFoundException, InternalErrorException {		
		PreparedStatement preparedStatement = null;
		
		try {
			
			String queryString = "DELETE FROM Rent WHERE rentId = ?";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;

			preparedStatement.setLong(i++, rentId.longValue());
			
			int removedRows  = preparedStatement.executeUpdate();
			
			if(removedRows == 0) 
				throw new InstanceNotFoundException(rentId,
							RentTO.class.getName());	

		} catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	
	/**
	 * Changes only the pmsState column of one rent, from any current state; pmsState must be
	 * non-null because its name is read before binding.
	 */
	public void updatePMSRentState(Connection connection, Long rentId, PMSRentStateEnum pmsState) 
			throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		
		try {	

			String queryString = "UPDATE Rent" + 
	          " SET pmsState = ?" + 
	          " WHERE rentId = ?";

	          preparedStatement = connection.prepareStatement(queryString);
	          
	          int i = 1;          
              preparedStatement.setString(i++, pmsState.getName());
	          preparedStatement.setLong(i++, rentId.longValue());
		

		      // Zero updated rows means the rent id does not exist, reported as
		      // InstanceNotFoundException.
		      int updatedRows = preparedStatement.executeUpdate();	          
		
		      if (updatedRows == 0) {
				 throw new InstanceNotFoundException(rentId,
						RentTO.class.getName());				     			     
			  }	                         

		} catch (SQLException e) {
	         throw new InternalErrorException(e);
	    } finally {
	         GeneralOperations.closeStatement(preparedStatement);
		}		
	}

}
