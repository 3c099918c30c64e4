/*
 * Reads every device type through the device type DAO without a transaction.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllDeviceTypesAction implements
        NonTransactionalPlainAction {
    
    /**
     * The return type is narrowed to Collection<DeviceTypeTO>, so direct callers need no cast.
     * InstanceNotFoundException is declared alongside InternalErrorException, and callers must
     * handle both.
     */
    @Override
    public Collection<DeviceTypeTO> execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {
        
        // Get the device type DAO
        SQLDeviceTypeDAO sqlDeviceTypeDAO = SQLDeviceTypeDAOFactory.getDAO();
        
        // Call DAO
        return sqlDeviceTypeDAO.findAll(connection.getConnection());
    }
    
}
