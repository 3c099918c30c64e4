/*
 * DAO for the all-device-classes access-right subtype: rows become AccessRightAllDeviceClassesTO
 * objects holding just the access-right id, filling loaded rights adds nothing, and create, remove
 * and removeAll hand off directly to the shared subtype base class.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllDeviceClassesTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightAllDeviceClassesDAO extends StandardSQLAccessRightSubtypeDAO {

	public StandardSQLAccessRightAllDeviceClassesDAO() {
		super(AccessRightAllDeviceClassesTO.class);
	}

	@Override
	protected AccessRightTO getData(Map<String, Object> attributeValues) {
		Long accessRightId = (Long) attributeValues.get("accessRightId");
		
		AccessRightAllDeviceClassesTO accessRightAllDeviceClassesTO = new AccessRightAllDeviceClassesTO();
		accessRightAllDeviceClassesTO.setAccessRightId(accessRightId);
		
		return accessRightAllDeviceClassesTO;
	}

	@Override
	public Collection<AccessRightTO> fillAccessRights(Connection connection, 
			Collection<AccessRightTO> accessRightTOs)
			throws InternalErrorException {
		
		return accessRightTOs;
	}

	@Override
	public AccessRightTO create(Connection connection, AccessRightTO accessRightTO) throws InternalErrorException {
		return super.create(connection, accessRightTO);
	}

	@Override
	public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException{
		super.remove(connection, id);
	}

	@Override
	public void removeAll(Connection connection) throws InternalErrorException {
		super.removeAll(connection);
	}

}
