/*
 * Declares lookups for system application records beyond the generic DAO operations: by a set of
 * ids, by appId, by a set of device classes, and by appId together with device classes. Each runs
 * on a connection the caller supplies.
 */
package com.cynoro.tahiti.model.application.systemapplication.dao;

import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLSystemApplicationDAO extends SQLGenericDAO<Long, SystemApplicationTO> {
	Collection<SystemApplicationTO> findByIds(Connection connection, Collection<Long> ids) throws InternalErrorException;
	Collection<SystemApplicationTO> findByAppId(Connection connection, String appId) throws InternalErrorException ;
	Collection<SystemApplicationTO> findByDeviceClasses(Connection connection, Collection<DeviceClass> deviceClasses) throws InternalErrorException;
	/**
	 * Returns only records that meet both conditions at once.
	 */
	Collection<SystemApplicationTO> findByAppIdAndDeviceClasses(Connection connection, String appId, Collection<DeviceClass> deviceClasses) throws InternalErrorException;
}
