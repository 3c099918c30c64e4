/*
 * Lazily builds one StandardSQLRoomDAO on the first getDAO call and returns that same instance on
 * every later call.
 */
package com.cynoro.tahiti.model.accounting.room.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLRoomDAOFactory {

	private static SQLRoomDAO sqlRoomDAO = null;
	
	private SQLRoomDAOFactory() { }
	
	public static SQLRoomDAO getDAO() throws InternalErrorException {
		if (sqlRoomDAO == null) {
			sqlRoomDAO = new StandardSQLRoomDAO();
		}
		
		return sqlRoomDAO;
	}
	
	
}
