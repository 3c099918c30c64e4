/*
 * Reads user sessions over JDBC, each a SessionAccounting row joined with its optional Guest row,
 * and attaches the account details belonging to each session. Every row-returning query starts
 * from getBasicFindQuery's 21-column SELECT. Each finder reads those columns by position into a
 * SessionAccountingTO and a GuestTO and wraps them in a UserSessionTO whose account list starts as
 * null. It then hands the batch to fillUserSessions, which fetches the accounts for all ids in one
 * DAO call and sets them on every session. Paged finders count matches with getTotal on the same
 * WHERE text, then load the page with findFilter.
 */
package com.cynoro.tahiti.model.accounting.usersession.dao;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTitle;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * A JDBC implementation of the <code>SQLUserSessionDAO</code> interface
 */
public class StandardSQLUserSessionDAO implements SQLUserSessionDAO {

	/**
	 * Loads one session by id, together with its guest data and account details, and throws
	 * InstanceNotFoundException when no SessionAccounting row has that id. Because Guest is
	 * outer-joined, a session without a Guest row is still found and its guest columns come back
	 * as SQL NULL.
	 */
	@Override
	public UserSessionTO findBySessionAccountingId(
			Connection connection, String sessionAccountingId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"WHERE SessionAccounting.sessionAccountingId = ?";
			
			// The caller owns the connection; this method closes only the statement and result set
			// it opens.
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, sessionAccountingId);
			resultSet = preparedStatement.executeQuery();

			// Getting results
			if (!resultSet.next()) {
				// The exception carries the looked-up value, the UserSessionTO class name and the
				// field name used for the lookup.
				throw new InstanceNotFoundException(
						sessionAccountingId, UserSessionTO.class.getName(), "sessionAccountingId");
			}

			// Columns are read by position, so this sequence must match the SELECT list in
			// getBasicFindQuery exactly; inserting or moving a column there shifts every index
			// after it.
			i = 1;
			sessionAccountingId = resultSet.getString(i++);
			String roomId = resultSet.getString(i++);
			Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
			Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
			boolean disabled = resultSet.getBoolean(i++);
			boolean inactive = resultSet.getBoolean(i++);			
			Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
			Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
			
			GuestTitle guestTitle = null; 
			String guestTitleAsString = resultSet.getString(i++);
			// wasNull reports on the column just read, the guest title, so a NULL title (as for a
			// session without a Guest row) stays null instead of being passed to valueOf.
			if (!resultSet.wasNull()) {
				guestTitle = GuestTitle.valueOf(guestTitleAsString); 
			}
			
