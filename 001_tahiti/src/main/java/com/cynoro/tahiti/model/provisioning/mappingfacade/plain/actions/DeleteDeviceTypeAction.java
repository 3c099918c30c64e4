/*
 * Deletes one device type by id through the device type DAO, outside a transaction, and returns
 * null.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class DeleteDeviceTypeAction implements NonTransactionalPlainAction {

    private Long deviceTypeId;

    public DeleteDeviceTypeAction(Long deviceTypeId) {
        super();
        this.deviceTypeId = deviceTypeId;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
        SQLDeviceTypeDAO sqlDeviceTypeDAO = SQLDeviceTypeDAOFactory.getDAO();
        // InstanceNotFoundException and InternalErrorException from remove pass straight to the
        // caller; unlike device deletion, no change notification follows.
        sqlDeviceTypeDAO.remove(connection.getConnection(), deviceTypeId);
        return null;
    }

}
