/*
 * Checks that the device class table matches the DeviceClass enum. The constructor obtains the
 * shared DAO. The test looks up each enum constant by its name and then loads all rows. Any
 * exception thrown by the DAO fails the test.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.dao;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import org.junit.Test;

public class SQLDeviceClassDAOTest extends AbstractCommonTestingDAO {

	private SQLDeviceClassDAO sqlDeviceClassDAO;

	public SQLDeviceClassDAOTest() throws Exception {
		super();

		sqlDeviceClassDAO = SQLDeviceClassDAOFactory.getDAO();

	}

	/**
	 * No per-test fixtures are needed, so both hooks are empty.
	 */
	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
	}
	
	@Test
	public void checkSyncBetweenEnumAndDB() throws InternalErrorException, InstanceNotFoundException {

		for(DeviceClass dc : DeviceClass.values()) {
			sqlDeviceClassDAO.findById(getConnection(), dc.name());
		}
		
		sqlDeviceClassDAO.findAll(getConnection());
		
	}

}
