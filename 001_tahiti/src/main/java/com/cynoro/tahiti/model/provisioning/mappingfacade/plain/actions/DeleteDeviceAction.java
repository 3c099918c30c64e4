/*
 * Removes a device by id through the device DAO, then reports the deletion to the ChangesNotifier
 * singleton.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteDeviceAction implements TransactionalPlainAction {

	/**
	 * Device id passed unchanged both to the DAO and to the notifier.
	 */
	private Long deviceId;

	public DeleteDeviceAction(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Object execute(DataConnection connection)
		throws InstanceNotFoundException,
			InternalErrorException {

		// Get the device DAO
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		// Call DAO
		sqlDeviceDAO.remove(connection.getConnection(), deviceId); // @throws
		    // InstanceNotFoundException @throws InternalErrorException
		
		// Notify the event
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		// Reached only after remove succeeds; an exception from remove skips the notification.
		changesNotifier.notifyDeleteDevice(deviceId);

		// Return
		return null;

	}

}
