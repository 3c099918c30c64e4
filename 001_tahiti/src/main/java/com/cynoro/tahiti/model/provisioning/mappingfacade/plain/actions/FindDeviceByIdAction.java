/*
 * Looks up a single device by its numeric id through the device DAO, evaluated against the current
 * time, on the connection unwrapped from the given DataConnection.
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

public class FindDeviceByIdAction implements NonTransactionalPlainAction {
	private Long stbId;

	public FindDeviceByIdAction(Long stbId) {
		this.stbId = stbId;
	}

	/**
	 * Declares InstanceNotFoundException so the DAO's not-found case reaches the caller; returns
	 * Object because the action type is raw.
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();

		return sqlDeviceDAO.findById(connection.getConnection(), stbId, now);
	}

}
