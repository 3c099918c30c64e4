/*
 * Returns all devices in the order given by the device DAO's findAllOrderByPhysicalId, evaluated
 * against the current time, on the connection unwrapped from the given DataConnection.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindAllDevicesOrderByPhysicalIdAction implements NonTransactionalPlainAction 
{
	/**
	 * Returns Object because the action uses the raw NonTransactionalPlainAction type, so callers
	 * must cast the DAO's result themselves.
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
	    SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();

	    return sqlDeviceDAO.findAllOrderByPhysicalId(connection.getConnection(), now);
	}

}
