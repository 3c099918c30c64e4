/*
 * Inserts the given desktop through the SQL DAO inside a transactional action, using the
 * connection taken from the DataConnection passed in, and returns whatever the DAO's create gives
 * back.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain.actions;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateDesktopAction implements TransactionalPlainAction {
	private DesktopTO desktopTO;

	public CreateDesktopAction(DesktopTO desktopTO) {
		this.desktopTO = desktopTO;
	}

	@Override
	public DesktopTO execute(DataConnection connection)
			throws InternalErrorException {
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		// This action opens and closes no connection itself; it only borrows the one it is handed.
		return sqlDesktopDAO.create(connection.getConnection(), desktopTO);
	}
}
