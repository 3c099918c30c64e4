/*
 * Hands out one shared SQLDeviceClassDAO: the first getDAO call creates a
 * StandardSQLDeviceClassDAO, and later calls return that same instance.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLDeviceClassDAOFactory {

	private static SQLDeviceClassDAO sqlDeviceClassDAO;
	
	private SQLDeviceClassDAOFactory() {
	}
	
	public static SQLDeviceClassDAO getDAO() throws InternalErrorException {
		if(sqlDeviceClassDAO == null){
			sqlDeviceClassDAO = new StandardSQLDeviceClassDAO();
		}
		return sqlDeviceClassDAO;
	}

}
