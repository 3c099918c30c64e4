/*
 * Loads every desktop through the SQL DAO on the supplied connection as a non-transactional read.
 * The action has no fields, so one instance can be reused for repeated calls.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain.actions;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllDesktopsAction implements NonTransactionalPlainAction {

	@Override
	public Collection<DesktopTO> execute(DataConnection connection)
			throws InternalErrorException {
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		return sqlDesktopDAO.findAll(connection.getConnection());
	}
}
