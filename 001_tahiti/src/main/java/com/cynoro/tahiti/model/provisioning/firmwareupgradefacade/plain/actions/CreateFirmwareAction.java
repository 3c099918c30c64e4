/*
 * Transactional action that inserts the one firmware record given at construction through the
 * firmware DAO on the caller's connection and returns null. A DuplicateInstanceException from the
 * DAO passes through to the caller.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateFirmwareAction implements TransactionalPlainAction {

	private FirmwareTO firmwareTO;

	public CreateFirmwareAction(FirmwareTO firmwareTO) {
		this.firmwareTO = firmwareTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws DuplicateInstanceException, InternalErrorException {

		SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();
		// The record the DAO returns is dropped.
		sqlFirmwareDAO.create(connection.getConnection(), firmwareTO);

		return null;
	}

}
