/*
 * Reads all devices through the device DAO without a transaction, passing the current time to the
 * query.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindAllDevicesAction implements NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		// Get the device DAO
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		// Call DAO
		Calendar now = CalendarUtils.getCalendar();
		// A new calendar is taken on every execute, so each call queries at its own moment; the
		// result is returned as Object.
		return sqlDeviceDAO.findAll(connection.getConnection(), now); // @throws
		    // InternalErrorException

	}

}
