/*
 * Creates one shared IGSQLListConfigurationDAO the first time getDAO is called and returns that
 * same instance on every later call.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLListConfigurationDAOFactory {

	private static SQLListConfigurationDAO sqlListConfigurationDAO = null;

	private SQLListConfigurationDAOFactory() {
	}

	public static SQLListConfigurationDAO getDAO() throws InternalErrorException {
		if (sqlListConfigurationDAO == null) {
			// Internal Generator
			sqlListConfigurationDAO = new IGSQLListConfigurationDAO();
		}
		return sqlListConfigurationDAO;
	}

}
