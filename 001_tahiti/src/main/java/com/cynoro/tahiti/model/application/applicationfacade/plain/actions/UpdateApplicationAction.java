/*
 * Writes the given ApplicationTO over its stored row through the SQL application DAO, inside a
 * transaction. InstanceNotFoundException from the DAO update propagates to the caller.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateApplicationAction implements TransactionalPlainAction {

	private ApplicationTO applicationTO;

	public UpdateApplicationAction(ApplicationTO applicationTO) {
		this.applicationTO = applicationTO;
	}
	public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
			sqlApplicationDAO.update(connection.getConnection(), applicationTO);
			// Nothing is returned, so callers that want the stored state must reload it.
			return null;
	}

}
