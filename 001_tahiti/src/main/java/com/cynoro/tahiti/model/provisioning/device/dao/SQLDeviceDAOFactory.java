/*
 * Holds one lazily built SQLDeviceDAO shared by every caller: getDAO creates a
 * StandardSQLDeviceDAO on first use, and setDAO replaces the held instance.
 */
package com.cynoro.tahiti.model.provisioning.device.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLDeviceDAOFactory {

	private static SQLDeviceDAO sqlDeviceDAO = null;

	private SQLDeviceDAOFactory() {

	}

	public static SQLDeviceDAO getDAO() throws InternalErrorException {
		if (sqlDeviceDAO == null) {
			sqlDeviceDAO = new StandardSQLDeviceDAO();
		}
		return sqlDeviceDAO;
	}

	/**
	 * Passing null makes the next getDAO call build a new StandardSQLDeviceDAO.
	 */
	public static void setDAO(SQLDeviceDAO sqlDeviceDAO) {
		SQLDeviceDAOFactory.sqlDeviceDAO = sqlDeviceDAO;
	}

}
