/*
 * Transactional action that removes the firmware identified by its version string through the
 * firmware DAO and returns null. Any ModelException from the DAO reaches the caller.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteFirmwareAction implements TransactionalPlainAction {

	private String version;

	public DeleteFirmwareAction(String version) {
		this.version = version;
	}

	@Override
	public Object execute(DataConnection connection) throws ModelException,
			InternalErrorException {

		SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();
		// The version string serves as the firmware's key here.
		sqlFirmwareDAO.remove(connection.getConnection(), version);

		return null;
	}

}
