/*
 * Persists access rights tied to a plug-in configuration id. getData maps row values into an
 * AccessRightPlugInIdTO, and the remaining methods defer to the base DAO or do nothing.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightPlugInIdTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightPlugInIdDAO extends
        StandardSQLAccessRightSubtypeDAO {

    public StandardSQLAccessRightPlugInIdDAO() {
        super(AccessRightPlugInIdTO.class);
    }

    @Override
    protected AccessRightTO getData(Map<String, Object> attributeValues) {
        // Both values are cast from the attribute map: accessRightId must have been read as BIGINT
        // and plugInConfigurationId as VARCHAR, and an SQL NULL gives null.
        Long accessRightId = (Long) attributeValues.get("accessRightId");
        String plugInConfigurationId = (String) attributeValues.get("plugInConfigurationId");

        AccessRightPlugInIdTO accessRightPlugInIdTO = new AccessRightPlugInIdTO();
        accessRightPlugInIdTO.setAccessRightId(accessRightId);
        accessRightPlugInIdTO.setPlugInConfigurationId(plugInConfigurationId);

        return accessRightPlugInIdTO;
    }

    @Override
    public Collection<AccessRightTO> fillAccessRights(Connection connection, Collection<AccessRightTO> accessRightTOs)
            throws InternalErrorException {
        // No extra data is attached to this subtype, so the input collection is returned
        // untouched.
        return accessRightTOs;
    }
    
    @Override
    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
            throws InternalErrorException {
    	// create, remove and removeAll override the inherited methods without adding any step of
    	// their own.
    	return super.create(connection, accessRightTO);
    }
    
    @Override
    public void remove(Connection connection, Long id)
            throws InternalErrorException, InstanceNotFoundException {
        super.remove(connection, id);
    }

    @Override
    public void removeAll(Connection connection)
            throws InternalErrorException {
        super.removeAll(connection);
    }

}
