/*
 * Looks up the device status events server record for one device id without a transaction. Each
 * execute fetches the DAO from its factory and calls findById with the raw JDBC connection
 * unwrapped from the DataConnection. An InstanceNotFoundException or InternalErrorException from
 * the DAO reaches the caller unchanged.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.dao.SQLDeviceStatusEventsServerDAOFactory;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDeviceStatusEventsServerByDeviceIdAction implements
		NonTransactionalPlainAction<DeviceStatusEventsServerTO> {

	/**
	 * Set once by the constructor and handed to the DAO as it is, including null.
	 */
	private Long deviceId;

	public FindDeviceStatusEventsServerByDeviceIdAction(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public DeviceStatusEventsServerTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDeviceStatusEventsServerDAO sqlDeviceStatusEventsServerDAO = SQLDeviceStatusEventsServerDAOFactory
				.getDAO();
		return sqlDeviceStatusEventsServerDAO
				.findById(connection.getConnection(), deviceId);
	}
}
