/*
 * Persists access rights bound to a device class and device id; apart from mapping row values into
 * an AccessRightDeviceClassIdTO, every operation is passed to the base DAO.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

public class StandardSQLAccessRightDeviceClassIdDAO extends
        StandardSQLAccessRightSubtypeDAO {

    public StandardSQLAccessRightDeviceClassIdDAO() {
        super(AccessRightDeviceClassIdTO.class);
    }

    @Override
    protected AccessRightTO getData(Map<String, Object> attributeValues) {
        // The casts expect accessRightId and deviceId as BIGINT (Long) and deviceClassId as
        // VARCHAR (String); a mismatched type throws ClassCastException, and an SQL NULL leaves
        // the field null.
        Long accessRightId = (Long) attributeValues.get("accessRightId");
        String deviceClassId = (String) attributeValues.get("deviceClassId");
        Long deviceId = (Long) attributeValues.get("deviceId");

        AccessRightDeviceClassIdTO accessRightDeviceClassIdTO = new AccessRightDeviceClassIdTO();
        accessRightDeviceClassIdTO.setAccessRightId(accessRightId);
        accessRightDeviceClassIdTO.setDeviceClassId(deviceClassId);
        accessRightDeviceClassIdTO.setDeviceId(deviceId);

        return accessRightDeviceClassIdTO;
    }

    @Override
    public Collection<AccessRightTO> fillAccessRights(Connection connection,
            Collection<AccessRightTO> accessRightTOs)
            throws InternalErrorException {
        // No dependent records exist for this subtype, so the same collection comes back without
        // any query.
        return accessRightTOs;
    }
    
    @Override
    public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
            throws InternalErrorException {
        // Only the inherited insert runs; the TO it returns is passed back to the caller.
        accessRightTO = super.create(connection, accessRightTO);
        return accessRightTO;
    }
    
    @Override
    public void remove(Connection connection, Long id)
            throws InternalErrorException, InstanceNotFoundException {
        // remove and removeAll delete nothing beyond what the base class deletes.
        super.remove(connection, id);
    }

    @Override
    public void removeAll(Connection connection)
            throws InternalErrorException {
        super.removeAll(connection);
    }

}
