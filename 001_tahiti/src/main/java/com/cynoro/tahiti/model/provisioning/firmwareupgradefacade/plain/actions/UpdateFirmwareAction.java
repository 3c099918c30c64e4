/*
 * Writes changed firmware data back through the firmware DAO's update method. Unlike the lookup
 * actions beside it, it implements TransactionalPlainAction. It returns null because the update
 * produces no result, and it declares DuplicateInstanceException and InstanceNotFoundException so
 * that either can reach the caller.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateFirmwareAction implements TransactionalPlainAction {

	private FirmwareTO firmwareTO;

	public UpdateFirmwareAction(FirmwareTO firmwareTO) {
		this.firmwareTO = firmwareTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException {

		SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();

		sqlFirmwareDAO.update(connection.getConnection(), firmwareTO);

		return null;

	}

}
