package com.cynoro.tahiti.model.info.dialingcode.dao;

/**
 * The DAO factory for DialingCodeTO.
 *
 *
 */
public class SQLDialingCodeDAOFactory {

	/**
	 * The Class SQLDialingCodeDAOSingleton holds the single, lazily
	 * initialized instance of the DialingCodeTO DAO.
	 */
	private static class SQLDialingCodeDAOSingleton {

		/** The dialingCode dao. */
		private static final SQLDialingCodeDAO instance = new IGSQLDialingCodeDAO();
	}

	/**
	 * Default constructor.
	 */
	private SQLDialingCodeDAOFactory() {
	}

	/**
	 * Gets the active Dialing Code DAO implementation.
	 * 
	 * @return The Dialing Code DAO implementation
	 */
	public static SQLDialingCodeDAO getDAO() {
		// The holder class is initialised on the first getDAO call. JVM class initialisation
		// creates the DAO exactly once, even with concurrent callers.
		return SQLDialingCodeDAOSingleton.instance;
	}

}
