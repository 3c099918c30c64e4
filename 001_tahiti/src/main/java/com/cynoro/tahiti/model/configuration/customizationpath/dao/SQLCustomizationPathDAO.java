/*
 * Extends the generic Long-keyed DAO for CustomizationPathTO with two lookups that find a
 * customization path by device class and path, either without a package or for a given package id.
 */
package com.cynoro.tahiti.model.configuration.customizationpath.dao;

import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLCustomizationPathDAO extends SQLGenericDAO<Long, CustomizationPathTO>{

	public CustomizationPathTO findByDeviceClassAndPath(Connection connection, DeviceClass deviceClass,
			String path) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * StandardSQLCustomizationPathDAO matches packageId by equality here, whereas
	 * findByDeviceClassAndPath requires it to be null.
	 */
	public CustomizationPathTO findByDeviceClassAndPathAndPackageId(Connection connection, DeviceClass deviceClass,
			String path, Long packageId) throws InstanceNotFoundException, InternalErrorException;


	

}
