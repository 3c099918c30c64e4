/*
 * Stores a set-top box status report for a device. It updates the existing status row, or creates
 * one when the update finds none. The device must exist as of the current time, or
 * InstanceNotFoundException on deviceId is thrown and nothing is written. The declared isolation
 * level is TRANSACTION_NONE.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class UpdateDeviceStatusAction
                extends
                    TransactionPlainSetsIsolationLevelAction<Object> {

    private STBStatusTO stbStatusTO;

    public UpdateDeviceStatusAction(STBStatusTO stbStatusTO) {
        this.stbStatusTO = stbStatusTO;

    }

    public Object execute(DataConnection connection)
                    throws InstanceNotFoundException, InternalErrorException {

        SQLSTBStatusDAO sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();
        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

        Calendar now = CalendarUtils.getCalendar();
        // The current time is passed to the device existence check together with the stbId taken
        // from the status.
        if (sqlDeviceDAO.exists(connection.getConnection(),
                        stbStatusTO.getStbId(), now)) {
            try {
                // Update comes first. The DAO's InstanceNotFoundException is the signal to insert
                // instead, so a device's first report becomes a create.
                sqlstbStatusDAO.update(connection.getConnection(), stbStatusTO);
            } catch (InstanceNotFoundException infe) {
                // No status stored yet for this device
                sqlstbStatusDAO.create(connection.getConnection(), stbStatusTO);
            }
        } else {
            throw new InstanceNotFoundException(stbStatusTO.getStbId(),
                DeviceTO.class.getName(), "deviceId");
        }

        return null;

    }

    /**
     * Returns TRANSACTION_NONE as the isolation level this action declares.
     */
    public TransactionalIsolationLevelsEnum getIsolationLevel() {
        return TransactionalIsolationLevelsEnum.TRANSACTION_NONE;
    }

}
