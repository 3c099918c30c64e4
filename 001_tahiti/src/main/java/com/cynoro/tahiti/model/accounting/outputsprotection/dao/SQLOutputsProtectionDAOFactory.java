/*
 * Holds one shared SQLOutputsProtectionDAO, created on the first getDAO call as an
 * IGSQLOutputsProtectionDAO unless setDAO has installed another one before.
 */
package com.cynoro.tahiti.model.accounting.outputsprotection.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLOutputsProtectionDAOFactory {

	private static SQLOutputsProtectionDAO sqlOutputsProtectionDAO = null;

	private SQLOutputsProtectionDAOFactory() {
	}

	public static SQLOutputsProtectionDAO getDAO() throws InternalErrorException {

		if (sqlOutputsProtectionDAO == null) {
			sqlOutputsProtectionDAO = new IGSQLOutputsProtectionDAO();
		}

		return sqlOutputsProtectionDAO;
	}

	/**
	 * Replaces the shared instance; passing null makes the next getDAO build a new default.
	 */
	public static void setDAO(SQLOutputsProtectionDAO sqlOutputsProtectionDAO) {
		SQLOutputsProtectionDAOFactory.sqlOutputsProtectionDAO = sqlOutputsProtectionDAO;
	}

}
