package com.cynoro.tahiti.model.accounting.guest.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Purpose : Factory of the guest DAO.
 */
public final class SQLGuestDAOFactory {

	/**
	 * Instance of the guest DAO.
	 */
	private static SQLGuestDAO sqlGuestDAO;

	/**
	 * Singleton. Only a static method.
	 */
	private SQLGuestDAOFactory() {

	}

	/**
	 * Gets the guest DAO.
	 *
	 * @return the guest DAO.
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	public static SQLGuestDAO getDAO() throws InternalErrorException {
		// Created on the first call and then shared by every later caller.
		if (sqlGuestDAO == null) {
			sqlGuestDAO = new StandardSQLGuestDAO();
		}
		return sqlGuestDAO;
	}


}
