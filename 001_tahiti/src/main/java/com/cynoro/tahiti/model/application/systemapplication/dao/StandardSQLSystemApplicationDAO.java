/*
 * Implements the system application lookups by turning each into a filter, an equality test on
 * appId, a membership test on id or deviceClass, or both joined by AND, and passing it to the
 * generic findByCriteria with the given connection. No sort order is requested.
 */
package com.cynoro.tahiti.model.application.systemapplication.dao;

import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLSystemApplicationDAO 
	extends IGSQLGenericDAO<Long, SystemApplicationTO> 
	implements SQLSystemApplicationDAO {

	public StandardSQLSystemApplicationDAO() {
		super(SystemApplicationTO.class);
	}

	@Override
	public Collection<SystemApplicationTO> findByIds(Connection connection, Collection<Long> ids)
			throws InternalErrorException {
		// The ids are copied into a Collection<Object> because the membership filter is given one
		// and Java generics do not let a Collection<Long> stand in for it; a null ids collection
		// makes this constructor throw NullPointerException.
		Collection<Object> systemAppIds = new ArrayList<Object>(ids);
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn("id", systemAppIds)));
	}

	@Override
	public Collection<SystemApplicationTO> findByAppId(Connection connection, String appId)
			throws InternalErrorException {
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("appId", appId)));
	}

	@Override
	public Collection<SystemApplicationTO> findByDeviceClasses(Connection connection,
			Collection<DeviceClass> deviceClasses)
			throws InternalErrorException {
		// Device classes are copied the same way and matched against the deviceClass column.
		return super.findByCriteria(connection,  
				new QueryCriteria(new QueryFilterIn("deviceClass", new ArrayList<Object>(deviceClasses))));
	}

	@Override
	public Collection<SystemApplicationTO> findByAppIdAndDeviceClasses(	Connection connection, 
																						String appId, 
																						Collection<DeviceClass> deviceClasses)
			throws InternalErrorException {
		
		// Both filters go into one AND, so a record needs the given appId and a device class from
		// the set; for example appId "x" with classes {A, B} excludes an "x" record of class C.
		return super.findByCriteria(connection, 
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("appId", appId), 
						new QueryFilterIn("deviceClass", new ArrayList<Object>(deviceClasses))
				}))
		);
	}

}
