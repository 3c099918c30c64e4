/*
 * Non-transactional read that returns the applications selected by the SQL application DAO's
 * findAllInstallableApplications on the given connection.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllInstallableApplicationsAction implements NonTransactionalPlainAction {

	public FindAllInstallableApplicationsAction () {
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// The rule for which applications are installable lives in the DAO; this action only
		// supplies the raw JDBC connection and returns the result.
		return sqlApplicationDAO.findAllInstallableApplications(connection.getConnection());
	}
}