			String name = resultSet.getString(i++);
			String surname = resultSet.getString(i++);			 
			Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
			String phoneNumber = resultSet.getString(i++);
			String mobilephoneNumber = resultSet.getString(i++);
			String email = resultSet.getString(i++);
			String address = resultSet.getString(i++);
			String zipcode = resultSet.getString(i++);
			String city = resultSet.getString(i++);
			String countryCode = resultSet.getString(i++);
			String countryOfOriginCode = resultSet.getString(i++);		
			// The stored locale id is turned into a Locale by LocaleMatcher.
			Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));
			
			// The same sessionAccountingId goes into both transfer objects, tying the guest data
			// to its session.
			SessionAccountingTO sessionAccountingTO = 
				new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
						dateFirstUse, dateLastAccess); 
			GuestTO guestTO = 
				new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
						email, address, zipcode, city, countryCode, countryOfOriginCode, locale);
			
			// The account list starts as null and is filled by fillUserSession with one
			// account-details lookup.
			return fillUserSession(connection, new UserSessionTO(sessionAccountingTO, guestTO, null));

		} catch (SQLException e) {
			// SQL failures of any kind, including during statement preparation, surface only as
			// InternalErrorException wrapping the original.
			throw new InternalErrorException(e);
		} finally {
			// Running in finally releases the result set and statement on success, on SQL errors
			// and when the not-found exception is thrown.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	/**
	 * Pages through all sessions in the requested order. The ChunkTO flag is true when rows remain
	 * after this page: with startIndex 20, count 10 and total 35, 30 < 35 gives true; with total
	 * 30 it gives false.
	 */
	@Override
	public ChunkTO<UserSessionTO> find(
			Connection connection, int startIndex, int count, String sortBy, String order)
				throws InternalErrorException {

		// Getting count
		int total = getTotal(connection, null, null);

		// Getting results
		String filter = getOrderBy(sortBy, order);
		// A null query means findFilter binds no LIKE parameters, which matches the filter having
		// no placeholders.
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, filter, null);
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}

	/**
	 * Pages through sessions whose guest name, guest locale or room id contains the query text,
	 * ignoring case; an empty or null query matches all sessions. The condition is counted before
	 * ORDER BY is appended, so the count query carries only the condition.
	 */
	@Override
	public ChunkTO<UserSessionTO> search(
			Connection connection, int startIndex, int count, SearchOptions searchOptions, String sortBy, String order)
				throws InternalErrorException {

		String where = ""; 
		// With an empty query, where stays empty, so neither the count nor the page query gets a
		// WHERE clause and no parameters are bound.
		if (StringUtils.emptyOrNull(searchOptions.getQuery())) {
			
		} else {
			where = "WHERE (LOWER(Guest.name) LIKE ? OR LOWER(Guest.locale) LIKE ? OR " +
				"LOWER(SessionAccounting.roomId) LIKE ?) ";
		}
		
		// The three ? placeholders must match the three pattern values that getTotal and
		// findFilter bind when the query is non-empty; both use the same emptyOrNull test as this
		// method, so placeholders and bindings stay in step.
		int total = getTotal(connection, where, searchOptions.getQuery());
		
		where += getOrderBy(sortBy, order);
		// The condition ends in a space, so the ORDER BY text from getOrderBy joins it cleanly.
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, where, searchOptions.getQuery());
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}

	/**
	 * Returns every session ever held in the room, with no date filter and no paging; yields an
	 * empty collection when the room has none.
	 */
	@Override
	public Collection<UserSessionTO> findAllByRoomId(Connection connection, String roomId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"WHERE SessionAccounting.roomId = ?";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);
			resultSet = preparedStatement.executeQuery();

			Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();

			// Getting results
			while (resultSet.next()) {

				i = 1;
				String sessionAccountingId = resultSet.getString(i++);
				// The parameter is overwritten with the row's room id, which equals it because of
				// the WHERE clause.
				roomId = resultSet.getString(i++);
				Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
				Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
				boolean disabled = resultSet.getBoolean(i++);
				boolean inactive = resultSet.getBoolean(i++);	
				Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
				
				GuestTitle guestTitle = null; 
				String guestTitleAsString = resultSet.getString(i++);
				if (!resultSet.wasNull()) {
					guestTitle = GuestTitle.valueOf(guestTitleAsString); 
				}
								
				String name = resultSet.getString(i++);
				String surname = resultSet.getString(i++);			 
				Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
				String phoneNumber = resultSet.getString(i++);
				String mobilephoneNumber = resultSet.getString(i++);
				String email = resultSet.getString(i++);
				String address = resultSet.getString(i++);
				String zipcode = resultSet.getString(i++);
				String city = resultSet.getString(i++);
				String countryCode = resultSet.getString(i++);
				String countryOfOriginCode = resultSet.getString(i++);		
				Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

				SessionAccountingTO sessionAccountingTO = 
					new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
							dateFirstUse, dateLastAccess);
				
				GuestTO guestTO = 
					new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
							email, address, zipcode, city, countryCode, countryOfOriginCode, locale);								

				userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
			}
			
			// Account details for all rows are fetched in one batch call rather than once per
			// session.
			return fillUserSessions(connection, userSessionTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns the session whose period covers now in the given room: startDay at or before now,
	 * and finishDay either NULL (open-ended) or at or after now. Throws InstanceNotFoundException
	 * naming the room when none matches. Only the first row is used, and the query has no ORDER
	 * BY, so with several matching sessions which one is returned is left to the database.
	 */
	@Override
	public UserSessionTO findCurrentByRoomId(Connection connection, String roomId, Calendar now)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"WHERE SessionAccounting.roomId = ? AND (startDay <= ?) AND "+
				"(finishDay IS NULL OR finishDay >= ?)";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);
			// The same instant is bound twice, once for each placeholder; passing the calendar
			// from CalendarUtils.getCalendar makes the driver build the SQL timestamp in that
			// calendar rather than the JVM default zone.
			preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// startDay
			preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// finishDay
			resultSet = preparedStatement.executeQuery();

			// Getting results
			if (!resultSet.next()) {
				// Unlike findBySessionAccountingId, the exception names SessionAccountingTO and
				// the roomId field.
				throw new InstanceNotFoundException(
						roomId, SessionAccountingTO.class.getName(), "roomId");
			}

			i = 1;
			String sessionAccountingId = resultSet.getString(i++);
			roomId = resultSet.getString(i++);
			Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
			Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
			boolean disabled = resultSet.getBoolean(i++);	
			boolean inactive = resultSet.getBoolean(i++);
			Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
			Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
			
			GuestTitle guestTitle = null; 
			String guestTitleAsString = resultSet.getString(i++);
			if (!resultSet.wasNull()) {
				guestTitle = GuestTitle.valueOf(guestTitleAsString); 
			}
			
			String name = resultSet.getString(i++);
			String surname = resultSet.getString(i++);			 
			Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
			String phoneNumber = resultSet.getString(i++);
			String mobilephoneNumber = resultSet.getString(i++);
			String email = resultSet.getString(i++);
			String address = resultSet.getString(i++);
			String zipcode = resultSet.getString(i++);
			String city = resultSet.getString(i++);
			String countryCode = resultSet.getString(i++);
			String countryOfOriginCode = resultSet.getString(i++);		
			Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

			SessionAccountingTO sessionAccountingTO = 
				new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
						dateFirstUse, dateLastAccess);
			
			GuestTO guestTO = 
				new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
						email, address, zipcode, city, countryCode, countryOfOriginCode, locale);								
												
			return fillUserSession(connection, new UserSessionTO(sessionAccountingTO, guestTO, null));

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Uses the same current-period filter as findCurrentByRoomId but returns every match, giving
	 * an empty collection instead of an exception when nothing covers now.
	 */
	@Override
	public Collection<UserSessionTO> findAllCurrentByRoomId(Connection connection, String roomId, Calendar now)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"WHERE SessionAccounting.roomId = ? AND (startDay <= ?) AND "+
				"(finishDay IS NULL OR finishDay >= ?)";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);
			// Two bindings of now match the startDay and finishDay placeholders in order.
			preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// startDay
			preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// finishDay		
			
			resultSet = preparedStatement.executeQuery();

			Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();

			// Getting results
			while (resultSet.next()) {

				i = 1;
				String sessionAccountingId = resultSet.getString(i++);
				roomId = resultSet.getString(i++);
				Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
				Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
				boolean disabled = resultSet.getBoolean(i++);	
				boolean inactive = resultSet.getBoolean(i++);	
				Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
				
				GuestTitle guestTitle = null; 
				String guestTitleAsString = resultSet.getString(i++);
				if (!resultSet.wasNull()) {
					guestTitle = GuestTitle.valueOf(guestTitleAsString); 
				}
												
				String name = resultSet.getString(i++);
				String surname = resultSet.getString(i++);			 
				Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
				String phoneNumber = resultSet.getString(i++);
				String mobilephoneNumber = resultSet.getString(i++);
				String email = resultSet.getString(i++);
				String address = resultSet.getString(i++);
				String zipcode = resultSet.getString(i++);
				String city = resultSet.getString(i++);
				String countryCode = resultSet.getString(i++);
				String countryOfOriginCode = resultSet.getString(i++);		
				Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

				SessionAccountingTO sessionAccountingTO = 
					new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
							dateFirstUse, dateLastAccess);
				GuestTO guestTO = 
					new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
							email, address, zipcode, city, countryCode, countryOfOriginCode, locale);											
						
				userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
			}
			
			return fillUserSessions(connection, userSessionTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}		
	}
	
	/**
	 * Returns the current sessions for any of several rooms. A null or empty room collection
	 * returns an empty list without touching the database, so an empty IN list is never built.
	 */
	@Override
	public Collection<UserSessionTO> findAllCurrentByRoomIds(Connection connection, Collection<String> roomIds, Calendar now)
			throws InternalErrorException {
		if (roomIds == null || roomIds.size() == 0) {
			
			return new ArrayList<UserSessionTO>();
			
		} else {
			
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;

			try {
				// PreparedStatement
				StringBuffer queryString = new StringBuffer(getBasicFindQuery()+
					"WHERE SessionAccounting.roomId ");
				
				if (roomIds == null || roomIds.isEmpty()) {
					queryString.append("IS NULL");
				} else {
					// One placeholder is written per room id: three rooms give "IN (?, ?, ?". The
					// iterator only counts here; the values are bound further down.
					queryString.append("IN (");
					for (Iterator<String> itRooms = roomIds.iterator(); itRooms.hasNext();) {
						itRooms.next();
						queryString.append("?");

						if (itRooms.hasNext()) {
							queryString.append(", ");
						}
					}					
				}
					
				// Closes the IN list opened above.
				queryString.append(") ");
				queryString.append("AND (startDay <= ?) AND (finishDay IS NULL OR finishDay >= ?)"); 
				
				preparedStatement = connection.prepareStatement(queryString.toString());

				int i = 1;
				
				// Rooms are bound at indexes 1..n in the collection's iteration order, the same
				// order used to write the placeholders; with three rooms the two timestamps then
				// land at indexes 4 and 5.
				for (String roomId : roomIds) {
					preparedStatement.setString(i++, roomId);
				}

				// Both timestamps are bound after all room ids because their placeholders follow
				// the IN list in the query.
				preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// startDay
				preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), CalendarUtils.getCalendar());	// finishDay		
								
				resultSet = preparedStatement.executeQuery();

				Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();

				// Getting results
				while (resultSet.next()) {

					i = 1;
					String sessionAccountingId = resultSet.getString(i++);
					// A fresh local per row; the rooms argument is left untouched.
					String roomId = resultSet.getString(i++);
					Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
					Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
					boolean disabled = resultSet.getBoolean(i++);	
					boolean inactive = resultSet.getBoolean(i++);	
					Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
					Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
					
					GuestTitle guestTitle = null; 
					String guestTitleAsString = resultSet.getString(i++);
					if (!resultSet.wasNull()) {
						guestTitle = GuestTitle.valueOf(guestTitleAsString); 
					}
													
					String name = resultSet.getString(i++);
					String surname = resultSet.getString(i++);			 
					Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
					String phoneNumber = resultSet.getString(i++);
					String mobilephoneNumber = resultSet.getString(i++);
					String email = resultSet.getString(i++);
					String address = resultSet.getString(i++);
					String zipcode = resultSet.getString(i++);
					String city = resultSet.getString(i++);
					String countryCode = resultSet.getString(i++);
					String countryOfOriginCode = resultSet.getString(i++);		
					Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

					SessionAccountingTO sessionAccountingTO = 
						new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
								dateFirstUse, dateLastAccess);
					GuestTO guestTO = 
						new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
								email, address, zipcode, city, countryCode, countryOfOriginCode, locale);											
							
					userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
				}
				
				return fillUserSessions(connection, userSessionTOs);

			} catch (SQLException e) {
				throw new InternalErrorException(e);
			} finally {
				GeneralOperations.closeResultSet(resultSet);
				GeneralOperations.closeStatement(preparedStatement);
			}	
		}
	}
	
	/**
	 * Returns the sessions whose room's earliest startDate, taken over all devices in the room and
	 * their STBSession rows, falls between startTime and finishTime inclusive, newest first. Every
	 * session in a matching room is returned regardless of its own start and finish days. A room
	 * with no STBSession rows gets a NULL minimum, and NULL fails both comparisons, so its
	 * sessions drop out despite the outer join.
	 */
	@Override
	public Collection<UserSessionTO> findAllBetweenDates(Connection connection, Calendar startTime, Calendar finishTime)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"LEFT OUTER JOIN "+
				"(SELECT Device.roomId as roomId, min(startDate) as startDateMin "+
				"FROM Device "+
				"LEFT OUTER JOIN STBSession "+
				"ON Device.id = STBSession.stbId "+
				"GROUP BY Device.roomId) as aux "+
				"ON SessionAccounting.roomId = aux.roomId "+
				"WHERE startDateMin >= ? AND "+
				"startDateMin <= ? ORDER BY aux.startDateMin DESC";
			
			// The extra join adds no selected columns, so rows are still read with the same 21
			// positional indexes.
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// Start then finish, matching the >= and <= placeholders in that order.
			CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
			CalendarUtils.setTimestamp(preparedStatement, i++, finishTime);			
						
			resultSet = preparedStatement.executeQuery();

			Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();

			// Getting results
			while (resultSet.next()) {

				i = 1;
				String sessionAccountingId = resultSet.getString(i++);
				String roomId = resultSet.getString(i++);
				Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
				Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
				boolean disabled = resultSet.getBoolean(i++);	
				boolean inactive = resultSet.getBoolean(i++);	
				Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
				
				GuestTitle guestTitle = null; 
				String guestTitleAsString = resultSet.getString(i++);
				if (!resultSet.wasNull()) {
					guestTitle = GuestTitle.valueOf(guestTitleAsString); 
				}
												
				String name = resultSet.getString(i++);
				String surname = resultSet.getString(i++);			 
				Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
				String phoneNumber = resultSet.getString(i++);
				String mobilephoneNumber = resultSet.getString(i++);
				String email = resultSet.getString(i++);
				String address = resultSet.getString(i++);
				String zipcode = resultSet.getString(i++);
				String city = resultSet.getString(i++);
				String countryCode = resultSet.getString(i++);
				String countryOfOriginCode = resultSet.getString(i++);		
				Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

				SessionAccountingTO sessionAccountingTO = 
					new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
							dateFirstUse, dateLastAccess);
				GuestTO guestTO = 
					new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
							email, address, zipcode, city, countryCode, countryOfOriginCode, locale);											
							
				userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
			}
			
			return fillUserSessions(connection, userSessionTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}	
	}	

	/**
	 * Returns sessions not yet flagged inactive that started before a reference date and were
	 * never accessed or last accessed before it. The reference date is now minus inactiveDays
	 * whole days at the same time of day; with inactiveDays 0 it equals now.
	 */
	@Override
	public Collection<UserSessionTO> findNewInactive(Connection connection, Calendar now, int inactiveDays)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			Calendar refDate = CalendarUtils.getCalendar(now);
			// Calendar.add carries across month and year boundaries, so any day count gives a
			// valid date.
			refDate.add(Calendar.DATE, -1 * inactiveDays);
			
			// PreparedStatement
			String queryString = getBasicFindQuery()+
				"WHERE SessionAccounting.inactive = FALSE AND "+
				"startday < ? AND (dateLastAccess IS NULL OR dateLastAccess < ?)";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// The same reference date is bound twice, for the startday placeholder and for the
			// dateLastAccess placeholder.
			CalendarUtils.setTimestamp(preparedStatement, i++, refDate);
			CalendarUtils.setTimestamp(preparedStatement, i++, refDate);
			resultSet = preparedStatement.executeQuery();

			Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();

			// Getting results
			while (resultSet.next()) {

				i = 1;
				String sessionAccountingId = resultSet.getString(i++);
				String roomId = resultSet.getString(i++);
				Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
				Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
				boolean disabled = resultSet.getBoolean(i++);		
				// Always false in these rows, since the query selects only sessions with inactive
				// = FALSE.
				boolean inactive= resultSet.getBoolean(i++);				
				Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
				
				GuestTitle guestTitle = null; 
				String guestTitleAsString = resultSet.getString(i++);
				if (!resultSet.wasNull()) {
					guestTitle = GuestTitle.valueOf(guestTitleAsString); 
				}
												
				String name = resultSet.getString(i++);
				String surname = resultSet.getString(i++);			 
				Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
				String phoneNumber = resultSet.getString(i++);
				String mobilephoneNumber = resultSet.getString(i++);
				String email = resultSet.getString(i++);
				String address = resultSet.getString(i++);
				String zipcode = resultSet.getString(i++);
				String city = resultSet.getString(i++);
				String countryCode = resultSet.getString(i++);
				String countryOfOriginCode = resultSet.getString(i++);		
				Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));

				SessionAccountingTO sessionAccountingTO = 
					new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
							dateFirstUse, dateLastAccess);
				GuestTO guestTO = 
					new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
							email, address, zipcode, city, countryCode, countryOfOriginCode, locale);											
				
				userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
			}
			
			// Results are returned with account details filled, in the same shape as the other
			// finders.
			return fillUserSessions(connection, userSessionTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}	
	}

	/**
	 * Pages through sessions flagged inactive; the same WHERE text drives both the count and the
	 * page so the total matches the rows.
	 */
	@Override
	public ChunkTO<UserSessionTO> findInactive(Connection connection, int startIndex, int count, String sortBy,
			String order) throws InternalErrorException {
		
		String query = "WHERE SessionAccounting.inactive = TRUE ";
		
		// Getting count
		int total = getTotal(connection, query, null);
		
		// Getting results
		String filter = query+getOrderBy(sortBy, order);
		// No search text is involved, so findFilter binds no parameters.
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, filter, null);
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}
	
	/**
	 * Combines the optional text search with the inactive flag. A non-empty query yields "WHERE
	 * (...) AND SessionAccounting.inactive = TRUE "; an empty one yields " WHERE
	 * SessionAccounting.inactive = TRUE ".
	 */
	@Override
	public ChunkTO<UserSessionTO> searchInactive(Connection connection, int startIndex, int count,
			SearchOptions searchOptions, String sortBy, String order)
			throws InternalErrorException {
		
		String where = ""; 
		// The search condition here has no trailing space; the inactive clause appended next
		// starts with a space, so the parts still join.
		if (StringUtils.emptyOrNull(searchOptions.getQuery())) {
			
		} else {
			where = "WHERE (LOWER(Guest.name) LIKE ? OR LOWER(Guest.locale) LIKE ? OR " +
				"LOWER(SessionAccounting.roomId) LIKE ?)";
		}
		
		where += ((where.length() == 0) ? " WHERE " : " AND ") + "SessionAccounting.inactive = TRUE ";
		
		// The total counts only inactive sessions matching the text, so the more-rows flag refers
		// to this filtered set.
		int total = getTotal(connection, where, searchOptions.getQuery());
		
		where += getOrderBy(sortBy, order);
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, where, searchOptions.getQuery());
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}

	/**
	 * Pages through sessions not flagged inactive, using one WHERE text for both the count and the
	 * page.
	 */
	@Override
	public ChunkTO<UserSessionTO> findActive(Connection connection, int startIndex, int count, String sortBy,
			String order) throws InternalErrorException {
		String query = "WHERE SessionAccounting.inactive = FALSE ";
		
		// Getting count
		int total = getTotal(connection, query, null);
		
		// Getting results
		String filter = query+getOrderBy(sortBy, order);
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, filter, null);
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}
	
	/**
	 * Same as searchInactive but restricted to sessions with inactive = FALSE; the condition joins
	 * the search clause with AND or opens its own WHERE.
	 */
	@Override
	public ChunkTO<UserSessionTO> searchActive(Connection connection, int startIndex, int count,
			SearchOptions searchOptions, String sortBy, String order)
			throws InternalErrorException {
		
		String where = ""; 
		if (StringUtils.emptyOrNull(searchOptions.getQuery())) {
			
		} else {
			where = "WHERE (LOWER(Guest.name) LIKE ? OR LOWER(Guest.locale) LIKE ? OR " +
				"LOWER(SessionAccounting.roomId) LIKE ?)";
		}
		
		where += ((where.length() == 0) ? " WHERE " : " AND ") + "SessionAccounting.inactive = FALSE ";
		
		// Counted before ORDER BY is appended, as in the other search methods.
		int total = getTotal(connection, where, searchOptions.getQuery());
		
		where += getOrderBy(sortBy, order);
		Collection<UserSessionTO> userSessionTOs = findFilter(connection, startIndex, count, where, searchOptions.getQuery());
		
		return new ChunkTO<UserSessionTO>(userSessionTOs, ((startIndex + count) < total), total);
	}

	/**
	 * Counts sessions over the same Guest join as the page query plus the per-room earliest-start
	 * join, with the caller's filter appended verbatim, so a filter may refer to Guest,
	 * SessionAccounting or aux columns. COUNT skips NULL ids; returns 0 if no row comes back.
	 */
	private int getTotal(
			Connection connection, String filter, String query) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		// A null filter adds nothing, so every joined row is counted.
		String queryCount = "SELECT COUNT(SessionAccounting.sessionAccountingId) "+
			"FROM SessionAccounting "+
			"LEFT OUTER JOIN Guest "+
			"ON SessionAccounting.sessionAccountingId = Guest.sessionAccountingId "+
			"LEFT OUTER JOIN "+
			"(SELECT Device.roomId as roomId, min(startDate) as startDateMin "+
			"FROM Device "+
			"LEFT OUTER JOIN STBSession "+
			"ON Device.id = STBSession.stbId "+
			"GROUP BY Device.roomId) as aux "+
			"ON SessionAccounting.roomId = aux.roomId  "+			
			((filter != null) ? filter : "");

		try{
			preparedStatement = connection.prepareStatement(queryCount);

			int i = 1;
			
			// The pattern is lowercased to compare against the LOWER() columns and wrapped in %: a
			// query "Ab" becomes "%ab%". Any % or _ inside the query keeps its LIKE meaning.
			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(i++, likeString);
				preparedStatement.setString(i++, likeString);
				preparedStatement.setString(i++, likeString);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			int total = 0;
			// A COUNT query returns one row; the guard leaves total at 0 otherwise.
			if (resultSet.next()) {
				total = resultSet.getInt(1);
			}
			return total;
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}
	
	/**
	 * Loads one page: the basic query, then the caller's filter, then OFFSET and LIMIT. The filter
	 * must be empty or end in a space, since OFFSET is appended directly. With startIndex 20 and
	 * count 10 it appends "OFFSET 20 LIMIT 10", giving rows 21 to 30 of the result; without an
	 * ORDER BY which rows those are depends on the database.
	 */
	private Collection<UserSessionTO> findFilter(
			Connection connection, int startIndex, int count, String filter, String query)
				throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();
		
		try{
			String queryString = getBasicFindQuery()+
				((filter != null) ? filter : "")+
				"OFFSET "+startIndex+" LIMIT "+count;
				
			preparedStatement = connection.prepareStatement(queryString);
			
			// The pattern values take placeholders 1 to 3; the filter must contain exactly three ?
			// when the query is non-empty and none otherwise.
			int j = 1;
			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(j++, likeString);
				preparedStatement.setString(j++, likeString);
				preparedStatement.setString(j++, likeString);
			}
			resultSet = preparedStatement.executeQuery();

			// Getting results
			while (resultSet.next()) {
				
				// Each row restarts column reading at 1, in getBasicFindQuery's SELECT order.
				int i = 1;
				String sessionAccountingId = resultSet.getString(i++);
				String roomId = resultSet.getString(i++);
				Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet); 			
				Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet); 	
				boolean disabled = resultSet.getBoolean(i++);
				boolean inactive = resultSet.getBoolean(i++);
				Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);
				
				GuestTitle guestTitle = null; 
				String guestTitleAsString = resultSet.getString(i++);
				if (!resultSet.wasNull()) {
					guestTitle = GuestTitle.valueOf(guestTitleAsString); 
				}
				
				String name = resultSet.getString(i++);
				String surname = resultSet.getString(i++);			 
				Calendar birthday = CalendarUtils.getTimestamp(i++, resultSet);			
				String phoneNumber = resultSet.getString(i++);
				String mobilephoneNumber = resultSet.getString(i++);
				String email = resultSet.getString(i++);
				String address = resultSet.getString(i++);
				String zipcode = resultSet.getString(i++);
				String city = resultSet.getString(i++);
				String countryCode = resultSet.getString(i++);
				String countryOfOriginCode = resultSet.getString(i++);		
				Locale locale = LocaleMatcher.createLocaleFromId(resultSet.getString(i++));
	
				SessionAccountingTO sessionAccountingTO = 
					new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay, disabled, inactive,
							dateFirstUse, dateLastAccess);
				GuestTO guestTO = 
					new GuestTO(sessionAccountingId, guestTitle, name, surname, birthday, phoneNumber, mobilephoneNumber,
							email, address, zipcode, city, countryCode, countryOfOriginCode, locale);								
	
				userSessionTOs.add(new UserSessionTO(sessionAccountingTO, guestTO, null));
			}
			
			// All rows on the page get their accounts in one batch lookup.
			return fillUserSessions(connection, userSessionTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns the shared SELECT whose 21 columns, in this order, are what every mapping loop reads
	 * by position. The outer join keeps sessions lacking a Guest row, and the trailing space lets
	 * callers append WHERE, JOIN or ORDER BY directly.
	 */
	private String getBasicFindQuery() {
		
		return "SELECT SessionAccounting.sessionAccountingId, SessionAccounting.roomId, SessionAccounting.startDay, "+
			"SessionAccounting.finishDay, SessionAccounting.disabled,SessionAccounting.inactive, "+
			"SessionAccounting.dateFirstUse, SessionAccounting.dateLastAccess, "+
			"Guest.guestTitle, Guest.name, Guest.surname, Guest.birthday, Guest.phoneNumber, "+
			"Guest.mobilephoneNumber, Guest.email, Guest.address, Guest.zipcode, Guest.city, "+
			"Guest.countryCode, Guest.countryOfOriginCode, Guest.locale "+
			"FROM SessionAccounting "+
			"LEFT OUTER JOIN Guest "+
			"ON SessionAccounting.sessionAccountingId = Guest.sessionAccountingId ";
	}

	/**
	 * Builds "ORDER BY column [direction] " or an empty string. ("Guest.name", "desc") gives
	 * "ORDER BY Guest.name desc "; ("roomId", "up") drops the direction and gives "ORDER BY roomId
	 * "; a sortBy with spaces or symbols gives "". The trailing space lets OFFSET follow.
	 */
	private String getOrderBy(String sortBy, String order) {
		
		// Only plain column names and ASC/DESC are put into the query
		if (!StringUtils.emptyOrNull(sortBy) && sortBy.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			// The direction is kept in the caller's case, since ASC and DESC are accepted
			// case-insensitively by SQL.
			return "ORDER BY "+sortBy+" "+ 
			((!StringUtils.emptyOrNull(order)
					&& (order.equalsIgnoreCase("ASC") || order.equalsIgnoreCase("DESC"))) ?  order+" " : "") ;
		}
		return "";
	}

	/**
	 * Fetches account details for all given session ids with one DAO call and groups them by
	 * session id. Ids with no accounts are absent as keys, and each list keeps the order in which
	 * the DAO returned its entries.
	 */
	private Map<String, Collection<AccountDetailsTO>> findAccountsDetailsBySessionAccountingIds(
			Connection connection, Collection<String> sessionAccountingIds) throws InternalErrorException {
		
		SQLAccountDetailsDAO sqlAccountDetailsDAO = SQLAccountDetailsDAOFactory.getDAO();
		Collection<AccountDetailsTO> accountDetailsTOs = sqlAccountDetailsDAO.findBySessionAccountingIds(connection, sessionAccountingIds);
		
		Map<String, Collection<AccountDetailsTO>> result = new HashMap<String, Collection<AccountDetailsTO>>();
		for (AccountDetailsTO accountDetailsTO: accountDetailsTOs) {
			// The list for a session is created on its first account and reused for the rest.
			if (!result.containsKey(accountDetailsTO.getSessionAccountingId())) {
				result.put(accountDetailsTO.getSessionAccountingId(), new ArrayList<AccountDetailsTO>());
			}
			result.get(accountDetailsTO.getSessionAccountingId()).add(accountDetailsTO);
		}
		
		return result;
	}
	
	/**
	 * Runs the batch filler on a one-element list and returns its first element, which is the same
	 * object passed in, now with its account list set.
	 */
	private UserSessionTO fillUserSession(Connection connection, UserSessionTO userSessionTO) 
		throws InternalErrorException {
		
		Collection<UserSessionTO> userSessionTOs = new ArrayList<UserSessionTO>();
		userSessionTOs.add(userSessionTO);
		
		Collection<UserSessionTO> result = fillUserSessions(connection, userSessionTOs);
		return result.iterator().next();
	}
	
	/**
	 * Sets the account list on each given session in place and returns the same collection.
	 * Sessions without any accounts get a new empty list rather than null.
	 */
	private Collection<UserSessionTO> fillUserSessions(Connection connection, 
			Collection<UserSessionTO> userSessionTOs) throws InternalErrorException {
		
		// Ids are collected in the collection's order and passed to a single lookup.
		Collection<String> sessionAccountingIds = new ArrayList<String>();
		for (UserSessionTO userSessionTO: userSessionTOs) {
			sessionAccountingIds.add(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
		}
		Map<String, Collection<AccountDetailsTO>> accountsMap = 
			findAccountsDetailsBySessionAccountingIds(connection, sessionAccountingIds);
		
		for (UserSessionTO userSessionTO: userSessionTOs) {
			Collection<AccountDetailsTO> accountDetailsTOs = new ArrayList<AccountDetailsTO>();
			// The empty list created above is replaced only when the session has accounts.
			if (accountsMap.containsKey(userSessionTO.getSessionAccountingTO().getSessionAccountingId())) {
				accountDetailsTOs = accountsMap.get(userSessionTO.getSessionAccountingTO().getSessionAccountingId());
			}				
			userSessionTO.setAccountDetailsTOs(accountDetailsTOs);
		}
		
		return userSessionTOs;
	}
}
