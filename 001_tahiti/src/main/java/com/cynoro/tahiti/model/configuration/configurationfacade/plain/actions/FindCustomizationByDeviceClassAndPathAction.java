/*
 * Finds the customization path record for one device class and path. It keeps the two keys given
 * to the constructor and queries the SQL customization path DAO with them when execute runs. It
 * runs as a non-transactional plain action on a DataConnection that the caller supplies, and it
 * neither opens nor closes that connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.customizationpath.dao.SQLCustomizationPathDAO;
import com.cynoro.tahiti.model.configuration.customizationpath.dao.SQLCustomizationPathDAOFactory;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCustomizationByDeviceClassAndPathAction implements
    NonTransactionalPlainAction<CustomizationPathTO> {

    /**
     * Both lookup keys are fixed at construction, so an instance always runs the same query each
     * time execute is called.
     */
    private DeviceClass deviceClass;
    private String path;
    
    public FindCustomizationByDeviceClassAndPathAction(
        DeviceClass deviceClass, String path) {
        
        this.deviceClass = deviceClass;
        this.path = path;
    }
    
    /**
     * Any InstanceNotFoundException or InternalErrorException thrown by the DAO reaches the caller
     * unchanged, since nothing here catches it.
     */
    @Override
    public CustomizationPathTO execute(DataConnection dataConnection)
    throws InstanceNotFoundException, InternalErrorException {

        // The DAO is taken from its factory on every call rather than kept in a field, so it is
        // whatever the factory returns at that moment.
        SQLCustomizationPathDAO sqlCustomizationPathDAO =
            SQLCustomizationPathDAOFactory.getDAO();
        
        // The query runs on the raw connection taken from the supplied DataConnection, so it
        // belongs to whatever unit of work the caller set up on that connection.
        return sqlCustomizationPathDAO.findByDeviceClassAndPath(
            dataConnection.getConnection(), deviceClass, path);
    }
}
