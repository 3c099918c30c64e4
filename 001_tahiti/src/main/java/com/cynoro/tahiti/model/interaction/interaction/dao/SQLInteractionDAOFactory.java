/*
 * Hands out one shared StandardSQLInteractionDAO, created on the first getDAO call and returned
 * again by every later call; the private constructor blocks instantiation.
 */
package com.cynoro.tahiti.model.interaction.interaction.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLInteractionDAOFactory {

	private static SQLInteractionDAO sqlInteractionDAO = null;

	private SQLInteractionDAOFactory() { }

	public static SQLInteractionDAO getDAO() throws InternalErrorException {

        if (sqlInteractionDAO == null) {
            sqlInteractionDAO = new StandardSQLInteractionDAO();
        }
		return sqlInteractionDAO;

	}

}
