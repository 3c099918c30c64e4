/*
 * Holds one shared SQLDeviceTypeDAO, which getDAO creates lazily as an IGSQLDeviceTypeDAO unless
 * setDAO has installed another one.
 */
package com.cynoro.tahiti.model.provisioning.devicetype.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLDeviceTypeDAOFactory {

	private static SQLDeviceTypeDAO sqlDeviceTypeDAO = null;

	private SQLDeviceTypeDAOFactory() {
	}

	// Singleton.
	public static SQLDeviceTypeDAO getDAO() throws InternalErrorException {
		if (sqlDeviceTypeDAO == null) {
			// Using database IdentityGenerator.
			sqlDeviceTypeDAO = new IGSQLDeviceTypeDAO();
		}
		return sqlDeviceTypeDAO;
	}

	/**
	 * Replaces the shared instance; passing null makes the next getDAO build a new default.
	 */
	public static void setDAO(SQLDeviceTypeDAO sqlDeviceTypeDAO) {
		SQLDeviceTypeDAOFactory.sqlDeviceTypeDAO = sqlDeviceTypeDAO;
	}

}
