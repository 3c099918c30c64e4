/*
 * Transactional action that stores one application through the SQL application DAO on the
 * connection it is given, and returns what the DAO's duplicate-checking create returns.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateApplicationAction implements TransactionalPlainAction {

	private ApplicationTO applicationTO;

	public CreateApplicationAction (ApplicationTO applicationTO) {
		this.applicationTO = applicationTO;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, DuplicateInstanceException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		// The DAO is fetched from its factory on each execute, so whichever DAO the factory holds
		// at that moment is used; any DuplicateInstanceException it throws passes straight to the
		// caller.
		return sqlApplicationDAO.createCheckingDuplicates(connection.getConnection(), applicationTO);
	}
}
