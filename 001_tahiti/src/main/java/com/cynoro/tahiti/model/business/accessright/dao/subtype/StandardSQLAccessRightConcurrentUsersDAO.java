/*
 * Persists concurrent-users access rights, which have no dependent records. Each method either
 * maps column values read by the base class into an AccessRightConcurrentUsersTO or hands straight
 * to the inherited implementation.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightConcurrentUsersTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightConcurrentUsersDAO extends StandardSQLAccessRightSubtypeDAO {

    public StandardSQLAccessRightConcurrentUsersDAO() {
        super(AccessRightConcurrentUsersTO.class);
    }

    @Override
    protected AccessRightTO getData(Map<String, Object> attributeValues) {
        // usersNum is cast to Integer, so it must have been read from an INTEGER column, while
        // deviceClassId must be VARCHAR and accessRightId BIGINT. An SQL NULL in any of them
        // leaves that field null.
        Long accessRightId = (Long) attributeValues.get("accessRightId");
        String deviceClassId = (String) attributeValues.get("deviceClassId");
        Integer usersNum = (Integer) attributeValues.get("usersNum");

        AccessRightConcurrentUsersTO accessRightConcurrentUsersTO = new AccessRightConcurrentUsersTO();
        accessRightConcurrentUsersTO.setAccessRightId(accessRightId);
        accessRightConcurrentUsersTO.setDeviceClassId(deviceClassId);
        accessRightConcurrentUsersTO.setUsersNum(usersNum);

        return accessRightConcurrentUsersTO;
    }

    @Override
    public Collection<AccessRightTO> fillAccessRights(Connection connection, Collection<AccessRightTO> accessRightTOs) throws InternalErrorException {
        return accessRightTOs;
    }
    
    @Override
    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO) throws InternalErrorException {
    	// create, remove and removeAll add no behaviour to the inherited methods they override.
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
