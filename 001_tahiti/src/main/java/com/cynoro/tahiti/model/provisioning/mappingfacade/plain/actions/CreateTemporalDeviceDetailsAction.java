/*
 * Stores a device that expires five minutes from now, together with its STB status and device
 * status events server records. The device is inserted, or, when a duplicate exists that already
 * has a finish time and the same room, that existing row is updated under its id. The resulting
 * device id is then written into the status and events server TOs. Each of these is updated if
 * present and created otherwise.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class CreateTemporalDeviceDetailsAction implements
        TransactionalPlainAction<DeviceDetailsTO> {

    private DeviceDetailsTO deviceDetailsTO;

    public CreateTemporalDeviceDetailsAction(DeviceDetailsTO deviceDetailsTO) {
        this.deviceDetailsTO = deviceDetailsTO;
    }

    @Override
    public DeviceDetailsTO execute(DataConnection connection) throws DuplicateInstanceException, InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        SQLSTBStatusDAO sqlDeviceStatusDAO = SQLSTBStatusDAOFactory.getDAO();
        SQLDeviceStatusEventsServerDAO sqlDeviceStatusEventsServerDAO = SQLDeviceStatusEventsServerDAOFactory.getDAO();

        DeviceTO deviceTO = this.deviceDetailsTO.getDeviceTO();
        Calendar now = CalendarUtils.getCalendar();
        // 300000 ms is five minutes; for example, now at 1,000,000 ms gives a finish time of
        // 1,300,000 ms.
        deviceTO.setFinishTime(CalendarUtils.getCalendar(now.getTimeInMillis() + 300000L));
        try {
            deviceTO = sqlDeviceDAO.createCheckingDuplicates(connection.getConnection(), deviceTO, now);
        } catch (DuplicateInstanceException die) {
            try {
                DeviceTO foundDeviceTO = sqlDeviceDAO.findByPhysicalId(connection.getConnection(), deviceTO.getPhysicalId(), now);
                // Any other duplicate, one without a finish time or in a different room, is
                // rethrown as the original DuplicateInstanceException.
                if (foundDeviceTO.getFinishTime() != null && foundDeviceTO.getRoomId().equals(deviceTO.getRoomId())) {
                    // Taking the existing id makes the update overwrite that row with the new
                    // finish time, and the later steps use that id.
                    deviceTO.setId(foundDeviceTO.getId());
                    sqlDeviceDAO.update(connection.getConnection(), deviceTO, now);
                } else {
                    throw die;
                }
            } catch (InstanceNotFoundException infe) {
                // A duplicate that then cannot be found by physical id at now is reported as an
                // internal error.
                throw new InternalErrorException(infe);
            }
        }

        STBStatusTO deviceStatusTO = this.deviceDetailsTO.getDeviceStatusTO();
        deviceStatusTO.setStbId(deviceTO.getId());
        try {
            // Update is tried first and create runs only on InstanceNotFoundException, so a device
            // reused from the duplicate branch keeps its existing status row.
            sqlDeviceStatusDAO.update(connection.getConnection(), deviceStatusTO);
        } catch (InstanceNotFoundException infe) {
            sqlDeviceStatusDAO.create(connection.getConnection(), deviceStatusTO);
        }

        DeviceStatusEventsServerTO deviceStatusEventsServerTO = this.deviceDetailsTO.getDeviceStatusEventsServerTO();
        deviceStatusEventsServerTO.setDeviceId(deviceTO.getId());
        try {
            sqlDeviceStatusEventsServerDAO.update(connection.getConnection(), deviceStatusEventsServerTO);
        } catch (InstanceNotFoundException infe) {
            sqlDeviceStatusEventsServerDAO.create(connection.getConnection(), deviceStatusEventsServerTO);
        }

        // Returns the stored device TO and both status TOs carrying its id; the last constructor
        // argument is passed as false.
        return new DeviceDetailsTO(deviceTO, deviceStatusTO, deviceStatusEventsServerTO, false);
    }
}
