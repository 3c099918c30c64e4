/*
 * Provides the device class DAO by passing DeviceClassTO.class to the generic base class, from
 * which all its operations come.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.dao;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLDeviceClassDAO extends IGSQLGenericDAO<String, DeviceClassTO> implements SQLDeviceClassDAO {

	public StandardSQLDeviceClassDAO() {
		super(DeviceClassTO.class);
	}
}
