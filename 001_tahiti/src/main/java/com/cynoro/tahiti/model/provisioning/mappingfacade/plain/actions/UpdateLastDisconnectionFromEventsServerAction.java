/*
 * Records, for one device, the time of its last disconnection from the events server along with a
 * token, as one transactional action run on a caller-supplied connection. The device is looked up
 * first, then the DAO tries to update the device's existing events-server row. If there is no row,
 * it creates one from the same values. The base class is given the isolation level to use through
 * getIsolationLevel.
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

public class UpdateLastDisconnectionFromEventsServerAction extends
	TransactionPlainSetsIsolationLevelAction<Object> {

    private Long deviceId;

    private String token;

    /**
     * Supplied by the caller rather than read from the clock here, so the written time is whatever
     * the caller decided "now" was.
     */
    private Calendar now;

    public UpdateLastDisconnectionFromEventsServerAction(Long deviceId,
	    String token, Calendar now) {
	this.deviceId = deviceId;
	this.token = token;
	this.now = now;
    }

    @Override
    public Object execute(DataConnection connection)
	    throws InstanceNotFoundException, InternalErrorException {
	MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	SQLDeviceStatusEventsServerDAO sqlDeviceStatusEventsServerDAO = SQLDeviceStatusEventsServerDAOFactory
		.getDAO();

	// The lookup's result is unused; running it before any write means a failure here stops the
	// action before the events-server table is touched.
	mappingFacadeDelegate.findDeviceById(deviceId);
	/* Try to update devices status events server */
	try {
	    // Update-or-create: the update is tried first and its not-found exception is the signal to
	    // insert instead.
	    sqlDeviceStatusEventsServerDAO
		    .updateLastDisconnectionFromEventsServerAndTokenByDeviceId(
			    connection.getConnection(), deviceId, now, token);

	} catch (InstanceNotFoundException infe) {
	    /* Create new device status events server */

	    sqlDeviceStatusEventsServerDAO.create(connection.getConnection(),
		    new DeviceStatusEventsServerTO(deviceId, token, null, now));
	}
	return null;
    }

    /**
     * Read by the base class to pick the isolation level for this action; here it is the NONE
     * constant.
     */
    public TransactionalIsolationLevelsEnum getIsolationLevel() {
	return TransactionalIsolationLevelsEnum.TRANSACTION_NONE;
    }

}
