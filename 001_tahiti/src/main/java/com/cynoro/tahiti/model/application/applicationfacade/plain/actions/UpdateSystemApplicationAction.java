/*
 * Saves changes to an existing system application through the SQL system application DAO, inside a
 * transaction. InstanceNotFoundException from the DAO update is passed on to the caller.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSystemApplicationAction implements TransactionalPlainAction {

	private SystemApplicationTO systemApplicationTO;

	public UpdateSystemApplicationAction(
			SystemApplicationTO systemApplicationTO) {
		this.systemApplicationTO = systemApplicationTO;
	}

	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		SQLSystemApplicationDAO sqlSystemApplicationDAO = SQLSystemApplicationDAOFactory
				.getDAO();
		sqlSystemApplicationDAO.update(connection.getConnection(),
				systemApplicationTO);
		// Returns the same object that was passed in, not a copy reloaded from the database.
		return systemApplicationTO;
	}

}
