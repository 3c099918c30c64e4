/*
 * DAO for the all-apps access-right subtype: it maps a row to an AccessRightAllAppsTO carrying
 * only the access-right id, adds no related data when filling loaded rights, and passes create and
 * removal straight to the shared subtype base class.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllAppsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightAllAppsDAO extends StandardSQLAccessRightSubtypeDAO {

	public StandardSQLAccessRightAllAppsDAO() {
		super(AccessRightAllAppsTO.class);
	}

	@Override
	protected AccessRightTO getData(Map<String, Object> attributeValues) {
		Long accessRightId = (Long) attributeValues.get("accessRightId");
		
		AccessRightAllAppsTO accessRightAllAppsTO = new AccessRightAllAppsTO();
		accessRightAllAppsTO.setAccessRightId(accessRightId);
		
		return accessRightAllAppsTO;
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
