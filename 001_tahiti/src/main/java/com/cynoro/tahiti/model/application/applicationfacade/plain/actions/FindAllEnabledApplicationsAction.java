/*
 * Non-transactional read that returns the applications selected by the SQL application DAO's
 * findAllEnabled on the given connection.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllEnabledApplicationsAction implements NonTransactionalPlainAction {

	public FindAllEnabledApplicationsAction () {
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// The DAO decides which applications count as enabled, not this action; its collection is
		// passed back unchanged.
		return sqlApplicationDAO.findAllEnabled(connection.getConnection());
	}
}
