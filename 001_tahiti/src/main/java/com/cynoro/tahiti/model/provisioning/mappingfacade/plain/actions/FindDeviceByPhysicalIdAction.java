/*
 * Looks up a single device by its physical id string through the device DAO, evaluated against the
 * current time, on the connection unwrapped from the given DataConnection.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindDeviceByPhysicalIdAction implements NonTransactionalPlainAction {
	private String physicalId;

	public FindDeviceByPhysicalIdAction(String physicalId) {
		this.physicalId = physicalId;
	}

	/**
	 * The id is passed to the DAO unchecked, and a not-found result surfaces as the declared
	 * InstanceNotFoundException; callers must cast the untyped result.
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();

		return sqlDeviceDAO.findByPhysicalId(connection.getConnection(), physicalId, now);
	}

}
