/*
 * Reads every device class through the device class DAO without a transaction and returns the DAO
 * result typed as Object.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.dao.SQLDeviceClassDAO;
import com.cynoro.tahiti.model.provisioning.deviceclass.dao.SQLDeviceClassDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllDeviceClassAction implements
        NonTransactionalPlainAction {
    
    /**
     * Takes no parameters; any failure reaches the caller as InternalErrorException.
     */
    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException {
        
        // Get the device class DAO
        SQLDeviceClassDAO sqlDeviceClassDAO = SQLDeviceClassDAOFactory.getDAO();
        
        // Call DAO
        return sqlDeviceClassDAO.findAll(connection.getConnection()); // @throws InternalErrorException
    }
    
}
