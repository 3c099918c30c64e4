/*
 * Records a device's connection to the events server, storing the time and token given by the
 * caller. It first looks the device up through the mapping facade delegate. It then updates that
 * device's events-server row, or creates the row when the DAO reports none. The declared isolation
 * level is TRANSACTION_NONE.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;

import java.util.Calendar;

public class UpdateLastConnectionToEventsServerAction
                extends
                    TransactionPlainSetsIsolationLevelAction<Object> {

    private Long deviceId;

    private String token;

    /**
     * The connection time comes from the caller and is not read from CalendarUtils, so the stored
     * value is exactly what was passed in.
     */
    private Calendar now;

    public UpdateLastConnectionToEventsServerAction(Long deviceId,
                    String token, Calendar now) {

        this.deviceId = deviceId;
        this.token = token;
        this.now = now;

    }

    public Object execute(DataConnection connection)
                    throws InstanceNotFoundException, InternalErrorException {

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
                        .getDelegate(new PlainFacadeDataSource(connection));

        SQLDeviceStatusEventsServerDAO sqlDeviceStatusEventsServerDAO = SQLDeviceStatusEventsServerDAOFactory
                        .getDAO();

        // Fails with InstanceNotFoundException if the device does not exist
        mappingFacadeDelegate.findDeviceById(deviceId);

        // Update first, then create: the DAO's InstanceNotFoundException marks a device that has
        // no row yet, and that device is then inserted.
        try {
            sqlDeviceStatusEventsServerDAO
                            .updateLastConnectionToEventsServerAndTokenByDeviceId(
                                            connection.getConnection(),
                                            deviceId, now, token);
        } catch (InstanceNotFoundException infe) {
            // The new row gets the device id, the token and the time, and its fourth constructor
            // argument is null.
            sqlDeviceStatusEventsServerDAO.create(connection.getConnection(),
                new DeviceStatusEventsServerTO(deviceId, token, now, null));
        }

        return null;

    }

    /**
     * Declares TRANSACTION_NONE as its isolation level, the same choice as
     * UpdateDeviceStatusAction.
     */
    public TransactionalIsolationLevelsEnum getIsolationLevel() {
        return TransactionalIsolationLevelsEnum.TRANSACTION_NONE;
    }

}
