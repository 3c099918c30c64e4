/*
 * Changes only the description of a device. This is allowed only when the device is listed in the
 * room of the given account's session accounting at the current time. The account's session
 * accounting gives a room id, and the devices of that room as of now are listed. The device id is
 * then searched for among them. If it is absent, InstanceNotFoundException on the device id is
 * thrown. Otherwise the stored device is reloaded, its description is replaced and saved, and
 * fresh details are read back through the mapping facade delegate.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class UpdateDeviceDetailsAction
                implements
                    TransactionalPlainAction<DeviceDetailsTO> {

    private Long accountId;

    private Long deviceId;

    private String description;

    public UpdateDeviceDetailsAction(Long accountId, Long deviceId,
                    String description) {

        this.accountId = accountId;
        this.deviceId = deviceId;
        this.description = description;

    }

    public DeviceDetailsTO execute(DataConnection connection)
                    throws InstanceNotFoundException, InternalErrorException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
                        .getDelegate(new PlainFacadeDataSource(connection));

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

        Calendar now = CalendarUtils.getCalendar();

        // An account without session accounting yields an empty list, so this check fails and the
        // error names the device id, not the account.
        if (!existsDevice(deviceId, findDevicesByAccountId(connection,
                        accountId, now))) {
            throw new InstanceNotFoundException(deviceId, DeviceTO.class
                            .getName(), "id");
        }

        // The full record is reloaded so that the update writes back the stored values with only
        // the description changed.
        DeviceTO deviceTO = sqlDeviceDAO.findById(connection
                        .getConnection(), deviceId);
        deviceTO.setDescription(description);
        // This is the two-argument update, unlike UpdateDeviceAction, which also passes a
        // timestamp.
        sqlDeviceDAO.update(connection.getConnection(), deviceTO);

        // The details are read after the update, so they already show the new description.
        return mappingFacadeDelegate.findDeviceDetailsById(deviceId);

    }

    /**
     * Lists the devices of the account's session room as of now. For example, account 7 whose
     * session accounting has room 3 gives the devices of room 3 for that time.
     */
    private Collection<DeviceTO> findDevicesByAccountId(
                    DataConnection connection, Long accountId, Calendar now)
                    throws InternalErrorException {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
                        .getDelegate(new PlainFacadeDataSource(connection));

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

        try {
            SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate
                            .findSessionAccountingByAccountId(accountId);
            return sqlDeviceDAO.findByRoomId(connection.getConnection(),
                            sessionAccountingTO.getRoomId(), now);
        } catch (InstanceNotFoundException infe) {
            // A missing session accounting becomes an empty collection here, not an exception.
            return new ArrayList<DeviceTO>();
        }

    }

    /**
     * Linear search by id using equals, so Long ids compare by value, not by reference.
     */
    private boolean existsDevice(Long deviceId,
                    Collection<DeviceTO> deviceTOs) {

        Iterator<DeviceTO> deviceTOIterator = deviceTOs.iterator();
        DeviceTO deviceTO;
        boolean found = false;
        // The loop stops at the first match. For example, searching 9 in ids [4, 9, 12] examines
        // two elements and returns true.
        while (!found && deviceTOIterator.hasNext()) {
            deviceTO = deviceTOIterator.next();
            if (deviceTO.getId().equals(deviceId)) {
                found = true;
            }
        }

        return found;

    }

}
