/*
 * Declares the device persistence operations on top of the generic keyed DAO, each running on a
 * JDBC connection the caller supplies. Most methods take a Calendar now that decides which rows
 * count as live: a device is live while its finishTime is null or not earlier than now. The
 * lookups by id, physical id, room, tag and the paged queries return only live devices, while
 * creation and update also guard the uniqueness of the physical id.
 */
package com.cynoro.tahiti.model.provisioning.device.dao;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLDeviceDAO extends SQLGenericDAO<Long, DeviceTO> {
	/**
	 * Creates the device, failing with DuplicateInstanceException when a device with the same
	 * physical id is still live at now.
	 */
	DeviceTO createCheckingDuplicates(Connection connection,
			DeviceTO deviceTO, Calendar now)
			throws DuplicateInstanceException, InternalErrorException;

	boolean exists(Connection connection, Long id, Calendar now)
			throws InternalErrorException;

	boolean exists(Connection connection, String physicalId, Calendar now)
			throws InternalErrorException;

	DeviceTO findById(Connection connection, Long id, Calendar now)
			throws InternalErrorException, InstanceNotFoundException;

	Collection<DeviceTO> findAll(Connection connection, Calendar now)
			throws InternalErrorException;

	/**
	 * Throws InstanceNotFoundException when no live device has this physical id.
	 */
	DeviceTO findByPhysicalId(Connection connection, String physicalId,
			Calendar now) throws InstanceNotFoundException,
			InternalErrorException;

	Collection<DeviceTO> findByRoomId(Connection connection, String roomId,
			Calendar now) throws InternalErrorException;

	Collection<DeviceTO> findByRoomIds(Connection connection,
			Collection<String> roomIds, Calendar now)
			throws InternalErrorException;

	Collection<DeviceTO> findAllOrderByPhysicalId(Connection connection,
			Calendar now) throws InternalErrorException;

	Collection<DeviceTO> findByTagId(Connection connection, Long tagId,
			Calendar now) throws InternalErrorException;

	/**
	 * Paged variant: startIndex and count select the window, sortBy names the column to order by,
	 * and order picks the direction.
	 */
	ChunkTO<DeviceTO> findByTagId(Connection connection, Long id,
			Calendar now, int startIndex, int count, String sortBy,
			String order) throws InternalErrorException;
	
	ChunkTO<DeviceTO> find(Connection connection, Calendar now,
			int startIndex, int count, String sortBy,
			String order) throws InternalErrorException;

	/**
	 * Fails with InstanceNotFoundException when the stored device is no longer live at now, and
	 * with DuplicateInstanceException when another device already uses the new physical id.
	 */
	void update(Connection connection, DeviceTO deviceTO, Calendar now)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException;
}
