package com.cynoro.tahiti.model.accounting.sessionaccounting.dao;

import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

/**
 * Data access for session accountings. Every method works on a Connection passed in by the caller,
 * so the caller chooses the connection each call runs on. Lookups, updates and removals of one
 * record by id declare InstanceNotFoundException. The room and date queries, findAllCurrents and
 * removeByRoomId declare only InternalErrorException, so finding no match is not reported through
 * a checked exception there.
 */
public interface SQLSessionAccountingDAO {
	/**
	 * Create a session accounting.
	 * @param conn
	 * @param sessionAccounting
	 * @return
	 */
	SessionAccountingTO create(Connection conn, SessionAccountingTO sessionAccounting) 
		throws DuplicateInstanceException, InternalErrorException;
	/**
	 * Check if exists a session accounting with the id given.
	 * @param conn
	 * @param sessionAccountingId
	 * @return
	 */
	boolean exists(Connection conn, String sessionAccountingId) 
		throws InternalErrorException;
	/**
	 * Find the session accountings within an interval.
	 * @param conn
	 * @param startIndex
	 * @param count
	 * @return
	 */
	ChunkTO<SessionAccountingTO> find(Connection conn, int startIndex, int count)
		throws InternalErrorException;
	/**
	 * Find a session accounting by its id.
	 * @param conn
	 * @param sessionAccountingId
	 * @return
	 */
	SessionAccountingTO findById(Connection conn, String sessionAccountingId) 
		throws InstanceNotFoundException, InternalErrorException;
	/**
	 * Get the session accountings of a room.
	 * @param conn
	 * @param roomId
	 * @return
	 */
	Collection<SessionAccountingTO> findAllByRoomId(Connection conn, 
			String roomId) throws InternalErrorException;
	/**
	 * Get the current session accounting of a room.
	 * @param conn
	 * @param roomId
	 * @param date
	 * @return
	 */
	SessionAccountingTO findCurrentByRoomId(Connection conn, String roomId,
			Calendar date) throws InstanceNotFoundException, InternalErrorException;
	/**
	 * Get all the current session accountings of a room.
	 * @param conn
	 * @param roomId
	 * @param date
	 * @return
	 */
	Collection<SessionAccountingTO> findAllCurrentsByRoomId(Connection conn,
			String roomId, Calendar date) throws InternalErrorException;
	/**
	 * Get all the sesssion accountings between two dates.
	 * @param conn
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Collection<SessionAccountingTO> findAllSessionAccountingsBetweenDates(Connection conn,
			Calendar startDate, Calendar endDate) throws InternalErrorException;
	/**
	 * Get all the current session accountings at the given instant.
	 * @param conn
	 * @param now
	 * @return
	 */
	Collection<SessionAccountingTO> findAllCurrents(Connection conn, 
			Calendar now) throws InternalErrorException;
	/**
	 * Update a session accounting.
	 * @param conn
	 * @param sessionAccounting
	 */
	void update(Connection conn, SessionAccountingTO sessionAccounting)
		throws InstanceNotFoundException, InternalErrorException;
	/**
	 * Update the first use date of a session accounting.
	 * @param conn
	 * @param sessionAccountingId
	 * @param date
	 */
	void updateDateFirstUseById(Connection conn, String sessionAccountingId,
			Calendar date) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Update the last access date of a session accounting.
	 * @param conn
	 * @param sessionAccountingId
	 * @param date
	 */
	void updateDateLastAccessById(Connection conn, String sessionAccountingId,
			Calendar date) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove a session accounting by its id.
	 * @param conn
	 * @param sessionAccountingId
	 */
	void remove(Connection conn, String sessionAccountingId)
		throws InstanceNotFoundException, InternalErrorException;
	/**
	 * Remove all session accountings of a room.
	 * @param conn
	 * @param roomId
	 */
	void removeByRoomId(Connection conn, String roomId)
		throws InternalErrorException;

}
