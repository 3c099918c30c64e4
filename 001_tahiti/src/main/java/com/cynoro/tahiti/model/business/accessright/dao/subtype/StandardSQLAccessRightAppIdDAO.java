/*
 * DAO for the app-id access-right subtype: each row becomes an AccessRightAppIdTO holding the
 * access-right id and the app id string, no related data is added when filling loaded rights, and
 * create and removal go unchanged to the shared subtype base class.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAppIdTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightAppIdDAO extends StandardSQLAccessRightSubtypeDAO {

	public StandardSQLAccessRightAppIdDAO() {
		super(AccessRightAppIdTO.class);
	}

	@Override
	protected AccessRightTO getData(Map<String, Object> attributeValues) {
		Long accessRightId= (Long) attributeValues.get("accessRightId");
		String appId= (String) attributeValues.get("appId");
		
		AccessRightAppIdTO accessRightAppIdTO = new AccessRightAppIdTO();
		accessRightAppIdTO.setAccessRightId(accessRightId);
		accessRightAppIdTO.setAppId(appId);
		
		return accessRightAppIdTO;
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
