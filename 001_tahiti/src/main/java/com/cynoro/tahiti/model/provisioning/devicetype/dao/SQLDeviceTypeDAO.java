/*
 * Declares the JDBC operations on device types that the factory hands out. Every method takes a
 * Connection from the caller, so the connection's lifetime and its transactions stay outside the
 * DAO. userAgent lookups answer only yes or no, while ids drive find, update and remove.
 */
package com.cynoro.tahiti.model.provisioning.devicetype.dao;

import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLDeviceTypeDAO {

	/**
	 * The implementation assigns the id, and the returned object carries it.
	 */
	public DeviceTypeTO create(Connection connection, DeviceTypeTO deviceTypeTO) throws InternalErrorException, DuplicateInstanceException;

	/**
	 * True when some row already uses this userAgent; create and update use it to reject
	 * duplicates.
	 */
	public boolean exists(Connection connection, String userAgent) throws InternalErrorException;

	public DeviceTypeTO findById(Connection connection, Long deviceTypeId) throws InternalErrorException, InstanceNotFoundException;

	public Collection<DeviceTypeTO> findByIds(Connection connection, Collection<Long> deviceTypeIds) throws InternalErrorException;

	public Collection<DeviceTypeTO> findAll(Connection connection) throws InternalErrorException;

	public void update(Connection connection, DeviceTypeTO deviceTypeTO) throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException;

	public void remove(Connection connection, Long deviceTypeId) throws InstanceNotFoundException, InternalErrorException;

}
