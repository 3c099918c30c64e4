/*
 * Holds one process-wide SQLMessageDAO, building a StandardSQLMessageDAO lazily on the first
 * getDAO call; setDAO replaces it, and null makes the next getDAO rebuild.
 */
package com.cynoro.tahiti.model.messages.message.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLMessageDAOFactory {

	private static SQLMessageDAO sqlMessageDAO = null;

	private SQLMessageDAOFactory() {}

	public static SQLMessageDAO getDAO() throws InternalErrorException {

		if (sqlMessageDAO == null) {
			sqlMessageDAO = new StandardSQLMessageDAO();
		}
		
		return sqlMessageDAO;

	}

	public static void setDAO(SQLMessageDAO sqlMessageDAO) {
		SQLMessageDAOFactory.sqlMessageDAO = sqlMessageDAO;
	}

}
