/*
 * Non-transactional read that returns every application yielded by the SQL application DAO's
 * findAll on the given connection.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllApplicationsAction implements NonTransactionalPlainAction {

	public FindAllApplicationsAction () {
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// The collection is returned exactly as the DAO produced it, with no transformation or
		// ordering applied here.
		return sqlApplicationDAO.findAll(connection.getConnection());
	}
}
