/*
 * Writes the given desktop's fields through the SQL DAO's update inside a transactional action.
 * Any InstanceNotFoundException from the DAO passes straight up.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain.actions;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateDesktopAction implements TransactionalPlainAction {
	private DesktopTO desktopTO;

	public UpdateDesktopAction(DesktopTO desktopTO) {
		this.desktopTO = desktopTO;
	}

	@Override
	public DesktopTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		sqlDesktopDAO.update(connection.getConnection(), desktopTO);
		// Returns null even though the declared type is DesktopTO, so callers get no refreshed
		// copy and must look the desktop up again to see it.
		return null;
	}
}
