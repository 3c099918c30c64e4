/*
 * Transactional action that hands one system application transfer object to the SQL system
 * application DAO and returns whatever the DAO's create returns.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateSystemApplicationAction implements TransactionalPlainAction {

	private SystemApplicationTO systemApplicationTO;

	public CreateSystemApplicationAction(SystemApplicationTO systemApplicationTO) {
		this.systemApplicationTO = systemApplicationTO;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException,
			DuplicateInstanceException {

		SQLSystemApplicationDAO sqlSystemApplicationDAO = SQLSystemApplicationDAOFactory.getDAO();
		// Unlike the application create action, this calls plain create rather than a
		// duplicate-checking variant. The DAO is looked up from its factory on every execute, and
		// exceptions from create propagate unchanged.
		return sqlSystemApplicationDAO.create(connection.getConnection(), systemApplicationTO);
	}
}
