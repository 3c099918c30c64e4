package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLChannelAccessTypeSubscriptionDAOFactory {
	/** SQLChannelAccessTypeSubscriptionDAO instance. */
	private static SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO = null;

	/** Private constructor to avoid instanciation. */
	private SQLChannelAccessTypeSubscriptionDAOFactory() {
		/* Does nothing. */
	}

	/**
	 * Returns the corresponding SQLChannelAccessTypeSubscriptionDAO implemetantion.
	 * 
	 * @return the corresponding SQLChannelAccessTypeSubscriptionDAO implemetantion.
	 */
	public static SQLChannelAccessTypeSubscriptionDAO getDAO() throws InternalErrorException {
		// Created lazily on first use; the default implementation is the IG one.
		if (sqlChannelAccessTypeSubscriptionDAO == null) {
			sqlChannelAccessTypeSubscriptionDAO = new IGSQLChannelAccessTypeSubscriptionDAO();
		}

		return sqlChannelAccessTypeSubscriptionDAO;
	}

	/** Replaces the DAO instance returned by {@link #getDAO()}. */
	public static void setDAO(SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO) {
		// Replaces the shared instance for all later callers. Passing null makes the next getDAO
		// create a new IG instance.
		SQLChannelAccessTypeSubscriptionDAOFactory.sqlChannelAccessTypeSubscriptionDAO =
				sqlChannelAccessTypeSubscriptionDAO;
	}
}
