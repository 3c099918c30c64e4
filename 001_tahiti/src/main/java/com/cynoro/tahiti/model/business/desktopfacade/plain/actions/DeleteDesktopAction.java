/*
 * Removes the desktop with the given id through the SQL DAO as a transactional action. Delete has
 * no result to hand back, so execute returns null.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain.actions;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteDesktopAction implements TransactionalPlainAction {
	private Long desktopId;

	public DeleteDesktopAction(Long desktopId) {
		this.desktopId = desktopId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		// Any InstanceNotFoundException thrown by remove propagates out of execute, so a missing
		// id surfaces to the caller as that exception.
		sqlDesktopDAO.remove(connection.getConnection(), desktopId);
		return null;
	}
}
