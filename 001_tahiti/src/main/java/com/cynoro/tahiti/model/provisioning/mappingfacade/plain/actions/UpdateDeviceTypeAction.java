/*
 * Writes a changed device type through its DAO, with no checks of its own. An
 * InstanceNotFoundException or DuplicateInstanceException thrown by the DAO passes straight to the
 * caller. The class uses the raw TransactionalPlainAction type, so execute returns Object, and
 * that value is always null.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAO;
import com.cynoro.tahiti.model.provisioning.devicetype.dao.SQLDeviceTypeDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateDeviceTypeAction
                implements
                    TransactionalPlainAction {

    private DeviceTypeTO deviceTypeTO;

    public UpdateDeviceTypeAction(DeviceTypeTO deviceTypeTO) {
        this.deviceTypeTO = deviceTypeTO;

    }

    public Object execute(DataConnection connection)
                    throws InstanceNotFoundException, InternalErrorException,
                        DuplicateInstanceException {

        SQLDeviceTypeDAO sqlDeviceTypeDAO = SQLDeviceTypeDAOFactory.getDAO();

        // The device type is written unchanged, exactly as given to the constructor.
        sqlDeviceTypeDAO.update(connection.getConnection(), deviceTypeTO);
        return null;

    }

}
