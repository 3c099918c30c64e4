/*
 * Declares data access for per-device events-server status rows keyed by Long. It adds two updates
 * that find rows by device id rather than by key.
 */
package com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao;

import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;

public interface SQLDeviceStatusEventsServerDAO extends
		SQLGenericDAO<Long, DeviceStatusEventsServerTO> {
	
	/**
	 * Stores the given time as the last connection and replaces the stored token. The
	 * disconnection method below does the same for the last disconnection.
	 */
	public void updateLastConnectionToEventsServerAndTokenByDeviceId(Connection connection, Long deviceId, Calendar registrationHour, String token) 
			throws InstanceNotFoundException, InternalErrorException;
	
	public void updateLastDisconnectionFromEventsServerAndTokenByDeviceId(Connection connection, Long deviceId, Calendar registrationHour, String token) 
			throws InstanceNotFoundException, InternalErrorException;

}
