/*
 * Transactional action that inserts an application and then an order entry pointing at it, both on
 * the same connection, so the two writes share the caller's transaction.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateApplicationContainerAction implements
		TransactionalPlainAction {

	private ApplicationTO applicationTO;

	public CreateApplicationContainerAction(ApplicationTO applicationTO) {
		this.applicationTO = applicationTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException {

		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
		SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory
				.getDAO();

		// The field is replaced by the DAO's return value. Creation comes first because the order
		// entry below needs the id that value carries.
		applicationTO = sqlApplicationDAO.create(connection.getConnection(), applicationTO);

		// The new order entry takes the created application's id and 1 as its last argument.
		ApplicationOrderTO applicationOrderTO = new ApplicationOrderTO(null,
				applicationTO.getId(), null, 1);

		sqlApplicationOrderDAO.create(connection.getConnection(), applicationOrderTO);

		// Callers get the created application, not the order entry.
		return applicationTO;
	}
}
