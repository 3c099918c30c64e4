package com.cynoro.tahiti.model.accounting.usersession.dao;

import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLUserSessionDAO {

	/**
	 * Finds a user session by its sessionAccountingId. 
	 * 
	 * @param connection
	 * @param sessionAccountingId
	 * @return The UserSessionTO object corresponding to the given id
	 * @throws InstanceNotFoundException
	 *             there is no user session with the given id
	 */
	UserSessionTO findBySessionAccountingId(Connection connection, String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Finds user sessions, a chunk at a time.
	 * 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param sortField
	 * @param sortDirection
	 * @return The ChunkTO of user sessions corresponding to the given criteria
	 */
	ChunkTO<UserSessionTO> find(Connection connection, int startIndex, int count, String sortField, String sortDirection) throws InternalErrorException;
	
	/**
	 * Same as above for a given searchOptions.
	 * 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param searchOptions
	 * @param sortField
	 * @param sortDirection
	 * @return The ChunkTO of user sessions corresponding to the given criteria
	 */
	ChunkTO<UserSessionTO> search(Connection connection, int startIndex, int count, SearchOptions searchOptions, String sortField, String sortDirection) throws InternalErrorException;
	
	/**
	 * Finds all user sessions for a given roomId. 
	 * 
	 * @param connection
	 * @param roomId
	 * @return The user sessions corresponding to the given room
	 */
	Collection<UserSessionTO> findAllByRoomId(Connection connection, String roomId) throws InternalErrorException;
	
	/**
	 * Finds the current user session for a given roomId. 
	 * 
	 * @param connection
	 * @param roomId
	 * @param currentDate
	 * @return The UserSessionTO corresponding to the current user session for the given room
	 * @throws InstanceNotFoundException there is no current user session for the given room id
	 */
	UserSessionTO findCurrentByRoomId(Connection connection, String roomId, Calendar currentDate) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Finds all current user sessions for a given roomId. 
	 * 
	 * @param connection
	 * @param roomId
	 * @param currentDate
	 * @return The list of UserSessionTO corresponding to the current user sessions for the given room
	 */
	Collection<UserSessionTO> findAllCurrentByRoomId(Connection connection, String roomId, Calendar currentDate) throws InternalErrorException;

	/**
	 * Finds all current user sessions for a list of roomIds
	 * 
	 * @param connection
	 * @param roomIds
	 * @param currentDate
	 * @return The list of UserSessionTO corresponding to the current user
	 *         sessions for the given rooms
	 */
	Collection<UserSessionTO> findAllCurrentByRoomIds(Connection connection, Collection<String> roomIds, Calendar currentDate) throws InternalErrorException;
	
	/**
	 * Finds all user sessions between two given dates
	 * 	 
	 * @param connection
	 * @param startDate
	 * @param endDate
	 * @return The list of UserSessionTO corresponding to the user sessions performed between startDate and endDate
	 */
	Collection<UserSessionTO> findAllBetweenDates(Connection connection, Calendar startDate, Calendar endDate) throws InternalErrorException;
	
	/**
	 * Finds new inactive user sessions for a given date, with maximum records size specified by count
	 * 
	 * @param connection
	 * @param date
	 * @param count
	 * @throws InternalErrorException
	 */
	Collection<UserSessionTO> findNewInactive(Connection connection, Calendar date, int count) throws InternalErrorException;

	/**
	 * Finds all inactive user sessions
	 * 	 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param sortField
	 * @param sortDirection
	 * @return The list of UserSessionTO corresponding to inactive user sessions
	 */
	ChunkTO<UserSessionTO> findInactive(Connection connection, int startIndex, int count, String sortField, String sortDirection) throws InternalErrorException;

	/**
	 * Same as findInactive for a given searchOptions.
	 * 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param searchOptions
	 * @param sortField
	 * @param sortDirection
	 * @throws InternalErrorException
	 */
	ChunkTO<UserSessionTO> searchInactive(Connection connection, int startIndex, int count, SearchOptions searchOptions, String sortField, String sortDirection) throws InternalErrorException;
	
	/**
	 * Finds all active user sessions
	 * 	 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param sortField
	 * @param sortDirection
	 * @return The list of UserSessionTO corresponding to active user sessions
	 */
	ChunkTO<UserSessionTO> findActive(Connection connection, int startIndex, int count, String sortField, String sortDirection) throws InternalErrorException;

	/**
	 * Same as findActive for a given searchOptions.
	 * 
	 * @param connection
	 * @param startIndex
	 * @param count
	 * @param searchOptions
	 * @param sortField
	 * @param sortDirection
	 * @throws InternalErrorException
	 */
	ChunkTO<UserSessionTO> searchActive(Connection connection, int startIndex, int count, SearchOptions searchOptions, String sortField, String sortDirection) throws InternalErrorException;
	
}
