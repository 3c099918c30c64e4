/*
 * Returns one shared SQLFilterListConfigurationDAO, built as the identifier-generator based
 * implementation.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLFilterListConfigurationDAOFactory {

	private static SQLFilterListConfigurationDAO sqlFilterListConfigurationDAO = null;

	private SQLFilterListConfigurationDAOFactory() {

	}

	public static SQLFilterListConfigurationDAO getDAO()
			throws InternalErrorException {

		// The instance is created on the first call, kept in the static field and reused
		// afterwards.
		if (sqlFilterListConfigurationDAO == null) {

			sqlFilterListConfigurationDAO = new IGSQLFilterListConfigurationDAO();
		}

		return sqlFilterListConfigurationDAO;
	}

}
