/*
 * Builds both status updates on the generic DAO. Each is a single updateByFilter call that writes
 * a timestamp column and the token column on rows whose deviceId equals the argument.
 */
package com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao;

import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Calendar;

public class StandardSQLDeviceStatusEventsServerDAO extends
		IGSQLGenericDAO<Long, DeviceStatusEventsServerTO> implements
		SQLDeviceStatusEventsServerDAO {	
	
	public StandardSQLDeviceStatusEventsServerDAO() {
		super(DeviceStatusEventsServerTO.class);
	}

	@Override
	public void updateLastConnectionToEventsServerAndTokenByDeviceId(Connection connection, Long deviceId, Calendar now,
			String token) throws InstanceNotFoundException, InternalErrorException {

		// Column names and values go in as two lists in matching order, so
		// lastConnectionToEventsServer gets now and token gets token. Reordering one list without
		// the other would pair them wrongly.
		super.updateByFilter(connection, 
						  Arrays.asList(new String[]{"lastConnectionToEventsServer", 
								  		"token"}), 
						  Arrays.asList(new Object[]{now, 
								  		token}),
						  new QueryFilterEq("deviceId", deviceId));
	}

	@Override
	public void updateLastDisconnectionFromEventsServerAndTokenByDeviceId(Connection connection, Long deviceId, Calendar now,
			String token) throws InstanceNotFoundException, InternalErrorException {
		
		// Same update shape as above, but it writes lastDisconnectionFromEventsServer, so the
		// stored connection timestamp stays as it was.
		super.updateByFilter(connection, 
				  Arrays.asList(new String[]{"lastDisconnectionFromEventsServer", 
						  		"token"}), 
				  Arrays.asList(new Object[]{now, 
						  		token}),
				  new QueryFilterEq("deviceId", deviceId));
	}

}
